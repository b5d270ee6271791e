/*
 * Marks the manager ready, applies any positive pending seek once and clears it, then notifies the
 * observer. Because ready gates the manager's queries and seekTo, this callback is what makes
 * position, duration and direct seeks available.
 */
package com.kwai.sogame.combus.audio;

import android.media.MediaPlayer;
import android.os.Looper;

import com.kwai.chat.components.log.Logger;

class MediaPreparedListener implements MediaPlayer.OnPreparedListener {

    final MediaPlayerManager outer;

    MediaPreparedListener(MediaPlayerManager mediaPlayerImpl) {
        this.outer = mediaPlayerImpl;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        outer.ready = true;
        Logger.debug("MyMediaPlayerImpl", "onPrepared:" + (Looper.myLooper() != Looper.getMainLooper()));
        if (outer.pendingSeek > 0) {
            outer.mediaPlayer.seekTo(outer.pendingSeek);
            outer.pendingSeek = 0;
        }
        if (outer.listener != null) {
            outer.listener.onPrepared();
        }
    }
}
