/*
 * Describes a sound effect to play: the sound path, the room, whether it loops, whether it plays
 * in the background, and a start time. The Java field isLoop is serialised under the key loopback.
 * The four-argument constructor leaves startTime at 0, and the five-argument one calls it before
 * setting startTime.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class PlayEffectParams {
    @SerializedName("loopback")
    public boolean isLoop;
    @SerializedName("roomId")
    public String roomId;
    @SerializedName("soundpath")
    public String soundpath;
    @SerializedName("isBackground")
    public boolean isBackground;
    @SerializedName("startTime")
    public int startTime;

    public PlayEffectParams() {

    }

    public PlayEffectParams(boolean isLoop, String roomId, String soundpath, boolean isBackground) {
        this.isLoop = isLoop;
        this.roomId = roomId;
        this.soundpath = soundpath;
        this.isBackground = isBackground;
    }

    public PlayEffectParams(boolean isLoop, String roomId, String soundpath, boolean isBackground, int startTime) {
        this(isLoop, roomId, soundpath, isBackground);
        this.startTime = startTime;
    }
}
