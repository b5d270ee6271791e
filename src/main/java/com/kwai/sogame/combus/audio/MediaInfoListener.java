/*
 * Forwards MediaPlayer info events to the manager's observer when one is set.
 */
package com.kwai.sogame.combus.audio;

import android.media.MediaPlayer;
import android.os.Looper;

import com.kwai.chat.components.log.Logger;

class MediaInfoListener implements MediaPlayer.OnInfoListener {
    final MediaPlayerManager outer;

    MediaInfoListener(MediaPlayerManager manager) {
        outer = manager;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        Logger.debug("MyMediaPlayerImpl", "onInfo:" + (Looper.myLooper() != Looper.getMainLooper()));
        if (outer.listener != null) {
            outer.listener.onInfo(what, extra);
        }
        // Returning false tells MediaPlayer the info event was not handled here.
        return false;
    }
}
