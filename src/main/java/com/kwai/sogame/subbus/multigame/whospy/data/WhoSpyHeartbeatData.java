/*
 * Decodes a heartbeat payload into a snapshot of the room: its status, the round number, the
 * seconds left, the word, and whether dead users may chat. The static parse turns raw bytes into
 * the protobuf message and then into this type through the constructor, which copies each field
 * once.
 */
package com.kwai.sogame.subbus.multigame.whospy.data;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.game.who.spy.nano.ImGameWhoSpy;
import com.kwai.chat.components.mylogger.MyLog;

public class WhoSpyHeartbeatData {
    private static final String TAG = "WhoSpyHeartbeatData";

    private int whoSpyRoomStatus;
    private int roundNo;
    private int leftSeconds;
    private String word;
    private boolean deadUserChatEnable;

    /**
     * A null proto leaves the defaults: status, round and seconds at 0, word null and chat
     * disabled.
     */
    public WhoSpyHeartbeatData(ImGameWhoSpy.WhoSpyHeartbeatData proto) {
        if(proto!=null){
            whoSpyRoomStatus=proto.roomStatus;
            roundNo=proto.roundNo;
            leftSeconds=proto.leftSeconds;
            word=proto.word;
            deadUserChatEnable=proto.deadUserChatEnable;
        }
    }

    public int getWhoSpyRoomStatus() {
        return whoSpyRoomStatus;
    }

    public void setWhoSpyRoomStatus(int whoSpyRoomStatus) {
        this.whoSpyRoomStatus = whoSpyRoomStatus;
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

    public boolean isDeadUserChatEnable() {
        return deadUserChatEnable;
    }

    public void setDeadUserChatEnable(boolean deadUserChatEnable) {
        this.deadUserChatEnable = deadUserChatEnable;
    }

    /**
     * Returns null in two logged cases: null or zero-length bytes, and bytes the protobuf parser
     * rejects. A byte[0] payload therefore never reaches parseFrom.
     */
    public static WhoSpyHeartbeatData parse(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            MyLog.i(TAG, "parse bytes is null");
            return null;
        } else {
            ImGameWhoSpy.WhoSpyHeartbeatData proto;
            try {
                // Only InvalidProtocolBufferNanoException is caught. The new object is built
                // inside the try, so it is returned only after a clean decode.
                proto = ImGameWhoSpy.WhoSpyHeartbeatData.parseFrom(bytes);
                return new WhoSpyHeartbeatData(proto);
            } catch (InvalidProtocolBufferNanoException ex) {
                MyLog.e("HeartbeatData parse Error!");
                return null;
            }
        }
    }
}
