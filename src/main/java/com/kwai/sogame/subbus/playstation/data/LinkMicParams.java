package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

/**
 * Outgoing user id, link-mic flag and game id. There are no getters, so it is only written to JSON.
 */
public class LinkMicParams {

    @SerializedName("userId")
    private String userId;

    @SerializedName("linkMic")
    private boolean linkMic;

    @SerializedName("gameId")
    private String gameId;

    public LinkMicParams(String userId, boolean linkMic) {
        this.userId = userId;
        this.linkMic = linkMic;
    }

    /**
     * The game the switch is for, sent along to the play-station server.
     */
    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
}
