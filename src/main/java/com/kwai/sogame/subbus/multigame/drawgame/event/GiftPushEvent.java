/*
 * Copies a draw-guess gift push into plain fields: sender and target uids, gift code, room, the
 * converted picture record and the server's current time. Unlike DrawPushEvent, it has no null
 * check for the push.
 */
package com.kwai.sogame.subbus.multigame.drawgame.event;

import com.kuaishou.im.game.draw.guess.nano.ImGameDrawGuess;
import com.kwai.sogame.subbus.multigame.drawgame.data.PictureRecord;

public class GiftPushEvent {

    public long fromUser;
    public long toUser;
    public int gift;
    public String roomId;
    public PictureRecord picRecord;
    public long serverTime;

    public GiftPushEvent(ImGameDrawGuess.GiftPush pb) {
        fromUser = pb.fromUser.uid;
        toUser = pb.targetUser.uid;
        gift = pb.gift;
        roomId = pb.roomId;
        picRecord = PictureRecord.fromProto(pb.pictureRecord);
        serverTime = pb.serverTimeNow;
    }
}
