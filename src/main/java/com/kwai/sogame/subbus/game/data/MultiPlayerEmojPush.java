/*
 * Holds an emoj sent in a multi-player room: the room id, the emoj value and the uid of the push's
 * from user.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.room.manage.nano.ImGameRoomManage;

public class MultiPlayerEmojPush {

    public String roomId;
    public int emoj;
    public long uid;

    public MultiPlayerEmojPush() {
    }

    public MultiPlayerEmojPush(ImGameRoomManage.MultiPlayerGameEmojPush pb) {
        this.roomId = pb.roomId;
        this.emoj = pb.emoj;
        this.uid = pb.from.uid;
    }
}
