/*
 * Holds a room snapshot copied field by field from the protobuf RoomInfo. It has the heartbeat
 * fields plus the room id.
 */
package com.kwai.sogame.subbus.multigame.drawgame.data;

import com.kuaishou.im.game.draw.guess.nano.ImGameDrawGuess;

public class RoomData {
    public String roomId;
    public long drawUserId;
    public int roomStatus;
    public String guessWord;
    public String guessWordHint;
    public boolean chatForbidden;
    public int leftSeconds;

    public static RoomData fromProto(ImGameDrawGuess.RoomInfo roomInfo) {
        // A null message returns null rather than an empty RoomData, so the stat parser's roomInfo
        // can end up null.
        if (roomInfo == null) {
            return null;
        }
        RoomData data = new RoomData();
        data.drawUserId = (roomInfo.drawUser.uid);
        data.guessWord = (roomInfo.guessWord);
        data.guessWordHint = (roomInfo.guessWordHint);
        data.leftSeconds = (roomInfo.leftSeconds);
        data.roomId = (roomInfo.roomId);
        data.roomStatus = (roomInfo.roomStatus);
        data.chatForbidden = (roomInfo.chatForbidden);
        return data;
    }
}
