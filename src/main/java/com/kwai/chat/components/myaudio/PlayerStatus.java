package com.kwai.chat.components.myaudio;

/**
 * A player's state as sent to its {@link MediaPlayerObserver}s: the state type and the id of the
 * player that sent it.
 */
public class PlayerStatus {

    public final int type;

    public final long uniqueId;

    public PlayerStatus(int type) {
        this(type, 0);
    }

    public PlayerStatus(int type, long uniqueId) {
        this.type = type;
        this.uniqueId = uniqueId;
    }
}
