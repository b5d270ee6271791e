/*
 * Gathers a user's core profile, online status, fight record against a target user and an integer
 * game state into one object. All four values are filled through setters.
 */
package com.kwai.sogame.subbus.game.data;

import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;

public class UserGameProfile {

    private ProfileCore profileCore;

    private OnlineStatus onlineStatus;

    private FightRecord fightRecord;

    private int gameState;


    public UserGameProfile() {

    }

    public void setProfileCore(ProfileCore profileCore) {
        this.profileCore = profileCore;

    }

    public void setOnlineStatus(OnlineStatus onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public void setFightRecord(FightRecord fightRecord) {
        this.fightRecord = fightRecord;
    }

    public void setGameState(int gameState) {
        this.gameState = gameState;
    }
}
