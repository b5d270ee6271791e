/*
 * Wraps one user id string, public and directly settable, sent and read under the JSON key userId.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class UserIdParams {
    @SerializedName("userId")
    public String userId;

    public UserIdParams(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
