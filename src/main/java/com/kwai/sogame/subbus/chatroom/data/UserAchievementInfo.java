/*
 * Holds one user's achievement figures copied from an achievement proto. parsePbArray turns a
 * GetAchievementResponse into one record per entry. The single-object path, parsePb through
 * parseAchievement, always yields null.
 */
package com.kwai.sogame.subbus.chatroom.data;

import com.kuaishou.im.game.achievement.nano.ImGameAchievement;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

/**
 * @description 用户成就信息
 */
public class UserAchievementInfo implements PbParser{
    /**
     * Stays 0 when the achievement has no user attached.
     */
    private long uid;

    //用户魅力值
    private String charmVal;

    //电力值
    private String electricVal;

    //用户皇冠等级
    private int crownLevel;

    //用户皇冠积分
    private long crownScore;

    //用户翅膀等级
    private int wingLevel;

    //用户翅膀积分
    private long wingScore;

    public UserAchievementInfo(){

    }

    /**
     * A null achievement leaves every field at its default: uid and the numbers 0, and both
     * strings null.
     */
    public UserAchievementInfo(ImGameAchievement.UserAchievement achievement) {
        if (achievement != null) {
            if (achievement.user != null) {
                uid = achievement.user.uid;
            }
            charmVal = achievement.charmVal;
            electricVal = achievement.electricVal;
            crownLevel = achievement.crownLevel;
            crownScore = achievement.crownScore;
            wingLevel = achievement.wingLevel;
            wingScore = achievement.wingScore;
        }
    }

    public long getUid() {
        return uid;
    }

    public void setCharmVal(String charmVal) {
        this.charmVal = charmVal;
    }

    public void setElectricVal(String electricVal) {
        this.electricVal = electricVal;
    }

    public String getCharmVal() {
        return charmVal;
    }

    public String getElectricVal() {
        return electricVal;
    }

    public int getCrownLevel() {
        return crownLevel;
    }

    public long getCrownScore() {
        return crownScore;
    }

    public int getWingLevel() {
        return wingLevel;
    }

    public long getWingScore() {
        return wingScore;
    }

    /**
     * Returns null when the first argument is not a GetAchievementResponse or its achievement
     * array is null or empty. Otherwise the list is sized to the array and keeps its order; for
     * example, 3 entries give 3 records.
     */
    @Override
    public ArrayList<UserAchievementInfo> parsePbArray(Object... objects) {
        if (objects != null && objects.length > 0) {
            if (objects[0] instanceof ImGameAchievement.GetAchievementResponse) {
                ImGameAchievement.GetAchievementResponse response = (ImGameAchievement.GetAchievementResponse) objects[0];
                if (response != null && response.achievement != null && response.achievement.length > 0) {
                    ArrayList<UserAchievementInfo> infos = new ArrayList<>(response.achievement.length);
                    for (ImGameAchievement.UserAchievement achievement : response.achievement) {
                        infos.add(new UserAchievementInfo(achievement));
                    }
                    return infos;
                }
            }
        }
        return null;
    }

    /**
     * Delegates to parseAchievement, which always returns null.
     */
    @Override
    public Object parsePb(Object[] objects) {
        return parseAchievement(objects);
    }

    public UserAchievementInfo parseAchievement(Object... objects) {
        return null;
    }


}
