/*
 * Turns the player's completion into an immediate finish with status 3, which releases the
 * AacAudioPlayer.
 */
package com.kwai.sogame.combus.audio;

import com.kwai.video.player.IMediaPlayer;

class CompletionListener implements IMediaPlayer.OnCompletionListener {

    final AacAudioPlayer outer;

    CompletionListener(AacAudioPlayer player) {
        this.outer = player;
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        outer.postStatus(0L, 3);
    }
}
