/*
 * Public-field holder for an emoji sent in a multiplayer game room. It is filled from explicit
 * values or from a push, where uid comes from the push's from user, the sender.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.room.manage.nano.ImGameRoomManage;

public class MultiPlayerGameEmojInfo {

    public String roomId;
    public long uid;
    public int emoj;

    public MultiPlayerGameEmojInfo() {
    }

    public MultiPlayerGameEmojInfo(String roomId, long uid, int emoj) {
        this.roomId = roomId;
        this.uid = uid;
        this.emoj = emoj;
    }

    public MultiPlayerGameEmojInfo(ImGameRoomManage.MultiPlayerGameEmojPush push) {
        roomId = push.roomId;
        emoj = push.emoj;
        uid = push.from.uid;
    }
}
