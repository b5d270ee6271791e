/*
 * When the AacAudioPlayer's media player is prepared, records its duration, starts playback and
 * posts the first tick message 1. That tick moves the status from 1 to 2 and begins the 200 ms
 * tick loop.
 */
package com.kwai.sogame.combus.audio;

import android.os.Message;

import com.kwai.video.player.IMediaPlayer;

class PreparedListener implements IMediaPlayer.OnPreparedListener {
    final AacAudioPlayer outer;

    PreparedListener(AacAudioPlayer player) {
        this.outer = player;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        if (outer.player != null) {
            outer.durationMs = Math.round((float) outer.player.getDuration());
            outer.player.start();
            Message msg = outer.obtainMessage();
            if (msg != null) {
                msg.what = 1;
                outer.sendMessage(msg);
            }
        }
    }
}
