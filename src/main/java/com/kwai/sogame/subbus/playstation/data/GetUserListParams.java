/*
 * Holds a user-list request: a sequence id under the key sequenceId, a relation value and an array
 * of uids. There are no setters or constructor arguments, so every field is filled by
 * deserialisation.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class GetUserListParams {
    @SerializedName("sequenceId")
    private String seqId;
    @SerializedName("relation")
    private int relation;
    @SerializedName("uids")
    private String[] uids;

    public String getSeqId() {
        return seqId;
    }

    public int getRelation() {
        return relation;
    }

    public String[] getUids() {
        return uids;
    }
}
