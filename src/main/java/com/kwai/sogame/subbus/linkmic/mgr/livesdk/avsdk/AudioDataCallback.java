/*
 * Copies a preloaded PCM clip, slice by slice, into the audio frames the AV SDK asks for through
 * its data callback. RegisterAudioTask creates one per registration, passing itself and the
 * AudioPlayBuffer built from the source. Each call copies the next slice, advances the buffer's
 * read offset and drops the source once all of its bytes are used. The buffer is read and changed
 * under the lock on the SDK context object.
 */
package com.kwai.sogame.subbus.linkmic.mgr.livesdk.avsdk;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.linkmic.data.AudioPlayBuffer;
import com.tencent.av.sdk.AVAudioCtrl;

class AudioDataCallback extends AVAudioCtrl.RegistAudioDataCompleteCallback {
    final AudioPlayBuffer audioBuffer;
    final RegisterAudioTask outer;

    AudioDataCallback(RegisterAudioTask outer, AudioPlayBuffer audioBuffer) {
        this.outer = outer;
        this.audioBuffer = audioBuffer;
    }

    @Override
    public int onComplete(AVAudioCtrl.AudioFrame audioFrame, int dataSrc) {
        // A missing frame or frame buffer returns 1; every other path, including a caught
        // exception, returns 0.
        if (audioFrame == null || audioFrame.data == null) {
            return 1;
        }
        try {
            // 对比dataLen和数据buff长度,如果不想等，会出现这种噪音的现象
            synchronized (outer.avSdk.avContextManager.getContext()) {//解决并发的问题
                // Frames for any source but 3, or frames arriving after the source is cleared, are
                // left untouched.
                if (dataSrc == 3 && audioBuffer != null
                        && audioBuffer.getAudioSource() != null) {
                    int audioFrameDataLength = audioFrame.data.length;
                    // 从头播放时跳过44字节的wav头
                    if (audioBuffer.getBeginPlayBytes() == 0) {
                        audioBuffer.setBeginPlayBytes(44);
                    }
                    if (audioBuffer.getBeginPlayBytes() >= audioBuffer.getAudioSource().getPcmAudioData().length) {
                        // 播完置空
                        audioBuffer.setAudioSource(null);
                        return 0;
                    }

                    // For the last partial slice the copy length and dataLen shrink to the bytes
                    // left: a 1000-byte clip at offset 800 with a 320-byte frame copies 200 bytes.
                    if ((audioBuffer.getAudioSource().getPcmAudioData().length - audioBuffer.getBeginPlayBytes()) < audioFrameDataLength) {
                        audioFrameDataLength = audioBuffer.getAudioSource().getPcmAudioData().length - audioBuffer.getBeginPlayBytes();
                        audioFrame.dataLen = audioFrameDataLength;
                    }

                    // 复制音频数据
                    System.arraycopy(audioBuffer.getAudioSource().getPcmAudioData(), audioBuffer.getBeginPlayBytes(), audioFrame.data, 0, audioFrameDataLength);
                    audioBuffer.setBeginPlayBytes(audioBuffer.getBeginPlayBytes() + audioFrameDataLength);
                    if (audioBuffer.getBeginPlayBytes() >= audioBuffer.getAudioSource().getPcmAudioData().length) {
                        // 播放后置空，等待下次更新
                        audioBuffer.setAudioSource(null);
                    }
                }
            }
        } catch (Exception e) {
            Logger.logException("AvSdkImpl", e);
        }

        return 0;
    }
}
