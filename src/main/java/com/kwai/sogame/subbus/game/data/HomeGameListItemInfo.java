/*
 * Describes one home game list item: a key such as KEY_GAME_ALL or KEY_RECENT_MATCH, a title,
 * display flags, its game and a type.
 */
package com.kwai.sogame.subbus.game.data;

public class HomeGameListItemInfo {
    public static final String KEY_GAME_ALL = "gameAll";
    public static final String KEY_RECENT_MATCH = "recentMatch";

    public String key;

    public String title;
    public boolean isShowAll;
    public boolean isShowOnlineTime;

    public boolean isShowTag;

    public GameInfo gameInfo;

    public int type;
}
