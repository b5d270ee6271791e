/*
 * Pairs a user id with a boolean linkMic flag for updating that user's link-mic state. Both values
 * are fixed at construction and exposed only through getters.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class UpdateLinkMicParams {

    @SerializedName("userId")
    private String userId;

    @SerializedName("linkMic")
    private boolean linkMic;

    public UpdateLinkMicParams(String userId, boolean linkMic) {
        this.userId = userId;
        this.linkMic = linkMic;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isLinkMic() {
        return linkMic;
    }
}
