/*
 * Holds one user's level, experience, experience needed to level up, and level image, filled from
 * a UserLevelGetResponse through the IPBParse contract. Setters let callers build or adjust an
 * instance without a response.
 */
package com.kwai.sogame.combus.relation.profile;

import com.kuaishou.im.game.nano.ImGameLevel;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;

/**
 * @description 用户等级信息
 */
public class UserLevelData implements IPBParse<UserLevelData> {

    private long mUserID;
    private int mLevel;
    private int mExp;//经验值
    private int mUpgradeExp;//升级经验
    private String mLevelImage;

    /**
     * Fills this object and returns it only when the first argument is a UserLevelGetResponse that
     * carries a userLevel. Any other input, including null, no arguments or a missing userLevel,
     * returns null and leaves the fields unchanged.
     */
    @Override
    public UserLevelData parsePb(Object... args) {
        if (args != null && args.length > 0) {
            if (args[0] instanceof ImGameLevel.UserLevelGetResponse) {
                ImGameLevel.UserLevelGetResponse response = (ImGameLevel.UserLevelGetResponse) args[0];

                if (response.userLevel != null) {
                    mUserID = response.userLevel.userId;
                    mLevel = response.userLevel.level;
                    mExp = response.userLevel.exp;
                    mUpgradeExp = response.userLevel.upgradeExp;
                    mLevelImage = response.userLevel.image;
                    return this;
                }
            }
        }
        return null;
    }

    /**
     * No array form is parsed; this always returns null.
     */
    @Override
    public ArrayList<UserLevelData> parsePbArray(Object... args) {
        return null;
    }

    public long getUserID() {
        return mUserID;
    }

    public void setUserID(long mUserID) {
        this.mUserID = mUserID;
    }

    public int getLevel() {
        return mLevel;
    }

    public void setLevel(int mLevel) {
        this.mLevel = mLevel;
    }

    public int getExp() {
        return mExp;
    }

    public void setExp(int mExp) {
        this.mExp = mExp;
    }

    public int getUpgradeExp() {
        return mUpgradeExp;
    }

    public void setUpgradeExp(int mUpgradeExp) {
        this.mUpgradeExp = mUpgradeExp;
    }

    public String getLevelImage() {
        return mLevelImage;
    }

    public void setLevelImage(String mLevelImage) {
        this.mLevelImage = mLevelImage;
    }
}
