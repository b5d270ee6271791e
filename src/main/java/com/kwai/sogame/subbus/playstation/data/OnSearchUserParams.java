package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a SearchUserParams request: the searched key and microId, the found user's uid (empty
 * when none was found) and the error code of the search.
 */
public class OnSearchUserParams {
    @SerializedName("key")
    private String key;
    @SerializedName("microId")
    private String microId;
    @SerializedName("uid")
    private String uid;
    @SerializedName("errCode")
    private int errCode;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getMicroId() {
        return microId;
    }

    public void setMicroId(String microId) {
        this.microId = microId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }
}
