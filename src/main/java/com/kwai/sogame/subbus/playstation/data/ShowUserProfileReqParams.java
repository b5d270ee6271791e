/*
 * Wraps the single user id that is sent under the userId key when a user profile is to be shown.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

//展示用户信息
public class ShowUserProfileReqParams {
    @SerializedName("userId")
    public String userId;

    public ShowUserProfileReqParams(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
