package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

/**
 * Outgoing user id and link-mic flag. There are no getters, so it is only written to JSON.
 */
public class LinkMicParams {

    @SerializedName("userId")
    private String userId;

    @SerializedName("linkMic")
    private boolean linkMic;

    public LinkMicParams(String userId, boolean linkMic) {
        this.userId = userId;
        this.linkMic = linkMic;
    }
}
