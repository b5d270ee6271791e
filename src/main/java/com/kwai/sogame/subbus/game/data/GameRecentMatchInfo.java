/*
 * Holds what is kept for a recent match opponent: profile core, online status, fight statistics
 * and gender. Each value is set and read through plain accessors with no checks. Nothing is filled
 * at construction, so each field stays null, or 0 for gender, until its setter is called.
 */
package com.kwai.sogame.subbus.game.data;

import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;

public class GameRecentMatchInfo {

    private ProfileCore profileCore;
    private OnlineStatus onlineStatus;
    private UserFightStat userFightStat;
    private int gender;

    public void setProfileCore(ProfileCore core) {
        profileCore = core;
    }

    public ProfileCore getProfileCore(){
        return profileCore;
    }

    public void setOnlineStatus(OnlineStatus status){
        onlineStatus = status;
    }

    public OnlineStatus getOnlineStatus(){
        return onlineStatus;
    }

    public void setUserFightStat(UserFightStat status){
        userFightStat = status;
    }

    public UserFightStat getUserFightStat(){
        return userFightStat;
    }

    public void setGender(int type){
        this.gender = type;
    }

    public int getGender(){
        return gender;
    }
}
