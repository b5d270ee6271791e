/*
 * Copies a draw push proto into plain fields. A null push leaves roomId as "", drawData null and
 * drawUserId 0.
 */
package com.kwai.sogame.subbus.multigame.drawgame.push;

import com.kuaishou.im.game.draw.guess.nano.ImGameDrawGuess;
import com.kwai.sogame.subbus.multigame.drawgame.data.DrawDataRecord;

/**
 * 画图推送
 */
public class DrawPushInfo {

    public String roomId;
    public long drawUserId;
    public DrawDataRecord drawData;

    public DrawPushInfo(ImGameDrawGuess.DrawPush pushInfo) {
        if (pushInfo != null) {
            this.drawData = new DrawDataRecord(pushInfo.drawData);
            this.roomId = pushInfo.roomId;
            // A non-null push must carry drawUser, because its uid is read directly.
            this.drawUserId = pushInfo.drawUser.uid;
        } else {
            this.roomId = "";
        }
    }
}
