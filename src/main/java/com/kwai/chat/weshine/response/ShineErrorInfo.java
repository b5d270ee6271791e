/*
 * Holds the "code" and "message" strings of a reply; absent keys read as empty strings, and the
 * no-argument constructor leaves both null.
 */
package com.kwai.chat.weshine.response;

import org.json.JSONObject;

public class ShineErrorInfo {

    public String errorCode;
    public String errorMsg;

    public ShineErrorInfo() {

    }

    public ShineErrorInfo(JSONObject errorInfoObj) {
        if (errorInfoObj != null) {
            errorCode = errorInfoObj.optString("code");
            errorMsg = errorInfoObj.optString("message");
        }

    }
}
