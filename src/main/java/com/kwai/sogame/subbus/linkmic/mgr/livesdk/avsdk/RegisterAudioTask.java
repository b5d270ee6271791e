/*
 * Runnable that sets the AV SDK up to play an external PCM clip as source 3. It describes the
 * clip's format, builds a play buffer from it with WavConverter and registers an AudioDataCallback
 * that feeds that buffer to the SDK. It then sets the source's format and both volume settings.
 */
package com.kwai.sogame.subbus.linkmic.mgr.livesdk.avsdk;

import com.kwai.sogame.subbus.linkmic.data.AudioFormatInfo;
import com.kwai.sogame.subbus.linkmic.data.AudioPlayBuffer;
import com.kwai.sogame.subbus.linkmic.audio2.WavConverter;
import com.tencent.av.sdk.AVAudioCtrl;

class RegisterAudioTask implements Runnable {
    final AvSdkImpl avSdk;
    final AudioFormatInfo audioSource;
    final float volume;

    RegisterAudioTask(AvSdkImpl avSdk, AudioFormatInfo audioSource, float volume) {
        this.avSdk = avSdk;
        this.audioSource = audioSource;
        this.volume = volume;
    }

    @Override
    public void run() {
        // A null source or a missing SDK context returns before any SDK call, leaving registration
        // and volumes unchanged.
        if (audioSource == null || avSdk.avContextManager.getContext() == null) {
            return;
        }
        avSdk.logInfo("registerAudioDataCallback");
        // Sample rate, channel count and bits come straight from the source. This description
        // reaches the SDK through setAudioDataFormat only after the data callback is registered.
        AVAudioCtrl.AudioFrameDesc audioDesc = new AVAudioCtrl.AudioFrameDesc();
        audioDesc.sampleRate = audioSource.getSampleRate();
        audioDesc.channelNum = audioSource.getChannelNum();
        audioDesc.bits = audioSource.getBits();
        // Source id 3 matches the id passed to each audio control call below. In the DB volume
        // call the cast applies after the multiply, so 0.5 gives 60 and 1.0 gives 121.
        audioDesc.srcTye = 3;
        //设置模式数据
        final AudioPlayBuffer audioModel = WavConverter.createModel(audioSource);
        //注册声音数据输入回调
        avSdk.avContextManager.getContext().getAudioCtrl()
                .registAudioDataCallback(3, new AudioDataCallback(this, audioModel));
        //设置外接音频输入参数
        avSdk.avContextManager.getContext().getAudioCtrl()
                .setAudioDataFormat(3, audioDesc);
        // 设置通用音频发音总音量 volume * 121, DB区间
        avSdk.avContextManager.getContext().getAudioCtrl()
                .SetAudioDataDBVolume(3, (int) (volume * 121));
        // 设置通用音频发音总音量
        avSdk.avContextManager.getContext().getAudioCtrl()
                .setAudioDataVolume(3, volume);
    }
}
