/*
 * Relays Arya engine callbacks for one audio segment into the owning AudioSegmentPlayer's message
 * queue, so progress ticks and the final outcome are handled on that player's thread.
 */
package com.kwai.sogame.combus.audio;

import android.os.Message;

import com.kwai.video.arya.observers.AudioSegmentPlayerObserver;

class AudioSegmentObserver extends AudioSegmentPlayerObserver {
    final AudioSegmentPlayer player;

    AudioSegmentObserver(AudioSegmentPlayer player) {
        this.player = player;
    }

    @Override
    public void onProgressed(String fileUrl, float third, float progress) {
        // The fractional progress is rounded to the nearest whole number before it is stored on
        // the player.
        player.progress = Math.round(progress);
        if (player.isRunning()) {
            Message message = player.obtainMessage();
            if (message != null) {
                message.what = 1;
                player.sendMessage(message);
            }
        }
    }

    @Override
    public void onFinished(String fileUrl, ErrorType type) {
        // A clean finish reports status 3 and any error reports status 0. Both are posted with no
        // delay, and both end with the player releasing itself.
        if (type == ErrorType.None) {
            player
                    .scheduleStatus(0, 3);
        } else {
            player
                    .scheduleStatus(0, 0);
        }
    }
}
