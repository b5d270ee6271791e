/*
 * Completion hook set on every IjkMediaPlayer that a MyAdVideoPlayer builds. It moves the player
 * to PLAYER_COMPLETE, whose autoAct then notifies the player's listener.
 */
package com.kwai.chat.components.myads.kwaiad;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class CompletionListener implements IMediaPlayer.OnCompletionListener {
    final MyAdVideoPlayer player;

    CompletionListener(MyAdVideoPlayer adVideoPlayer) {
            this.player = adVideoPlayer;
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        player.setState(MyAdVideoPlayer.State.PLAYER_COMPLETE);
    }


}
