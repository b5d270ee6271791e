/*
 * Plain holder for a card's title, subtitle, icon and sort order, set and read through matching
 * accessors with no other logic.
 */
package com.kwai.sogame.subbus.game.data;

public class GameCardInfo {

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Returns -1 until setSortOrder is called, because the field starts below zero.
     */
    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    //标题
    private String title;
    //副标题
    private String subtitle;
    //图标
    private String icon;
    //排序
    private int sortOrder = -1;//默认小于0
}
