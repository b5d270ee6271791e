/*
 * Pairs a level number with its headImage, serialised under those same names. Both fields are
 * public and set in the constructor.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

/**
 * 用户的等级信息
 */
public class PSGameUserLevelInfo {

    // 等级标识
    @SerializedName("headImage")
    public String headImage;

    // 等级
    @SerializedName("level")
    public int level;

    public PSGameUserLevelInfo(String headImage, int level) {
       this.headImage = headImage;
       this.level = level;
    }
}
