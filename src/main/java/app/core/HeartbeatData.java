/*
 * Converts a serialized WhoSpyHeartbeatData protobuf into a plain object holding room status,
 * round number, remaining seconds, word and the dead-user chat flag. fromBytes is the entry point
 * for raw bytes: it parses the nano message and wraps it through the constructor. The setters let
 * the values be changed afterwards.
 */
package app.core;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.game.who.spy.nano.ImGameWhoSpy;
import com.kwai.chat.components.mylogger.Logger;

public class HeartbeatData {
    /**
     * Tag for the log written when fromBytes gets null or empty bytes; the parse-error log does
     * not use it.
     */
    private static final String TAG = "WhoSpyHeartbeatData";
    private int roomStatus;                                                                                                                       // 游戏房间状态
    private int roundNo;                                                                                                                          // 第几轮
    private int leftSeconds;                                                                                                                      // 剩余时间
    private String word;                                                                                                                          // 制词
    private boolean deadUserChatEnable;                                                                                                           // 是否允许出局用户聊天

    /**
     * Copies the five fields from the message; a null message leaves them at 0, null and false.
     */
    public HeartbeatData(ImGameWhoSpy.WhoSpyHeartbeatData data){
        if (data != null){
            roomStatus = data.roomStatus;
            roundNo = data.roundNo;
            leftSeconds = data.leftSeconds;
            word = data.word;
            deadUserChatEnable = data.deadUserChatEnable;
        }
    }

    public int getRoomStatus() {
        return roomStatus;
    }

    public void setRoomStatus(int roomStatus) {
        this.roomStatus = roomStatus;
    }

    public int getRoundNo() {
        return roundNo;
    }

    public void setRoundNo(int roundNo) {
        this.roundNo = roundNo;
    }

    public int getLeftSeconds() {
        return leftSeconds;
    }

    public void setLeftSeconds(int leftSeconds) {
        this.leftSeconds = leftSeconds;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public boolean getDeadUserChatEnable() {
        return deadUserChatEnable;
    }

    public void setDeadUserChatEnable(boolean deadUserChatEnable) {
        this.deadUserChatEnable = deadUserChatEnable;
    }

    /**
     * Returns null for null or empty input and for bytes that fail protobuf parsing, logging each
     * case; otherwise returns a new instance. Callers must check the result for null.
     */
    public static HeartbeatData fromBytes(byte[] bytes){
        HeartbeatData heartbeatData = null;
        if (bytes != null && bytes.length != 0){
            try{
                ImGameWhoSpy.WhoSpyHeartbeatData data = ImGameWhoSpy.WhoSpyHeartbeatData.parseFrom(bytes);
                return new HeartbeatData(data);
            } catch (InvalidProtocolBufferNanoException e){
                Logger.e("HeartbeatData parse Error!");
            }
        } else
            Logger.log(TAG, "parse bytes is null");
        // Reached only on the failure paths, where heartbeatData is still null.
        return heartbeatData;
    }
}
