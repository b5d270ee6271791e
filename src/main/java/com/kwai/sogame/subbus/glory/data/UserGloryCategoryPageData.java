/*
 * Fills itself from an achievement-page response: an optional newest achievement item plus the
 * categories, each wrapped in GloryCategoryData. parsePb writes into this instance and returns it,
 * so the same object holds the outcome of its latest parse.
 */
package com.kwai.sogame.subbus.glory.data;

import com.kuaishou.im.game.nano.ImGameAchievement;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;
import java.util.List;

public class UserGloryCategoryPageData implements IPBParse<UserGloryCategoryPageData> {
    private GloryItemData newAchievementItem;

    private List<GloryCategoryData> categoryItem;

    public GloryItemData getNewItem() {
        return newAchievementItem;
    }

    public List<GloryCategoryData> getCategoryDataList() {
        return categoryItem;
    }

    @Override
    public UserGloryCategoryPageData parsePb(Object... params) {
        // Returns null without touching any field when the first param is missing or is not a page
        // response.
        if (params == null || params.length <= 0 || !(params[0] instanceof ImGameAchievement.GameUserAchievementPageResponse)) {
            return null;
        }
        ImGameAchievement.GameUserAchievementPageResponse response =
                (ImGameAchievement.GameUserAchievementPageResponse) params[0];
        // A field whose source is absent keeps its earlier value, which is null on a fresh object.
        // An empty category array still yields an empty list.
        if (response.newAchievementItem != null) {
            newAchievementItem = new GloryItemData(response.newAchievementItem);
        }
        if (response.categoryItem != null) {
            categoryItem = new ArrayList<>(response.categoryItem.length);
            for (ImGameAchievement.GameAchievementCategory category : response.categoryItem) {
                categoryItem.add(new GloryCategoryData(category));
            }
        }
        return this;
    }

    @Override
    public ArrayList<UserGloryCategoryPageData> parsePbArray(Object... params) {
        return null;
    }
}
