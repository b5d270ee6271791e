/*
 * Wraps a sid under the same JSON key. The field is protected, so subclasses can read it directly.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class GetTokenParams {
    @SerializedName("sid")
    protected String sid;

    public GetTokenParams(String sid) {
        this.sid = sid;
    }

    public String getSid() {
        return sid;
    }
}
