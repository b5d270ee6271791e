package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class ShareParams {

    @SerializedName("shareType")
    public int shareType;

    @SerializedName("shareScene")
    public int shareScene;

    @SerializedName("shareSceneType")
    public int shareSceneType;

    @SerializedName("shareAction")
    public int shareAction;

    @SerializedName("extra")
    public String extra;

    /**
     * Has no annotation but is not transient, so Gson still reads and writes it under the key
     * "shareTitle".
     */
    public String shareTitle;

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    /**
     * The game that asks to share; set by the game's process before the request goes out.
     */
    @SerializedName("gameId")
    public String gameId;

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
}
