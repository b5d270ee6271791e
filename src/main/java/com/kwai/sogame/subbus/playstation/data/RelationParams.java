/*
 * Carries a relation query or reply tied to a sequence id from SequenceParams: the target uid, an
 * error code and message, a uniqueId and an integer relation. The two-argument constructor leaves
 * errCode at 0 and errMsg null, while the four-argument one sets both. relation and uniqueId are
 * filled through setters afterwards, and only uid and uniqueId can be read back.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class RelationParams extends SequenceParams {
    @SerializedName("uid")
    private String uid;

    @SerializedName("errCode")
    private int errCode;

    @SerializedName("errMsg")
    private String errMsg;

    @SerializedName("uniqueId")
    private String uniqueId;

    @SerializedName("relation")
    private int relation;

    public RelationParams(String sequenceId, String uid) {
        super(sequenceId);
        this.uid = uid;
    }

    public RelationParams(String sequenceId, String uid, int errCode, String errMsg) {
        super(sequenceId);
        this.uid = uid;
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public String getUid() {
        return uid;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getUniqueId() {
        return uniqueId;
    }
}
