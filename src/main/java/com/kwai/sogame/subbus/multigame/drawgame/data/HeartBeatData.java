/*
 * Decodes a serialized HeartbeatData protobuf into plain fields for the current room state. These
 * cover status, seconds left, the drawer's uid, the word and its hint, and whether chat is
 * forbidden.
 */
package com.kwai.sogame.subbus.multigame.drawgame.data;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.game.draw.guess.nano.ImGameDrawGuess;
import com.kwai.chat.components.mylogger.MyLog;

public class HeartBeatData {

    private static final String TAG = "HeartBeatData";

    public int roomStatus;

    public int leftSeconds;

    public long drawUser;

    public String guessWordHint;

    public String guessWord;

    public boolean chatForbidden;

    /**
     * A null message leaves every field at its default (0, false or null). Otherwise drawUser must
     * be present, because its uid is read directly.
     */
    public HeartBeatData(ImGameDrawGuess.HeartbeatData data){
        if(data != null){
            this.roomStatus = data.roomStatus;
            this.leftSeconds = data.leftSeconds;
            this.drawUser = data.drawUser.uid;
            this.guessWordHint = data.guessWordHint;
            this.guessWord = data.guessWord;
            this.chatForbidden = data.chatForbidden;
        }
    }


    /**
     * Null or empty input and bytes that fail protobuf parsing both return null, so callers can
     * only tell the two cases apart from the log.
     */
    public static HeartBeatData parse(byte[] bytes){
        if(bytes == null || bytes.length == 0){
            MyLog.i(TAG, "parse bytes is null.");
            return null;
        }
        try {
            ImGameDrawGuess.HeartbeatData data = ImGameDrawGuess.HeartbeatData.parseFrom(bytes);
            HeartBeatData heartBeatData = new HeartBeatData(data);
            return heartBeatData;
        } catch (InvalidProtocolBufferNanoException e) {
            MyLog.e("HeartbeatData parse Error!");
            return null;
        }
    }
}
