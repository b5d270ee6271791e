package com.kwai.sogame.subbus.game.data;

/**
 * Plain holder with public fields; nothing here sets or checks them.
 */
public class GameRoomConfig {
    public int type;
    public String title;
    public String description;
    public boolean enabled;
    public boolean visible;
    public boolean pinned;
    public GameInfo gameInfo;

    // A row of the game home list: itemType 1 is a group header (key, groupName, showAll,
    // showAllTag), 3 a random game, others a game with its display switches.
    public int itemType;
    public String key;
    public String groupName;
    public boolean showAll;
    public String showAllTag;
    public boolean showLabel;
    public boolean showOnlineTime;
    public boolean showImageTag;
}
