/*
 * Bundles what the mini-game home screen shows: a recommended list, a hot list and game lists
 * keyed by category, plus a tab type that starts at 1. The setters store the references they are
 * given as they are.
 */
package com.kwai.sogame.subbus.game.data;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 小游戏大厅数据展示
 *
 */

public class GameHomeData {

    private List<GameRoomConfig> recommendList;
    private List<GameRoomConfig> hotList;
    /**
     * LinkedHashMap keeps the categories in insertion order when iterated.
     */
    private LinkedHashMap<String, List<GameRoomConfig>> categoryMap;
    private int tabType = 1;

    public GameHomeData() {

    }

    public void setRecommendList(List<GameRoomConfig> recommendList) {
        this.recommendList = recommendList;
    }

    public List<GameRoomConfig> getRecommendList() {
        return recommendList;
    }

    public void setHotList(List<GameRoomConfig> hotList) {
        this.hotList = hotList;
    }

    public List<GameRoomConfig> getHotList() {
        return hotList;
    }

    public void setCategoryMap(LinkedHashMap<String, List<GameRoomConfig>> categoryMap) {
        this.categoryMap = categoryMap;
    }

    public LinkedHashMap<String, List<GameRoomConfig>> getCategoryMap() {
        return categoryMap;
    }

    /**
     * True only when all three collections are null or empty; tabType plays no part.
     */
    public boolean isEmpty() {
        return (recommendList == null || recommendList.isEmpty())
                && (hotList == null || hotList.isEmpty())
                && (categoryMap == null || categoryMap.isEmpty());
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public int getTabType() {
        return tabType;
    }
}
