/*
 * Describes a user profile for serialization. It holds a name, image, gender code, mic flag and
 * nested level object. All fields are public, so values set by the constructor can be overwritten
 * later.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class UserInfo {
    /**
     * Copies each argument directly with no checks, so null strings or levelInfo are serialized as
     * given.
     */
    public UserInfo(String name, String headImage, int gender, boolean micStatus, LevelInfo levelInfo) {
        this.name = name;
        this.headImage = headImage;
        this.gender = gender;
        this.micStatus = micStatus;
        this.levelInfo = levelInfo;
    }

    @SerializedName("name")
    public String name;

    @SerializedName("headImage")
    public String headImage;

    @SerializedName("gender")
    public int gender;

    @SerializedName("micStatus")
    public boolean micStatus;

    @SerializedName("levelInfo")
    public LevelInfo levelInfo;
}
