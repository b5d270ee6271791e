/*
 * A level number with its own head image, nested as levelInfo inside each UserInfo and set once in
 * the constructor.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class UserLevelInfo {
    @SerializedName("headImage")
    public String headImage;
    @SerializedName("level")
    public int level;

    public UserLevelInfo(String headImage, int level) {
        this.headImage = headImage;
        this.level = level;
    }
}
