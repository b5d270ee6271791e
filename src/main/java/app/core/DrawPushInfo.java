/*
 * Copies a draw push from the server into plain fields, wrapping its stroke data in a
 * DrawDataRecord.
 */
package app.core;

import com.kuaishou.im.game.draw.guess.nano.ImGameDrawGuess;
import com.kwai.sogame.subbus.multigame.drawgame.data.DrawDataRecord;

public class DrawPushInfo {
    public long drawUserId;
    public String roomId;
    public DrawDataRecord drawData;

    public DrawPushInfo(ImGameDrawGuess.DrawPush proto) {
        // A null proto leaves drawData null and drawUserId 0 but sets roomId to empty, so
        // comparisons on roomId need no null check. A non-null proto must carry a drawUser.
        if (proto != null) {
            drawData = new DrawDataRecord(proto.drawData);
            roomId = proto.roomId;
            drawUserId = proto.drawUser.uid;
        } else {
            roomId = "";
        }
    }
}
