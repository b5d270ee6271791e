/*
 * Holds the result of a token request: a service token together with an error code and message.
 * Its JSON keys are snake_case, unlike the camelCase keys used by the other events here.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.google.gson.annotations.SerializedName;

/**
 * 获得Token结果
 */
public class OnGetTokenEvent {
    @SerializedName("service_token")
    private String serviceToken;
    @SerializedName("error_code")
    private int errorCode;
    @SerializedName("error_msg")
    private String errorMsg;

    public OnGetTokenEvent(String serviceToken, int errorCode, String errorMsg) {
        this.serviceToken = serviceToken;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public String getServiceToken() {
        return serviceToken;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
