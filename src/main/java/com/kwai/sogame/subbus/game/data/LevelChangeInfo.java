/*
 * Converts a game level change message into read-only fields, wrapping the user's game level as
 * GameLevelInfo. displayMode is not taken from the message and is set afterwards through its
 * setter.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameLevel;

public class LevelChangeInfo {
    private int expDelta;
    private int type;
    private String tip;
    private int displayMode;
    private GameLevelInfo userLevel;

    public LevelChangeInfo(ImGameLevel.UserGameLevelChangeInfo changeInfo) {
        // A null message leaves every field at its default, and a missing level leaves
        // getUserLevel returning null.
        if (changeInfo != null) {
            this.expDelta = changeInfo.expDelta;
            this.type = changeInfo.type;
            this.tip = changeInfo.tip;
            if (changeInfo.userGameLevel != null) {
                this.userLevel = new GameLevelInfo(changeInfo.userGameLevel);
            }
        }
    }

    public int getExpDelta() {
        return expDelta;
    }

    public String getTip() {
        return tip;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public GameLevelInfo getUserLevel() {
        return userLevel;
    }
}
