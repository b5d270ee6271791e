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
}
