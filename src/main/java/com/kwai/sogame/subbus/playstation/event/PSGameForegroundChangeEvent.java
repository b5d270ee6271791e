/*
 * Reports a foreground or background switch for a class name, game and room.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.google.gson.annotations.SerializedName;

/**
 * 前后台切换
 */
public class PSGameForegroundChangeEvent {

    public PSGameForegroundChangeEvent(String className, String gameId, String roomId, boolean isForeground) {
        this.className = className;
        this.gameId = gameId;
        this.roomId = roomId;
        this.isForeground = isForeground;
    }

    @SerializedName("className")
    public String className;
    @SerializedName("gameId")
    public String gameId;
    @SerializedName("roomId")
    public String roomId;
    /**
     * The false initializer runs before the constructor body, so the value passed to the
     * constructor always replaces it.
     */
    @SerializedName("isForeground")
    public boolean isForeground = false;

}
