/*
 * Holds a head image string and a level number, both public and set by the constructor.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class LevelInfo {

    @SerializedName("headImage")
    public String headImage;

    @SerializedName("level")
    public int level;

    public LevelInfo(String headImage, int level) {
        this.headImage = headImage;
        this.level = level;
    }
}
