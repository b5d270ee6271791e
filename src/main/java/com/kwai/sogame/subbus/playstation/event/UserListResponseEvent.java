/*
 * Builds a user list reply keyed by a sequence id: the constructor sets only the id, and the
 * users, error code and message are filled in later through setters. Gson maps each field to the
 * key in its annotation. Until they are set, users and errMsg stay null and errCode stays 0.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.google.gson.annotations.SerializedName;
import com.kwai.sogame.subbus.playstation.data.UserProfile;

public class UserListResponseEvent {
    @SerializedName("sequenceId")
    private String sequenceId;
    @SerializedName("users")
    private UserProfile[] users;
    @SerializedName("errCode")
    private int errCode;
    @SerializedName("errMsg")
    private String errMsg;

    public UserListResponseEvent(String sequenceId) {
        this.sequenceId = sequenceId;
    }

    public String getSequenceId() {
        return sequenceId;
    }

    /**
     * Stores the array reference as given, without copying it.
     */
    public void setUsers(UserProfile[] users) {
        this.users = users;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
