package com.kwai.chat.components.player;

/**
 * The state of one playback as a player observer sees it: its status (the myaudio PlayerStatus
 * type: 0 done, 1 preparing, 2 playing, 3 idle, ...) and the position the playback was started
 * for (the id its player reports).
 */
public class PlayState {
    public int status;
    public long position;

    public PlayState(int status) {
        this.status = status;
    }
}
