/*
 * Wraps a draw-guess drawing push by copying the room id, the converted drawing data and the
 * drawing user's uid out of the protobuf.
 */
package com.kwai.sogame.subbus.multigame.drawgame.event;

import com.kuaishou.im.game.draw.guess.nano.ImGameDrawGuess;
import com.kwai.sogame.subbus.multigame.drawgame.data.DrawData;

public class DrawPushEvent {
    public String roomId;
    public DrawData drawData;
    public long drawUserId;

    public DrawPushEvent(ImGameDrawGuess.DrawPush push) {
        if (push != null) {
            drawData = new DrawData(push.drawData);
            roomId = push.roomId;
            drawUserId = push.drawUser.uid;
        } else {
            // A null push leaves drawData null and drawUserId zero, and gives an empty room id.
            roomId = "";
        }
    }

}
