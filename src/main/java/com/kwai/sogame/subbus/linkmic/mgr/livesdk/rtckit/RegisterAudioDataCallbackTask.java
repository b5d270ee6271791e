/*
 * Runnable that plays the sound file named by an AudioFormatInfo through the owner's rtcKit, after
 * setting the effect volume. It registers no callback and reports nothing back.
 */
package com.kwai.sogame.subbus.linkmic.mgr.livesdk.rtckit;

import android.text.TextUtils;

import com.kwai.sogame.subbus.linkmic.data.AudioFormatInfo;

class RegisterAudioDataCallbackTask implements Runnable {
    final AryaLinkMic owner;
    final AudioFormatInfo effectSound;
    final float volume;

    RegisterAudioDataCallbackTask(AryaLinkMic owner, AudioFormatInfo effectSound, float volume) {
        this.owner = owner;
        this.effectSound = effectSound;
        this.volume = volume;
    }

    @Override
    public void run() {
        owner.logInfo("registerAudioDataCallback");
        // A null info or an empty path only logs an error. A missing rtcKit is skipped without any
        // log.
        if (effectSound == null || TextUtils.isEmpty(effectSound.getPath())) {
            owner.logError("registerAudioDataCallback fail -- EffectSoundModel empty!");
            return;
        }
        if (owner.rtcKit != null) {
            owner.rtcKit.setAudioEffectVolume(volume);
            owner.rtcKit.playAudioEffect(effectSound.getPath());
        }
    }
}
