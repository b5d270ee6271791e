/*
 * Base holder for a sequence id under the JSON key sequenceId; KeyRequest and UserSequenceResponse
 * add their own fields on top.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class SequenceRequest {
    @SerializedName("sequenceId")
    private String sequenceId;

    public SequenceRequest(String sequenceId) {
        this.sequenceId = sequenceId;
    }

    public String getSequenceId() {
        return sequenceId;
    }
}
