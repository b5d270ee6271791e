/*
 * Extends SequenceRequest with a key, so its JSON carries sequenceId from the parent and key from
 * this class.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class KeyRequest extends SequenceRequest {

    @SerializedName("key")
    private String key;


    public KeyRequest(String sequenceId, String key) {
        super(sequenceId);
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
