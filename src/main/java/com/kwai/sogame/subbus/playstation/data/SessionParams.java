/*
 * Holds a session id under the JSON key sid; the field is protected so subclasses can set it.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class SessionParams {
    @SerializedName("sid")
    protected String sid;

    public String getSid() {
        return sid;
    }
}
