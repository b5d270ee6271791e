/*
 * Read-only request data parsed by Gson: a sequence id, a relation code and an array of user ids
 * as strings.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class SequenceRelationParams {

    @SerializedName("sequenceId")
    private String sequenceId;

    @SerializedName("relation")
    private int relation;

    @SerializedName("uids")
    private String[] uids;

    public String getSequenceId() {
        return sequenceId;
    }

    public int getRelation() {
        return relation;
    }

    /**
     * Returns the parsed array itself, or null when uids is absent.
     */
    public String[] getUids() {
        return uids;
    }
}
