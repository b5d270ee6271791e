/*
 * Prepared hook shared by the players a MyAdVideoPlayer creates; setting PLAYER_PREPARED runs its
 * autoAct, which starts playback immediately.
 */
package com.kwai.chat.components.myads.kwaiad;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class PreparedListener implements IMediaPlayer.OnPreparedListener {
    final MyAdVideoPlayer player;

    PreparedListener(MyAdVideoPlayer adVideoPlayer) {
        this.player = adVideoPlayer;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        player.setState(MyAdVideoPlayer.State.PLAYER_PREPARED);
    }
}
