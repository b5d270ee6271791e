/*
 * Holds a reply's top-level code and message; a null object or the no-arg constructor leaves both
 * null, and missing keys give empty strings.
 */
package com.kwai.chat.response;

import org.json.JSONObject;

public class ResponseStatus {
    public String code;
    public String message;
    public ResponseStatus(JSONObject object) {
        if (null != object) {
            code = object.optString("code");
            message = object.optString("message");
        }
    }
    public ResponseStatus() {
    }
}
