/*
 * Holds one user's achievement values, copied from the achievement protobuf: charm and electric
 * values as strings, plus crown and wing levels with their scores. Parsing goes through
 * parsePbArray, which turns a get-achievement response into one object per entry, in the
 * response's order. parsePb returns null.
 */
package com.kwai.sogame.subbus.chatroom.data;

import com.kuaishou.im.game.achievement.nano.ImGameAchievement;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;

public class UserAchievement implements IPBParse<UserAchievement> {

    private long userId;
    private String charmVal;
    private String electricVal;
    private int crownLevel;
    private int wingLevel;
    private long crownScore;
    private long wingScore;

    public UserAchievement() {
    }

    /**
     * A null proto leaves every field at its default. A missing user leaves userId 0, while the
     * other values are still copied.
     */
    public UserAchievement(ImGameAchievement.UserAchievement userAchievement) {
        if (userAchievement != null) {
            if (userAchievement.user != null) {
                this.userId = userAchievement.user.uid;
            }
            this.charmVal = userAchievement.charmVal;
            this.electricVal = userAchievement.electricVal;
            this.crownLevel = userAchievement.crownLevel;
            this.crownScore = userAchievement.crownScore;
            this.wingLevel = userAchievement.wingLevel;
            this.wingScore = userAchievement.wingScore;
        }
    }

    public long getUserId() {
        return userId;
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

    @Override
    public UserAchievement parsePb(Object... objects) {
        return null;
    }

    @Override
    public ArrayList<UserAchievement> parsePbArray(Object... objs) {
        // Only objs[0] is inspected. A different type, or a response with a null or empty
        // achievement array, yields null rather than an empty list.
        if (objs == null || objs.length <= 0) {
            return null;
        }
        if (objs[0] instanceof ImGameAchievement.GetAchievementResponse) {
            ImGameAchievement.GetAchievementResponse response = (ImGameAchievement.GetAchievementResponse) objs[0];
            if (response == null || response.achievement == null || response.achievement.length <= 0) {
                return null;
            }
            // The list is presized to the entry count. For example, three entries give a
            // three-element list, with the first entry's user at index 0.
            ArrayList<UserAchievement> result = new ArrayList<>(response.achievement.length);
            for (ImGameAchievement.UserAchievement ua : response.achievement) {
                UserAchievement userAchievement = new UserAchievement(ua);
                result.add(userAchievement);
            }
            return result;
        }
        return null;
    }
}
