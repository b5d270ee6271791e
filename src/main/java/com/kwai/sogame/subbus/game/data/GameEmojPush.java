/*
 * Flattens a multiplayer game emoji push into room id, emoji code and sender uid; construction
 * throws if the push has no sender.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.room.manage.nano.ImGameRoomManage;

public class GameEmojPush {
    public String roomId;
    public int emoj;
    public long fromUid;

    public GameEmojPush() {
    }

    public GameEmojPush(ImGameRoomManage.MultiPlayerGameEmojPush pb) {
        this.roomId = pb.roomId;
        this.emoj = pb.emoj;
        this.fromUid = pb.from.uid;
    }
}
