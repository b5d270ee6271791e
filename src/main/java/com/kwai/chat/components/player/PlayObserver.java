package com.kwai.chat.components.player;

import com.kwai.chat.components.myaudio.MediaPlayerObserver;
import com.kwai.chat.components.myaudio.PlayerStatus;

/**
 * A player observer that hears each status as a {@link PlayState}: the status of the
 * PlayerStatus and, as the position, the id the player was started with. Runs on the notifying
 * thread.
 */
public abstract class PlayObserver extends MediaPlayerObserver {

    public PlayObserver() {
        super(null);
    }

    @Override
    public void playerStatusChanged(PlayerStatus status) {
        PlayState state = new PlayState(status.type);
        state.position = status.uniqueId;
        onStateChanged(state);
    }

    public abstract void onStateChanged(PlayState state);
}
