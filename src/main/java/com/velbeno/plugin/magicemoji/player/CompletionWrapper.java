/*
 * Wraps PlayTask's optional completion listener; on completion it calls that listener first and
 * then clears the player's playing flag.
 */
package com.velbeno.plugin.magicemoji.player;

import android.media.MediaPlayer;

class CompletionWrapper implements MediaPlayer.OnCompletionListener  {

    final PlayTask task;

    CompletionWrapper(PlayTask task) {
        this.task = task;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (task.completionListener != null) {
            task.completionListener.onCompletion(mp);
        }
        task.player.playing = false;
    }
}
