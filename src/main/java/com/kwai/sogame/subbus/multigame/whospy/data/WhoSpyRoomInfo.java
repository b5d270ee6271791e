/*
 * Holds the room part of a game-state response: the room id, round number, status code, seconds
 * left, the word, the dead-user chat flag and a status text. parsePb copies these from the
 * response's roomInfo into this instance, and WhoSpyGameStat stores the result as its room info.
 */
package com.kwai.sogame.subbus.multigame.whospy.data;

import com.kuaishou.im.game.who.spy.nano.ImGameWhoSpy;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;

public class WhoSpyRoomInfo implements IPBParse<WhoSpyRoomInfo> {

    private String roomId;
    private int roundNo;
    private int roomStatus;
    private int lefSeconds;
    private String word;
    private boolean deadUserChatEnable;
    private String roomStatusText;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getRoundNo() {
        return roundNo;
    }

    public void setRoundNo(int roundNo) {
        this.roundNo = roundNo;
    }

    public int getRoomStatus() {
        return roomStatus;
    }

    public void setRoomStatus(int roomStatus) {
        this.roomStatus = roomStatus;
    }

    public int getLefSeconds() {
        return lefSeconds;
    }

    public void setLefSeconds(int lefSeconds) {
        this.lefSeconds = lefSeconds;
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

    public String getRoomStatusText() {
        return roomStatusText;
    }

    public void setRoomStatusText(String roomStatusText) {
        this.roomStatusText = roomStatusText;
    }

    /**
     * Returns this for any WhoSpyGameStatResponse, even one without roomInfo; in that case every
     * field keeps its default or earlier value. Only a wrong type or no arguments gives null.
     */
    @Override
    public WhoSpyRoomInfo parsePb(Object... objects) {
        if (objects == null || objects.length <= 0) {
            return null;
        }
        if (objects[0] instanceof ImGameWhoSpy.WhoSpyGameStatResponse) {
            ImGameWhoSpy.WhoSpyGameStatResponse proto = (ImGameWhoSpy.WhoSpyGameStatResponse) objects[0];
            // When roomInfo is present, all seven fields are overwritten together from that one
            // response.
            if (proto.roomInfo != null) {
                roomId = proto.roomInfo.roomId;
                roundNo = proto.roomInfo.roundNo;
                roomStatus = proto.roomInfo.roomStatus;
                // lefSeconds is filled from the response's leftSeconds field.
                lefSeconds = proto.roomInfo.leftSeconds;
                word = proto.roomInfo.word;
                deadUserChatEnable = proto.roomInfo.deadUserChatEnable;
                roomStatusText = proto.roomInfo.roomStatusText;
            }
            return this;
        }
        return null;
    }

    @Override
    public ArrayList<WhoSpyRoomInfo> parsePbArray(Object... objects) {
        return null;
    }

    /**
     * Returns the same value as getRoomStatus under a shorter name.
     */
    public int getStatus() {
        return roomStatus;
    }
}
