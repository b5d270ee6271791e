/*
 * One tip shown on the result screen, with its background color and, when the tip names a user,
 * that user's uid.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameResult;

public class ResultTipInfo {

    private String tip; // 提示内容
    private int bgColor; // 背景色
    private long uid; // 用户uid

    public ResultTipInfo(ImGameResult.ResultTip resultTip) {
        if (resultTip != null) {
            this.tip = resultTip.tip;
            this.bgColor = resultTip.bgColor;
            // Without a user the uid stays 0, while the tip text and color are still copied.
            if (resultTip.user != null) {
                this.uid = resultTip.user.uid;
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
