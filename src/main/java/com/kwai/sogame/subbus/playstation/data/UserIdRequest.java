/*
 * Holds a user id as a string under the JSON key userId. The field is public and can also be read
 * through getUserId.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class UserIdRequest {

    @SerializedName("userId")
    public String userId;

    public UserIdRequest(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

}
