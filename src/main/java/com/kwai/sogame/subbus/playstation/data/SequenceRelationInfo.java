/*
 * Read-only view of a sequence id, a relation number and a uid array. It has no setters or
 * constructor arguments, so its values come from deserialization rather than from calling code.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class SequenceRelationInfo {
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

    public String[] getUids() {
        return uids;
    }
}
