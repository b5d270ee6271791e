/*
 * Plain holder for a room's id, status, remaining seconds and result tips, read and written
 * through its getters and setters.
 */
package com.kwai.sogame.subbus.multigame.drawgame.data;

import com.kwai.sogame.subbus.game.data.GameResultTip;

import java.util.ArrayList;
import java.util.List;

public class DrawGameState {
    private int roomId;
    private int roomStatus;
    private int leftSeconds;
    /**
     * Starts as an empty list, so getTips returns a list until setTips replaces it. The getter
     * hands out this live list, so a caller that adds to it changes this state.
     */
    private List<GameResultTip> tips = new ArrayList<>();

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getRoomStatus() {
        return roomStatus;
    }

    public void setRoomStatus(int roomStatus) {
        this.roomStatus = roomStatus;
    }

    public List<GameResultTip> getTips() {
        return tips;
    }

    public void setTips(List<GameResultTip> tips) {
        this.tips = tips;
    }

    public int getLeftSeconds() {
        return leftSeconds;
    }

    public void setLeftSeconds(int leftSeconds) {
        this.leftSeconds = leftSeconds;
    }
}
