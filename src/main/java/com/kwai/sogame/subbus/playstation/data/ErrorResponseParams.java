/*
 * Adds an error code and message to the UserProfile fields, so one JSON object carries uid, name
 * and the rest next to errCode and errMsg; both are set only through setters.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class ErrorResponseParams extends UserProfile {
    @SerializedName("errCode")
    private int errCode;
    @SerializedName("errMsg")
    private String errMsg;

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
