/*
 * Registers an AV SDK callback that plays a mic config's PCM data as audio source type 3. It
 * builds the frame format from the config, then registers, formats and sets volume on the
 * context's audio control. It does nothing when the config or the AV context is missing.
 */
package com.kwai.sogame.subbus.linkmic.mgr.avsdk;

import com.kwai.sogame.subbus.linkmic.audio.AudioPlayer;
import com.kwai.sogame.subbus.linkmic.data.MicConfig;
import com.kwai.sogame.subbus.linkmic.data.MicSessionState;
import com.tencent.av.sdk.AVAudioCtrl;

class AudioDataSetupTask implements Runnable {

    final AvSdkImpl manager;
    final MicConfig audioSource;
    final float volume;

    AudioDataSetupTask(AvSdkImpl manager, MicConfig audioSource, float volume) {
        this.manager = manager;
        this.audioSource = audioSource;
        this.volume = volume;
    }

    @Override
    public void run() {
        if (audioSource != null && manager.avContextHolder.getAvContext() != null) {
            AVAudioCtrl.AudioFrameDesc desc = new AVAudioCtrl.AudioFrameDesc();
            // The format comes from the config's type, status and level getters, used as sample
            // rate, channel count and bit depth.
            desc.sampleRate = audioSource.getType();
            desc.channelNum = audioSource.getStatus();
            desc.bits = audioSource.getLevel();
            desc.srcTye = 3;
            // Each run creates a fresh session, so playback restarts from offset 0 in the
            // callback.
            final MicSessionState pcmSource = AudioPlayer.createSession(audioSource);
            manager.avContextHolder.getAvContext().getAudioCtrl().registAudioDataCallback(3, new AudioDataCallback(this, pcmSource));
            manager.avContextHolder.getAvContext().getAudioCtrl().setAudioDataFormat(3, desc);
            // The dB volume is volume times 121, truncated; for example, 0.5 gives 60.5, which
            // becomes 60.
            manager.avContextHolder.getAvContext().getAudioCtrl().SetAudioDataDBVolume(3, (int) (volume * 121));
            manager.avContextHolder.getAvContext().getAudioCtrl().setAudioDataVolume(3, volume);
        }
    }

}
