/*
 * On completion, clears the manager's ready flag so that isPlaying, getPosition and getDuration
 * fall back to false and 0 and seekTo takes the prepare path; then it tells the observer.
 */
package com.kwai.sogame.combus.audio;

import android.media.MediaPlayer;
import android.os.Looper;

import com.kwai.chat.components.log.Logger;

class MediaCompletionListener implements MediaPlayer.OnCompletionListener {

    final MediaPlayerManager outer;

    MediaCompletionListener(MediaPlayerManager mediaPlayerImpl) {
        this.outer = mediaPlayerImpl;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        outer.ready = false;
        Logger.debug("MyMediaPlayerImpl", "onCompletion:" + (Looper.myLooper() != Looper.getMainLooper()));
        if (outer.listener != null) {
            outer.listener.onCompletion();
        }
    }
}
