/*
 * Holds a user's achievement summary as two string values and two lists of AchievementCount
 * entries. parseProto fills it from a GetAchievementProfileResponse and returns the same instance,
 * and parsePb forwards to parseProto. The Parcelable pair, writeToParcel and the Parcel
 * constructor, carries it between components in one fixed field order.
 */
package com.kwai.sogame.combus.relation.profile.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.kuaishou.im.game.achievement.nano.ImGameAchievement;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :成就的基本信息
 */
public class ProfileAchievement implements Parcelable, PbParser {
    private String charmValue;//第一个成就，魅力值
    private String electricValue;//第二个成就，电力值
    private List<AchievementCount> crownCounts;//皇冠
    private List<AchievementCount> wingCounts;//翅膀


    public String getCharmValue() {
        return charmValue;
    }

    public String getElectricValue() {
        return electricValue;
    }

    public List<AchievementCount> getCrownCounts() {

        return crownCounts;
    }

    public List<AchievementCount> getWingCounts() {
        return wingCounts;
    }

    /**
     * Mutates and returns this. Returns null when params is null or empty, or when its first
     * element is not a GetAchievementProfileResponse. A list stays null when the matching response
     * array is null, so callers must handle null as well as empty. For example, a three-element
     * crownCount array yields a three-element crownCounts list.
     */
    public ProfileAchievement parseProto(Object... params) {
        if (params != null && params.length > 0) {
            if (params[0] instanceof ImGameAchievement.GetAchievementProfileResponse) {
                ImGameAchievement.GetAchievementProfileResponse response = (ImGameAchievement.GetAchievementProfileResponse) params[0];
                electricValue = response.electricVal;
                charmValue = response.charmVal;
                if (response.crownCount != null) {
                    crownCounts = new ArrayList<>(response.crownCount.length);
                    for (ImGameAchievement.AchievementCount count : response.crownCount) {
                        crownCounts.add(new AchievementCount(count));
                    }
                }
                if (response.wingCount != null) {
                    wingCounts = new ArrayList<>(response.wingCount.length);
                    for (ImGameAchievement.AchievementCount count : response.wingCount) {
                        wingCounts.add(new AchievementCount(count));
                    }
                }
                return this;
            }
            return null;
        }
        return null;
    }

    @Override
    public ArrayList<ProfileAchievement> parsePbArray(Object... params) {
        return null;
    }

    @Override
    public Object parsePb(Object[] params) {
        return parseProto(params);
    }

    public ProfileAchievement() {
        //empty
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.charmValue);
        dest.writeString(this.electricValue);
        // The wing list is written before the crown list, which is the order the Parcel
        // constructor reads them back. A null list is written as a null marker and comes back as
        // null from createTypedArrayList.
        dest.writeTypedList(wingCounts);
        dest.writeTypedList(crownCounts);
    }

    public static final Creator<ProfileAchievement> CREATOR = new ProfileAchievementCreator();

    public ProfileAchievement(Parcel in) {
        this.charmValue = in.readString();
        this.electricValue = in.readString();
        this.wingCounts = in.createTypedArrayList(AchievementCount.CREATOR);
        this.crownCounts = in.createTypedArrayList(AchievementCount.CREATOR);
    }
}
