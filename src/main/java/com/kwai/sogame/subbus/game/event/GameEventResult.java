/*
 * Either pairs a room heartbeat with a message or marks an outcome as cancelled; the two
 * constructors fill separate fields.
 */
package com.kwai.sogame.subbus.game.event;

import com.kwai.sogame.subbus.game.data.GameRoomHeartbeat;

public class GameEventResult {
    public GameRoomHeartbeat info;
    public String message;

    private boolean cancelled;

    public GameEventResult(GameRoomHeartbeat info, String message) {
        this.info = info;
        cancelled = false;
        this.message = message;
    }

    /**
     * Only the cancelled flag is set here; info and message stay null.
     */
    public GameEventResult(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public boolean getCancelled() {
        return cancelled;
    }
}
