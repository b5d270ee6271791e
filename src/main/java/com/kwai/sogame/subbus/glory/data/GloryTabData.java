/*
 * Converts the protobuf achievement-hall response into a list of tabs. Each tab holds its id,
 * name, type and its categories, with every category wrapped in GloryCategoryData. parsePbArray
 * checks the first parameter's type and then builds one GloryTabData per proto tab through the
 * proto constructor. That constructor converts the nested categories. After construction the
 * objects are only read through getters.
 */
package com.kwai.sogame.subbus.glory.data;

import com.kuaishou.im.game.nano.ImGameAchievement;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;
import java.util.List;

public class GloryTabData implements IPBParse<GloryTabData>{
    private String id; // 成就Tab的唯一标记
    private String tabName; // 成就Tab名称
    private int tabType; // 成就Tab类型，1-通用，2-游戏
    private List<GloryCategoryData> gloryCategoryList;

    public String getId() {
        return id;
    }

    public String getTabName() {
        return tabName;
    }

    public int getTabType() {
        return tabType;
    }

    public List<GloryCategoryData> getGloryCategoryList() {
        return gloryCategoryList;
    }

    public GloryTabData() {

    }

    /**
     * A null tab leaves every field at its default: null id, name and list, and type 0. A missing
     * category array leaves gloryCategoryList null rather than empty, so readers must null-check
     * it.
     */
    public GloryTabData(ImGameAchievement.GameAchievementCategoryTab tab) {
        if (tab == null) {
            return;
        }
        id = tab.id;
        tabName = tab.tabName;
        tabType = tab.type;
        if (tab.achievementCategory != null) {
            gloryCategoryList = new ArrayList<>(tab.achievementCategory.length);
            for (ImGameAchievement.GameAchievementCategory cat : tab.achievementCategory) {
                gloryCategoryList.add(new GloryCategoryData(cat));
            }
        }
    }

    /**
     * Single-object parsing returns null for any input; tab objects are built only by parsePbArray
     * or the proto constructor.
     */
    @Override
    public GloryTabData parsePb(Object... params) {
        return null;
    }

    @Override
    public ArrayList<GloryTabData> parsePbArray(Object... params) {
        // Returns null when no params are given, when the first one is not a hall response, or
        // when that response has no tabs. Otherwise it returns one entry per tab in response
        // order, and it ignores extra params.
        if (params == null || params.length <= 0) {
            return null;
        }
        if (params[0] instanceof ImGameAchievement.GameUserAchievementHallResponse) {
            ImGameAchievement.GameUserAchievementHallResponse rsp = (ImGameAchievement.GameUserAchievementHallResponse) params[0];
            if (rsp.categoryTab == null || rsp.categoryTab.length <= 0) {
                return null;
            }
            ArrayList<GloryTabData> dataList = new ArrayList<>(rsp.categoryTab.length);
            for (ImGameAchievement.GameAchievementCategoryTab tab : rsp.categoryTab) {
                dataList.add(new GloryTabData(tab));
            }
            return dataList;
        }
        return null;
    }
}
