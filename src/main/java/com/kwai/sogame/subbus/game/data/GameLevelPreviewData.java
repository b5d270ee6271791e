/*
 * Holds a player's level, experience and the experience cap of that level, copied from a
 * GameLevelPreview message. A null message leaves all three at 0.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGamePriview;

public class GameLevelPreviewData {
    //当前经验等级
    public int level;
    //当前经验
    public int experience;
    //当前等级经验最大值
    public int max;

    public GameLevelPreviewData(ImGamePriview.GameLevelPreview pblevel) {
        if (pblevel == null) {
            return;
        }
        this.level = pblevel.level;
        this.experience = pblevel.exp;
        this.max = pblevel.maxExp;
    }
}
