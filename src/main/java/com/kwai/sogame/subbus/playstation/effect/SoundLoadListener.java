/*
 * Plays an effect as soon as SoundPool finishes its first load, looping or not according to the
 * flag stored for that sample.
 */
package com.kwai.sogame.subbus.playstation.effect;

import android.media.SoundPool;
import android.util.Log;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.sogame.combus.SoundVolumeManager;

class SoundLoadListener implements SoundPool.OnLoadCompleteListener {

    final AbstractSoundPlayer owner;

    SoundLoadListener(final AbstractSoundPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadComplete(final SoundPool soundPool, final int sampleId, final int status) {
        // A nonzero status means the load failed, so the sample is logged and not played.
        if (status != 0) {
            Log.w("SoundLoadListener", "sample " + sampleId + " failed to load, status " + status);
            return;
        }
        // The play runs as an urgent thread-pool task rather than on the handler. It overwrites
        // the owner's playingStreamId so that pause2 can stop this stream.
        ThreadPools.executeUrgent(() -> {
            int loop = (owner.isLooping(sampleId) ? -1 : 0);
            owner.playingStreamId = soundPool.play(sampleId, SoundVolumeManager.getMusicVolumeRatio(), SoundVolumeManager.getMusicVolumeRatio(), 0, loop, 1);
        });
    }
}
