/*
 * Leave notice with public Gson-mapped fields for the game id, room id, a result code and a
 * command string, plus a readable toString.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.google.gson.annotations.SerializedName;

public class PSGameLeaveEvent {

    @SerializedName("gameId")
    public String gameId;

    @SerializedName("roomId")
    public String roomId;

    /**
     * Stays 0 when the no-argument constructor is used or the gameResult key is missing.
     */
    @SerializedName("gameResult")
    public int gameResult = 0;

    @SerializedName("sendLeaveRequestCmd")
    public String sendLeaveRequestCmd;

    /**
     * Leaves all three strings null and gameResult at 0.
     */
    public PSGameLeaveEvent() {
    }

    public PSGameLeaveEvent(String gameId, String roomId, int gameResult, String sendLeaveRequestCmd) {
        this.gameId = gameId;
        this.roomId = roomId;
        this.gameResult = gameResult;
        this.sendLeaveRequestCmd = sendLeaveRequestCmd;
    }

    @Override
    public String toString() {
        // Quotes the three string fields but not gameResult, e.g. PSGameLeaveEvent{gameId='g',
        // roomId='r', gameResult=1, sendLeaveRequestCmd='c'}; a null string prints as 'null'.
        return "PSGameLeaveEvent{" + "gameId='" + gameId + '\'' + ", roomId='" + roomId + '\'' + ", gameResult="
                + gameResult + ", sendLeaveRequestCmd='" + sendLeaveRequestCmd + '\'' + '}';
    }
}
