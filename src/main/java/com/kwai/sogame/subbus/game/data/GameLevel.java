/*
 * Holds a user's level, current experience and maximum experience copied from a GameLevelPreview
 * protobuf; a null protobuf leaves all three at zero.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGamePriview;

/**
 * 游戏等级
 *
 */
public class GameLevel {
    public int level; // 等级
    public int exp; // 经验
    public int maxExp; // 最大经验

    public GameLevel(ImGamePriview.GameLevelPreview levelInfo) {
        if (levelInfo == null) {
            return;
        }

        this.level = levelInfo.level;
        this.exp = levelInfo.exp;
        this.maxExp = levelInfo.maxExp;
    }
}
