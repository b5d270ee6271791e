/*
 * Copies the tip text, background colour and user id out of a game result tip protobuf.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameResult;

/**
 * 游戏结束后的winTip
 */

public class GameResultTip {

    private String tip;
    private int bgColor;
    private long uid;

    /**
     * A null response leaves tip null and bgColor and uid 0, and a response without a user leaves
     * uid 0.
     */
    public GameResultTip(ImGameResult.ResultTip response) {
        if (response != null) {
            this.tip = response.tip;
            this.bgColor = response.bgColor;
            if (response.user != null) {
                this.uid = response.user.uid;
            }
        }
    }

    public String getTip() {
        return tip;
    }

    public int getBgColor() {
        return bgColor;
    }

    public long getUid() {
        return uid;
    }
}
