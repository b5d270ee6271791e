/*
 * Adds a key read from JSON to SequenceParams; the protected constructor passes a null sequence
 * id, which Gson can then fill from sequenceId.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class KeyParams extends SequenceParams {
    @SerializedName("key")
    private String key;

    public String getKey() {
        return key;
    }

    protected KeyParams() {
        super(null);
    }
}
