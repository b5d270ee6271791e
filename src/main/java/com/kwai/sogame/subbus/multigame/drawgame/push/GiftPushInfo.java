/*
 * Copies a gift push proto into plain fields: the sender and target uids, the gift id, the room,
 * the server time, and the picture converted by PictureRecord.fromProto. The push and its fromUser
 * and targetUser must be non-null, because they are read directly.
 */
package com.kwai.sogame.subbus.multigame.drawgame.push;

import com.kuaishou.im.game.draw.guess.nano.ImGameDrawGuess;
import com.kwai.sogame.subbus.multigame.drawgame.data.PictureRecord;

public class GiftPushInfo {

    public long fromUid;

    public long targetUid;

    public String roomId;

    public int giftId;

    public PictureRecord pictureRecord;

    public long serverTime;

    public GiftPushInfo(ImGameDrawGuess.GiftPush push) {
        this.fromUid =  push.fromUser.uid;
        this.targetUid = push.targetUser.uid;
        this.giftId = push.gift;
        this.roomId = push.roomId;
        this.pictureRecord = PictureRecord.fromProto(push.pictureRecord);
        this.serverTime = push.serverTimeNow;
    }
}
