/*
 * Decodes a heartbeat payload into room status, chat flag, remaining seconds, drawer uid and word
 * fields. fromBytes parses the raw bytes and hands the message to the constructor.
 */
package com.kwai.sogame.subbus.multigame.drawgame.data;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.game.draw.guess.nano.ImGameDrawGuess;
import com.kwai.chat.components.mylogger.Logger;

public class HeartbeatRecord {
    private static final String TAG = "HeartBeatData";
    public int roomStatus;

    public boolean chatForbidden;
    public int leftSeconds;
    public long drawUid;
    public String guessWordHint;
    public String guessWord;

    /**
     * With a null message every field keeps its default: 0, false or null.
     */
    public HeartbeatRecord(ImGameDrawGuess.HeartbeatData pb) {
        if (pb != null) {
            roomStatus = pb.roomStatus;
            leftSeconds = pb.leftSeconds;
            // Only the uid is kept from the nested drawUser message.
            drawUid = pb.drawUser.uid;
            guessWordHint = pb.guessWordHint;
            guessWord = pb.guessWord;
            chatForbidden = pb.chatForbidden;
        }
    }

    public static HeartbeatRecord fromBytes(byte[] bytes) {
        // Null or empty input is logged under TAG and gives null without a parse attempt. A
        // malformed payload is also logged and gives null, so callers must check for null.
        if (bytes == null || bytes.length == 0) {
            Logger.logWithTag(TAG, "parse bytes is null.");
            return null;
        }
        try {
            ImGameDrawGuess.HeartbeatData pb = ImGameDrawGuess.HeartbeatData.parseFrom(bytes);
            return new HeartbeatRecord(pb);
        } catch (InvalidProtocolBufferNanoException e) {
            Logger.e("HeartbeatData parse Error!");
        }
        return null;
    }
}
