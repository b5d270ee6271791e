/*
 * Load callback installed on each player's SoundPool. It plays a sample as soon as loading
 * finishes, looping it when the player stored a true loop flag for that id.
 */
package com.kwai.sogame.subbus.playstation.sound;

import android.media.SoundPool;

import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.sogame.combus.SoundSettings;

class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    final BaseEffectPlayer player;

    SoundLoadListener(BaseEffectPlayer player) {
        this.player = player;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // A nonzero status means loading failed, and the sample is left unplayed.
        if (status != 0) {
            return;
        }
        // Playback runs on AsyncTaskManager instead of the callback thread, and the stream id it
        // returns is discarded.
        AsyncTaskManager.execute(() -> {
            int loops;
            if (player.isLoopFlag(sampleId)) {
                loops = -1;
            } else {
                loops = 0;
            }
            soundPool.play(sampleId, SoundSettings.getSoundVolume(), SoundSettings.getSoundVolume(), 0, loops, 1.0f);
        });
    }
}
