/*
 * Holds one achievement category's page: its items, its medals, an achieved count and a name.
 * parsePb fills the instance from a category response and returns it. The Parcel methods let the
 * filled result pass between components, and UserGloryListPageDataCreator rebuilds it on the other
 * side.
 */
package com.kwai.sogame.subbus.glory.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.kuaishou.im.game.nano.ImGameAchievement;
import com.kwai.sogame.combus.data.IPBParse;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;
import java.util.List;

public class UserGloryListPageData implements Parcelable, PbParser<UserGloryListPageData>, IPBParse<UserGloryListPageData> {

    private List<GloryItemData> achievementItems;
    private List<GloryMedalData> medals;
    private int achievedNum;
    private String categoryName;

    public List<GloryItemData> getAchievementItems() {
        return achievementItems;
    }

    public List<GloryMedalData> getMedals() {
        return medals;
    }

    public int getAchievedNum() {
        return achievedNum;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public UserGloryListPageData() {

    }

    @Override
    public UserGloryListPageData parsePb(Object... args) {
        // Null is returned for no arguments or for a first argument of another type, and nothing
        // on this instance changes in that case.
        if (args == null || args.length <= 0) {
            return null;
        }
        if (!(args[0] instanceof ImGameAchievement.GameAchievementCategoryResponse)) {
            return null;
        }
        ImGameAchievement.GameAchievementCategoryResponse response = (ImGameAchievement.GameAchievementCategoryResponse) args[0];
        // An empty or missing item or medal array leaves that list unassigned, which is null on a
        // fresh instance; achievedNum and categoryName are always overwritten.
        if (response.achievementItem != null && response.achievementItem.length > 0) {
            achievementItems = new ArrayList<>(response.achievementItem.length);
            for (ImGameAchievement.GameAchievementItem achievementItem : response.achievementItem) {
                achievementItems.add(new GloryItemData(achievementItem));
            }
        }
        if (response.medal != null && response.medal.length > 0) {
            medals = new ArrayList<>(response.medal.length);
            for (ImGameAchievement.GameMedalItem medal : response.medal) {
                medals.add(new GloryMedalData(medal));
            }
        }

        achievedNum = response.achievedNum;
        categoryName = response.categoryName;

        return this;
    }

    @Override
    public ArrayList<UserGloryListPageData> parsePbArray(Object... objects) {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The typed lists go first, and the Parcel constructor must read them back in this same
        // order. A null list is written as a -1 length, which createTypedArrayList turns back into
        // null.
        dest.writeTypedList(this.achievementItems);
        dest.writeTypedList(this.medals);
        dest.writeInt(this.achievedNum);
        dest.writeString(this.categoryName);
    }

    protected UserGloryListPageData(Parcel in) {
        this.achievementItems = in.createTypedArrayList(GloryItemData.CREATOR);
        this.medals = in.createTypedArrayList(GloryMedalData.CREATOR);
        this.achievedNum = in.readInt();
        this.categoryName = in.readString();
    }

    /**
     * Parcelable lookup requires this public static field named CREATOR, and it hands the work to
     * a separate creator class.
     */
    public static final Parcelable.Creator<UserGloryListPageData> CREATOR = new UserGloryListPageDataCreator();
}
