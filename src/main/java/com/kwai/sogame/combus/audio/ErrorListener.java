/*
 * On any player error, posts an immediate finish with status 0, which releases the AacAudioPlayer;
 * what and extra are ignored.
 */
package com.kwai.sogame.combus.audio;

import com.kwai.video.player.IMediaPlayer;

class ErrorListener implements IMediaPlayer.OnErrorListener {
    final AacAudioPlayer outer;

    ErrorListener(AacAudioPlayer aacAudioPlayer) {
        this.outer = aacAudioPlayer;
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        outer.postStatus(0L, 0);
        return false;
    }
}
