/*
 * Holds a room id, a creator, a multi-game flag, init params and an entry callback in one object.
 * The constructor stores the given references as they are, and every field stays public and
 * mutable.
 */
package com.kwai.sogame.subbus.linkmic.mgr.livesdk;

import com.kwai.sogame.subbus.linkmic.mgr.LinkMicInitParams;

public class StashParams {

    public StashParams(String roomId, String creater, boolean isMultiGame, LinkMicInitParams params, IEnterRoomCallback enterRoomCallback) {
        this.roomId = roomId;
        this.creater = creater;
        this.isMultiGame = isMultiGame;
        this.params = params;
        callback = enterRoomCallback;
    }

    public String roomId;
    public String creater;
    public boolean isMultiGame;
    public LinkMicInitParams params;
    public IEnterRoomCallback callback;
}
