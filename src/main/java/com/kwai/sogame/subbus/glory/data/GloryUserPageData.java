/*
 * Parses an achievement page response into an optional new item and a list of category data,
 * filling and returning the instance that parsePb is called on.
 */
package com.kwai.sogame.subbus.glory.data;

import com.kuaishou.im.game.nano.ImGameAchievement;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;
import java.util.List;

public class GloryUserPageData implements PbParser<GloryUserPageData> {

    private GloryItemData newItem;
    private List<GloryCategoryData> categories;

    public GloryItemData getNewItem() {
        return newItem;
    }

    public List<GloryCategoryData> getCategories() {
        return categories;
    }

    @Override
    public GloryUserPageData parsePb(Object... args) {
        // Returns null for no arguments or for a first argument that is not a
        // GameUserAchievementPageResponse; otherwise it returns this.
        if (args == null || args.length <= 0) {
            return null;
        }
        if (!(args[0] instanceof ImGameAchievement.GameUserAchievementPageResponse)) {
            return null;
        }
        ImGameAchievement.GameUserAchievementPageResponse response = (ImGameAchievement.GameUserAchievementPageResponse) args[0];

        // Fields are assigned only when the response carries them, so on a reused instance an
        // absent item or category array keeps the earlier value. An empty category array gives an
        // empty list.
        if (response.newAchievementItem != null) {
            newItem = new GloryItemData(response.newAchievementItem);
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
    public ArrayList<GloryUserPageData> parsePbArray(Object... args) {
        return null;
    }


}
