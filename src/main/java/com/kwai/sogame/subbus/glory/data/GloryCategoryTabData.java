/*
 * Turns an achievement-hall response into a list of tabs, each holding an id, a name, a type and
 * its categories converted one by one into GloryCategoryData. parsePbArray is the entry point, and
 * the per-tab constructor does the field copying.
 */
package com.kwai.sogame.subbus.glory.data;

import com.kuaishou.im.game.nano.ImGameAchievement;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;
import java.util.List;

public class GloryCategoryTabData implements PbParser<GloryCategoryTabData> {

    private String tabId;
    private String tabName;
    private int type;

    private List<GloryCategoryData> categories;

    public GloryCategoryTabData() {

    }

    /**
     * A null tab leaves every field at its default. A null category array leaves categories null,
     * but an empty array gives an empty list, so getCategories can return either.
     */
    public GloryCategoryTabData(ImGameAchievement.GameAchievementCategoryTab categoryTab) {
        if (categoryTab != null) {
            tabId = categoryTab.id;
            tabName = categoryTab.tabName;
            type = categoryTab.type;
            if (categoryTab.achievementCategory != null) {
                categories = new ArrayList<>(categoryTab.achievementCategory.length);
                for (ImGameAchievement.GameAchievementCategory category : categoryTab.achievementCategory) {
                    categories.add(new GloryCategoryData(category));
                }
            }
        }
    }

    public int getType() {
        return type;
    }

    public List<GloryCategoryData> getCategories() {
        return categories;
    }

    @Override
    public GloryCategoryTabData parsePb(Object... args) {
        return null;
    }

    @Override
    public ArrayList<GloryCategoryTabData> parsePbArray(Object... args) {
        // Yields null for no arguments, for a wrong response type, or for a hall with no tabs; a
        // hall with two tabs yields two entries in server order.
        if (args == null || args.length <= 0) {
            return null;
        }
        if (!(args[0] instanceof ImGameAchievement.GameUserAchievementHallResponse)) {
            return null;
        }
        ImGameAchievement.GameUserAchievementHallResponse response = (ImGameAchievement.GameUserAchievementHallResponse) args[0];
        if (response.categoryTab != null && response.categoryTab.length > 0) {
            ArrayList<GloryCategoryTabData> tabs = new ArrayList<>(response.categoryTab.length);
            for (ImGameAchievement.GameAchievementCategoryTab tab : response.categoryTab) {
                tabs.add(new GloryCategoryTabData(tab));
            }
            return tabs;
        }
        return null;
    }

}
