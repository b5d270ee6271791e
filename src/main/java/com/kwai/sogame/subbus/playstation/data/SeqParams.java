/*
 * Holds a sequence id under the JSON key sequenceId. Subclasses such as FollowParams pass it up
 * through super.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class SeqParams {
    @SerializedName("sequenceId")
    private String seqId;

    public SeqParams(String seqId) {
        this.seqId = seqId;
    }

    public String getSeqId() {
        return seqId;
    }
}
