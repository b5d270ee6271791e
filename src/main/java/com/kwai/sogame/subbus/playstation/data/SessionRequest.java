/*
 * Holds a session id under the short JSON key sid. The field is protected, so subclasses and
 * package classes can reach it directly.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class SessionRequest {

    @SerializedName("sid")
    protected String sid;

    public SessionRequest(String sessionId) {
        this.sid = sessionId;
    }

    public String getSid() {
        return sid;
    }
}
