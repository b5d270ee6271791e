/*
 * Forwards the buffering percentage from MediaPlayer to the manager's PlaybackObserver when one is
 * set. The debug log prints true when the callback runs off the main looper.
 */
package com.kwai.sogame.combus.audio;

import android.media.MediaPlayer;
import android.os.Looper;

import com.kwai.chat.components.log.Logger;

class MediaBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    final MediaPlayerManager outer;

    MediaBufferingListener(MediaPlayerManager manager) {
        outer = manager;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        Logger.debug("MyMediaPlayerImpl", "onBufferingUpdate:" + (Looper.myLooper() != Looper.getMainLooper()));
        if (outer.listener != null) {
            outer.listener.onBufferingUpdate(percent);
        }
    }
}
