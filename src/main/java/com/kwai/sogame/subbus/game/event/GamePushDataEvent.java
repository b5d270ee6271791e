/*
 * Holds one game data push for a room: the game id, the room id, a subcommand string and a raw
 * byte payload. It is filled either from an ImGameOp.GamePush message or from the four values
 * directly, and toString prints all four.
 */
package com.kwai.sogame.subbus.game.event;

import com.kuaishou.im.game.nano.ImGameOp;

import java.util.Arrays;

/**
 * 游戏数据推送Event
 */
public class GamePushDataEvent {
    
    /**
     * 游戏ID
     */
    private String gameId;
    
    /**
     * 所在的房间ID
     */
    private String roomId;
    
    private String subCommand;

    private byte[] payload;

    public GamePushDataEvent(ImGameOp.GamePush gamePush) {
        // A null push leaves every field null instead of throwing.
        if(gamePush != null){
            this.gameId = gamePush.gameId;
            this.roomId = gamePush.roomId;
            this.subCommand = gamePush.subCommand;
            this.payload = gamePush.payload;
        }
    }

    public GamePushDataEvent(String gameId, String roomId, String subCommand, byte[] payload) {
        this.gameId = gameId;
        this.roomId = roomId;
        this.subCommand = subCommand;
        this.payload = payload;
    }

    public String getGameId() {
        return gameId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getSubCommand() {
        return subCommand;
    }

    /**
     * Returns the array reference stored at construction, so any change to its bytes is seen by
     * every holder of this event.
     */
    public byte[] getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        // Arrays.toString lists every payload byte as a signed decimal, or prints null when there
        // is no payload, so large payloads give long strings.
        return "GamePushDataEvent{" +
            "gameId='" + gameId + '\'' +
            ", roomId='" + roomId + '\'' +
            ", subCommand='" + subCommand + '\'' +
            ", payload=" + Arrays.toString(payload) +
            '}';
    }
}
