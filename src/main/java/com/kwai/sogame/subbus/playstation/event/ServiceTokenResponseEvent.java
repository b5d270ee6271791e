/*
 * Holds a service token with an error code and message, all fixed at construction and read through
 * getters. Gson maps the camelCase fields to the snake_case keys service_token, error_code and
 * error_msg, so renaming a field leaves the JSON unchanged.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.google.gson.annotations.SerializedName;

public class ServiceTokenResponseEvent {
    @SerializedName("service_token")
    private String serviceToken;
    @SerializedName("error_code")
    private int errorCode;
    @SerializedName("error_msg")
    private String errorMsg;

    public ServiceTokenResponseEvent(String serviceToken, int errorCode, String errorMsg) {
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
