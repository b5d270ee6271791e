/*
 * Holds one user's level, experience, upgrade threshold and image, filled from an
 * ImGameLevel.UserLevelGetResponse through the PbParser contract. parsePb delegates to
 * parseUserLevel, and the array form always returns null.
 */
package com.kwai.sogame.combus.relation.profile;

import com.kuaishou.im.game.nano.ImGameLevel;

import java.util.ArrayList;

public class UserLevel implements com.kwai.sogame.combus.data.PbParser {
    private long userId;
    private int level;
    private int exp;
    private int upgradeExp;
    private String image;

    @Override
    public Object parsePb(Object... objects) {
        return parseUserLevel(objects);
    }

    /**
     * Copies the response's userLevel into this instance and returns it. It returns null, leaving
     * fields untouched, when there are no arguments, when the first is not a UserLevelGetResponse,
     * or when its userLevel is null.
     */
    public UserLevel parseUserLevel(Object... objects) {
        if (objects != null && objects.length > 0) {
            if (objects[0] instanceof ImGameLevel.UserLevelGetResponse) {
                ImGameLevel.UserLevelGetResponse response =
                        (ImGameLevel.UserLevelGetResponse) objects[0];
                if (response.userLevel != null) {
                    userId = response.userLevel.userId;
                    level = response.userLevel.level;
                    exp = response.userLevel.exp;
                    upgradeExp = response.userLevel.upgradeExp;
                    image = response.userLevel.image;
                    return this;
                }
            }
        }
        return null;
    }

    @Override
    public ArrayList<UserLevel> parsePbArray(Object... objects) {
        return null;
    }

    public int getLevel() {
        return level;
    }

    public int getExp() {
        return exp;
    }

    public int getUpgradeExp() {
        return upgradeExp;
    }

    public String getImage() {
        return image;
    }
}
