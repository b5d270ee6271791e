/*
 * Answer tied to a sequence id from SequenceRequest, carrying a uid plus a relation, a unique id
 * and an error code and message. The two constructors differ only in whether the error fields are
 * set. Relation and uniqueId are filled afterwards through their setters.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class UserSequenceResponse extends SequenceRequest {
    @SerializedName("relation")
    private int relation;

    @SerializedName("uniqueId")
    private String uniqueId;

    @SerializedName("uid")
    private String uid;

    @SerializedName("errCode")
    private int errCode;

    @SerializedName("errMsg")
    private String errMsg;

    /**
     * Leaves errCode at 0 and errMsg null.
     */
    public UserSequenceResponse(String sequenceId, String uid) {
        super(sequenceId);
        this.uid = uid;
    }

    public UserSequenceResponse(String sequenceId, String uid, int errCode, String errMsg) {
        super(sequenceId);
        this.uid = uid;
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public String getUid() {
        return uid;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public int getRelation(){
        return relation;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getUniqueId() {
        return uniqueId;
    }
}
