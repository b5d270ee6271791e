/*
 * Asks for the microphone status of the user given by userId, and inherits the game id, entry time
 * and permission fields of BaseMicParams.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class GetMicStatusParams extends BaseMicParams {
    @SerializedName("userId")
    private String userId;

    public GetMicStatusParams(String id) {
        userId = id;
    }

    public String getUserId() {
        return userId;
    }
}
