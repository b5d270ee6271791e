/*
 * Gson response that exposes the "userId" string, or null if it is absent.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class UserIdResponse {
    @SerializedName("userId")
    private String userId;

    public String getUserId() {
        return userId;
    }
}
