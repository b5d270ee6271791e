/*
 * Holds one emoji event of a multi-player room, namely the room id, sender uid and emoji code,
 * built by hand or copied from a MultiPlayerGameEmojPush.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.room.manage.nano.ImGameRoomManage;

public class MultiEmojiInfo {

    public String roomId;
    public long from;
    public int emoji;

    public MultiEmojiInfo() {
    }

    public MultiEmojiInfo(String roomId, long from, int emoji) {
        this.roomId = roomId;
        this.from = from;
        this.emoji = emoji;
    }

    public MultiEmojiInfo(ImGameRoomManage.MultiPlayerGameEmojPush push) {
        roomId = push.roomId;
        emoji = push.emoj;
        from = push.from.uid;
    }
}
