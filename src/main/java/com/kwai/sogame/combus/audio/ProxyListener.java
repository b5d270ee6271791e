/*
 * Wraps a caller's AudioStateHandler for a BasePlayer and forwards every state to it. The player's
 * own state is stored, and the player reset, only for states whose position matches the player's
 * current one. When playback ends with queueing enabled and items waiting, the next item starts
 * instead.
 */
package com.kwai.sogame.combus.audio;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.player.AudioStateHandler;
import com.kwai.chat.components.player.PlayState;

public class ProxyListener extends AudioStateHandler {

    final BasePlayer player;
    private AudioStateHandler listener;
    private boolean playNext;

    public ProxyListener(BasePlayer player, AudioStateHandler listener, boolean playNext) {
        super(AppContext.getLooper());
        this.player = player;
        this.listener = listener;
        this.playNext = playNext;
    }

    @Override
    public void onStateChanged(PlayState state) {
        // Position identifies the item, so a late state for position 5000 after the player moved
        // to 0 is forwarded but neither stored nor allowed to reset the player.
        if (state.position == player.position) {
            player.state = state;
        }

        if (listener != null) {
            listener.onStateChanged(state);
        }

        // playback has ended (status 0 or 3)
        if (state.status == 0 || state.status == 3) {
            if (playNext && player.hasQueue()) {
                player.playNext();
            } else if (state.position == player.position) {
                player.reset();
            }
        }
    }
}
