/*
 * Records, for one user id, whether the linkMic flag is on. Both values are fixed at construction
 * and read through the getters.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class LinkMicState {

    @SerializedName("userId")
    private String userId;

    @SerializedName("linkMic")
    private boolean linkMic;

    public LinkMicState(String userId, boolean linkMic) {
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
