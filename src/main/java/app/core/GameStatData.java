/*
 * Holds one snapshot of a game room's state, read from the roomInfo of a WhoSpyGameStatResponse.
 * The PbParser entry point parsePb forwards its arguments to parseFromArgs, which fills this same
 * instance and returns it. On success the object returned is the object parsePb was called on.
 */
package app.core;

import com.kuaishou.im.game.who.spy.nano.ImGameWhoSpy;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class GameStatData implements PbParser {
    /**
     * Set only by setRoomId or parseFromArgs, and null until one of them runs.
     */
    private String roomId;
    private int roundNo;                                           // 第几轮
    private int roomStatus;                                        // 游戏房间状态
    private int leftSeconds;                                       // 剩余时间
    private String word;                                           // 制词
    private boolean deadUserChatEnable;                            // 是否允许出局用户聊天
    private String roomStatusText;                                 // 房间游戏状态的描述

    /**
     * The array is passed straight through as the varargs of parseFromArgs, so a null array
     * arrives there as params == null.
     */
    @Override public Object parsePb(Object[] args) {
        return parseFromArgs(args);
    }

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

    public String getRoomStatusText() {
        return roomStatusText;
    }

    public void setRoomStatusText(String roomStatusText) {
        this.roomStatusText = roomStatusText;
    }

    /**
     * Reads only params[0]. Returns null when params is null or empty, or when params[0] is not a
     * WhoSpyGameStatResponse; otherwise returns this.
     */
    public GameStatData parseFromArgs(Object... params) {
        if (params != null && params.length > 0){
            if (params[0] instanceof ImGameWhoSpy.WhoSpyGameStatResponse){
                ImGameWhoSpy.WhoSpyGameStatResponse response = (ImGameWhoSpy.WhoSpyGameStatResponse)params[0];
                // If roomInfo is null the fields keep their previous values and this is still
                // returned, so a non-null result does not prove the fields were filled.
                if (response.roomInfo != null){
                    roomId = response.roomInfo.roomId;
                    roundNo = response.roomInfo.roundNo;
                    roomStatus = response.roomInfo.roomStatus;
                    leftSeconds = response.roomInfo.leftSeconds;
                    word = response.roomInfo.word;
                    deadUserChatEnable = response.roomInfo.deadUserChatEnable;
                    roomStatusText = response.roomInfo.roomStatusText;
                }
            } else
                return null;
        } else
            return null;

        return this;
    }

    @Override
    public ArrayList<GameStatData> parsePbArray(Object... objects) {
        return null;
    }
}
