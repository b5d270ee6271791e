/*
 * Passes the player's completion event to the listener given to the PlayTask that built the
 * player, and does nothing when that listener is null.
 */
package com.velbeno.plugin.magicemoji.util;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class PlayCompletionForwarder implements IMediaPlayer.OnCompletionListener {
    final PlayTask task;

    PlayCompletionForwarder(PlayTask task) {
        this.task = task;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        if (task.listener != null) {
            task.listener.onCompletion(mp);
        }
    }
}
