/*
 * Prepared-callback adapter that PlayTask registers on each player it builds, holding a reference
 * to that task.
 */
package com.velbeno.plugin.magicemoji.util;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class PlayPreparedForwarder implements IMediaPlayer.OnPreparedListener {
    final PlayTask task;

    PlayPreparedForwarder(PlayTask task) {
        this.task = task;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
    }
}
