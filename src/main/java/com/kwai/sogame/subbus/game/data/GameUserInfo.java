package com.kwai.sogame.subbus.game.data;

import com.google.gson.annotations.SerializedName;

/**
 * A player's info as the game resource cache stores it (as JSON), keyed by the user id.
 */
public class GameUserInfo {

    @SerializedName("uid")
    private long uid;

    public long getUid() {
        return uid;
    }
}
