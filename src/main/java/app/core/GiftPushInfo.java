/*
 * Flattens a gift push into plain fields: sender and target uids, gift code, room, the picture
 * record and the server time carried in the push.
 */
package app.core;

import com.kuaishou.im.game.draw.guess.nano.ImGameDrawGuess;
import com.kwai.sogame.subbus.multigame.drawgame.data.PictureRecord;

public class GiftPushInfo {

    public long fromUserId;
    public long targetUserId;
    public String roomId;
    public int gift;
    public PictureRecord pictureRecord;
    public long serverTime;

    public GiftPushInfo(ImGameDrawGuess.GiftPush proto) {
        // The proto and both its users must be non-null, because their uid fields are read without
        // checks.
        fromUserId = proto.fromUser.uid;
        targetUserId = proto.targetUser.uid;
        gift = proto.gift;
        roomId = proto.roomId;
        pictureRecord = PictureRecord.fromProto(proto.pictureRecord);
        serverTime = proto.serverTimeNow;
    }
}
