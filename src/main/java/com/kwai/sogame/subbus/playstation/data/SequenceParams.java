/*
 * Base for types that carry a sequence id, such as KeyParams and RelationParams; the id is set
 * once in the constructor, may be null, and is sent as sequenceId.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class SequenceParams {
    @SerializedName("sequenceId")
    private String sequenceId;

    public SequenceParams(String sequenceId) {
        this.sequenceId = sequenceId;
    }

    public String getSequenceId() {
        return sequenceId;
    }
}
