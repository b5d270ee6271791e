/*
 * Holds one result tip copied from the server message: its text, its background colour value and
 * the id of the user it refers to.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameResult;

public class ResultTip {
    private String tip;
    private int bgColor;
    private long userId;

    public ResultTip(ImGameResult.ResultTip resultTip) {
        if (resultTip != null){
            tip = resultTip.tip;
            bgColor = resultTip.bgColor;
            // userId stays 0 when the tip names no user or the message itself is null.
            if (resultTip.user != null) {
                userId = resultTip.user.uid;
            }
        }
    }

    public String getTip() {
        return tip;
    }

    public int getBgColor() {
        return bgColor;
    }

    public long getUserId() {
        return userId;
    }
}
