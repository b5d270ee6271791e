/*
 * Extends medal data with the level last displayed. The copy constructor takes percentage, current
 * level and uid from a base medal, and Gson maps the extra field under "lastShowLevel".
 */
package com.kwai.sogame.subbus.relation.friend.data;

import com.google.gson.annotations.SerializedName;

public class LastShowUserMedal extends UserMedalData {

    @SerializedName("lastShowLevel")
    public int lastShowLevel;

    public LastShowUserMedal() {

    }

    public LastShowUserMedal(UserMedalData baseMD, int lastShowLevel) {
        this.percentage = baseMD.percentage;
        this.curLevel = baseMD.curLevel;
        this.uid = baseMD.uid;
        this.lastShowLevel = lastShowLevel;
    }
}
