/*
 * Decodes a heartbeat from the draw-and-guess game into the room status, seconds left, drawing
 * user, word hint, word and chat flag. parse turns raw bytes into the protobuf message, then
 * copies its fields through the constructor.
 */
package com.kwai.sogame.subbus.multigame.drawgame.data;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.game.draw.guess.nano.ImGameDrawGuess;
import com.kwai.chat.components.log.Logger;

public class HeartbeatInfo {
    public int roomStatus;
    public int leftSeconds;
    public boolean chatForbidden;
    public String guessWordHint;
    public String guessWord;
    public long drawUserId;

    public HeartbeatInfo(ImGameDrawGuess.HeartbeatData heartbeatData) {
        // A null message leaves every field at its default: zero, false or null.
        if (heartbeatData != null) {
            roomStatus = heartbeatData.roomStatus;
            leftSeconds = heartbeatData.leftSeconds;
            drawUserId = heartbeatData.drawUser.uid;
            guessWordHint = heartbeatData.guessWordHint;
            guessWord = heartbeatData.guessWord;
            chatForbidden = heartbeatData.chatForbidden;
        }
    }

    public static HeartbeatInfo parse(byte[] bytes) {
        HeartbeatInfo result = null;
        // Null or empty input is logged as a warning and returns null without attempting to parse.
        if ((bytes == null) || (bytes.length == 0)) {
            Logger.warn("HeartBeatData", "parse bytes is null.");
            return null;
        }
        try {
            ImGameDrawGuess.HeartbeatData pbHeartbeatData = ImGameDrawGuess.HeartbeatData.parseFrom(bytes);
            result = new HeartbeatInfo(pbHeartbeatData);
        } catch (InvalidProtocolBufferNanoException e) {
            // Malformed bytes are logged and also return null, so callers need only a null check.
            Logger.error("HeartbeatData parse Error!");
            return null;
        }
        return result;
    }

}
