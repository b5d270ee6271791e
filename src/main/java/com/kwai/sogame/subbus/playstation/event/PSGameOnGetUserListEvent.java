/*
 * Reply to a user-list request, tied to that request by the sequence id given at construction.
 * Error code, message and user array are filled in afterwards through setters.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.google.gson.annotations.SerializedName;
import com.kwai.sogame.subbus.playstation.data.UserInfoParams;

/**
 * 获取到用户列表事件
 *
 */
public class PSGameOnGetUserListEvent {
    /**
     * Held in Java as seqId but serialized under "sequenceId". It is the only field with a getter.
     */
    @SerializedName(value = "sequenceId")
    private String seqId;
    /**
     * Stays 0, and users stays null, until their setters run.
     */
    @SerializedName(value = "errCode")
    private int errCode;
    @SerializedName(value = "errMsg")
    private String errMsg;
    @SerializedName(value = "users")
    private UserInfoParams[] users;

    public PSGameOnGetUserListEvent(String seqId) {
        this.seqId = seqId;
    }

    public String getSeqId() {
        return seqId;
    }

    public void setUsers(UserInfoParams[] users) {
        this.users = users;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
