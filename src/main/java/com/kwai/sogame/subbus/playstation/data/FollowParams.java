/*
 * Carries a follow or unfollow exchange for one user, keyed by the sequence id inherited from
 * SeqParams. The two-argument constructor sets only the user id. The four-argument one adds an
 * error code and message. relation and uniqueId are set afterwards through their setters.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class FollowParams extends SeqParams {

    @SerializedName("uid")
    private String uid; // 被关注/取关用户ID
    @SerializedName("relation")
    private int relation;// 关注状态
    @SerializedName("errCode")
    private int errCode; // 错误码
    @SerializedName("errMsg")
    private String errMsg; // 错误信息
    @SerializedName("uniqueId")
    private String uniqueId;

    /**
     * Here errCode stays 0 and errMsg stays null.
     */
    public FollowParams(String seqId, String uid) {
        super(seqId);
        this.uid = uid;
    }

    public FollowParams(String seqId, String uid, int errCode, String errMsg) {
        super(seqId);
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

    public int getRelation() {
        return relation;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getUniqueId() {
        return uniqueId;
    }
}
