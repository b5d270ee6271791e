/*
 * Carries either heartbeat data for a room or a quit request, and the constructor used decides
 * which. The first constructor always sets needQuit to false.
 */
package com.kwai.sogame.subbus.game.event;

import com.kwai.sogame.subbus.game.data.GameMultiHeartBeatData;

public class MultiHeartBeatEvent {

    public GameMultiHeartBeatData data;
    public String roomId;
    private boolean needQuit;

    public MultiHeartBeatEvent(GameMultiHeartBeatData data, String roomId){
        this.data = data;
        this.needQuit = false;
        this.roomId = roomId;
    }

    /**
     * Quit case: data and roomId stay null, so receivers check needQuit before reading them.
     */
    public MultiHeartBeatEvent(boolean needQuit){
        this.needQuit = needQuit;
    }

    public boolean needQuit() {
        return needQuit;
    }
}
