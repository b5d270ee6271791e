/*
 * Sound playback settings serialized with Gson, where soundPath travels under the lowercase key
 * soundpath. Constructors build an empty instance, an instance with the four main fields, or one
 * with those plus a start time.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class SoundPlayParams {
    @SerializedName("loopback")
    public boolean loopback;//是否循环
    @SerializedName("roomId")
    public String roomId;//房间号
    @SerializedName("soundpath")
    public String soundPath;//音频资源本地路径
    @SerializedName("isBackground")
    public boolean isBackground;
    @SerializedName("startTime")
    public int startTime;

    public SoundPlayParams(boolean loop, String rid, String path, boolean background) {
        loopback = loop;
        roomId = rid;
        soundPath = path;
        isBackground = background;
    }

    /**
     * Runs the four-argument constructor first; the other constructors leave startTime at 0.
     */
    public SoundPlayParams(boolean loop, String rid, String path, boolean background, int soundStartTime) {
        this(loop, rid, path, background);
        startTime = soundStartTime;
    }

    public SoundPlayParams() {
    }
}
