package com.velbeno.plugin.magicemoji.filter.game;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Report board layout. showReport reads every field without null checks.
 */
public class GameFaceDance$DanceConfig$GameReport implements Serializable {
    @SerializedName("board")
    public GameFaceDance$DanceConfig$Resource board;

    @SerializedName("totalScore")
    public GameFaceDance$DanceConfig$Resource totalScore;

    @SerializedName("perfect")
    public GameFaceDance$DanceConfig$Resource perfect;

    @SerializedName("great")
    public GameFaceDance$DanceConfig$Resource great;

    @SerializedName("good")
    public GameFaceDance$DanceConfig$Resource good;

    @SerializedName("miss")
    public GameFaceDance$DanceConfig$Resource miss;

    @SerializedName("beat")
    public GameFaceDance$DanceConfig$Resource beat;

    @SerializedName("highScore")
    public GameFaceDance$DanceConfig$Resource highScore;
}
