/*
 * Voice request result serialized by Gson. The sequence id comes from the constructor, and the
 * user profiles, error code and message are set afterwards. It has no getters.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.google.gson.annotations.SerializedName;
import com.kwai.sogame.subbus.playstation.data.UserProfile;

public class PSGameVoiceResultEvent {

    @SerializedName("sequenceId")
    private String sequenceId;

    @SerializedName("users")
    private UserProfile[] users;

    /**
     * Stays 0 unless setErrCode is called.
     */
    @SerializedName("errCode")
    private int errCode;

    @SerializedName("errMsg")
    private String errMsg;

    public PSGameVoiceResultEvent(String seqId) {
        this.sequenceId = seqId;
    }

    /**
     * Stores the array itself, not a copy.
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
