/*
 * Holds an achievement level and count copied from the protobuf AchievementCount message, and
 * carries them across Android Parcels as two ints.
 */
package com.kwai.sogame.combus.relation.profile.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.kuaishou.im.game.achievement.nano.ImGameAchievement;

public class AchievementCount implements Parcelable {

    private int level;
    private int count;

    /**
     * A null message leaves both level and count at zero.
     */
    public AchievementCount(ImGameAchievement.AchievementCount ac) {
        if (ac != null) {
            this.level = ac.level;
            this.count = ac.count;
        }
    }

    public AchievementCount(Parcel in) {
        this.level = in.readInt();
        this.count = in.readInt();
    }

    public static final Creator<AchievementCount> CREATOR = new AchievementCountCreator();

    public int getLevel() {
        return level;
    }

    public int getCount() {
        return count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Level is written first, then count, the same order the Parcel constructor reads them.
        dest.writeInt(this.level);
        dest.writeInt(this.count);
    }
}
