/*
 * Adds the last level shown to medal data; the copy constructor takes id, percentage and curLevel
 * from an existing entry, and inherited equality ignores lastShowLevel.
 */
package com.kwai.sogame.combus.relation.friend.data;

import com.google.gson.annotations.SerializedName;

public class UserMedalShowData extends UserMedalData {
    @SerializedName("lastShowLevel")
    public int lastShowLevel;

    public UserMedalShowData() {}

    public UserMedalShowData(UserMedalData medalData, int lastShowLevel) {
        percentage = medalData.percentage;
        curLevel = medalData.curLevel;
        id = medalData.id;
        this.lastShowLevel = lastShowLevel;
    }
}
