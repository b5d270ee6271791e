/*
 * Converts a user achievement response into a count, an optional newly earned item, medal data and
 * category data. parsePb writes into the instance it is called on and returns that same instance,
 * so the object is both parser and result.
 */
package com.kwai.sogame.subbus.glory.data;

import com.kuaishou.im.game.nano.ImGameAchievement;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;
import java.util.List;

public class GloryUserData implements PbParser<GloryUserData> {

    private int achieveNum;
    private GloryItemData newItem;
    private List<GloryCategoryData> categories;
    private List<GloryMedalData> medals;

    public int getAchieveNum() {
        return achieveNum;
    }

    public GloryItemData getNewItem() {
        return newItem;
    }

    public List<GloryCategoryData> getCategories() {
        return categories;
    }

    public List<GloryMedalData> getMedals() {
        return medals;
    }

    @Override
    public GloryUserData parsePb(Object... args) {
        // Returns null and leaves this instance untouched when there are no arguments or when the
        // first argument is not a GameUserAchievementResponse.
        if (args == null || args.length <= 0) {
            return null;
        }
        if (!(args[0] instanceof ImGameAchievement.GameUserAchievementResponse)) {
            return null;
        }
        ImGameAchievement.GameUserAchievementResponse response = (ImGameAchievement.GameUserAchievementResponse) args[0];

        // Only achieveNum is always overwritten. newItem, medals and categories are assigned only
        // when present, so reusing an instance for a second response can keep values from the
        // first.
        this.achieveNum = response.achieveNum;

        if (response.newAchievementItem != null) {
            newItem = new GloryItemData(response.newAchievementItem);
        }
        // An empty medal array leaves medals unassigned, but an empty category array below still
        // yields an empty list.
        if (response.medal != null && response.medal.length > 0) {
            medals = new ArrayList<>(response.medal.length);
            for (ImGameAchievement.GameMedalItem medal : response.medal) {
                medals.add(new GloryMedalData(medal));
            }
        }
        if (response.categoryItem != null) {
            categories = new ArrayList<>(response.categoryItem.length);
            for (ImGameAchievement.GameAchievementCategory categoryItem : response.categoryItem) {
                categories.add(new GloryCategoryData(categoryItem));
            }
        }

        return this;

    }

    @Override
    public ArrayList<GloryUserData> parsePbArray(Object... args) {
        return null;
    }


}
