/*
 * Medal values for a display slot, adding the level last shown on top of the inherited medal
 * fields.
 */
package com.kwai.sogame.combus.relation.friend.data;

import com.google.gson.annotations.SerializedName;

/**
 * @desc 展示位的勋章值
 */

public class ShownMedalData extends UserMedalData {


    @SerializedName("lastShowLevel")
    public int lastShowLevel;

    public ShownMedalData() {
    }

    /**
     * Copies id, current level and percentage from data, which must be non-null.
     */
    public ShownMedalData(UserMedalData data, int showLevel) {
        this.percentage = data.percentage;
        this.curLevel = data.curLevel;
        this.id = data.id;
        this.lastShowLevel = showLevel;
    }
}
