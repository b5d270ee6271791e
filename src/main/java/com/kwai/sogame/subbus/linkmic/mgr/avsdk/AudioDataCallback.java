/*
 * Feeds PCM bytes from a mic session into audio frames that the AV SDK asks for, one frame per
 * onComplete call. The session's status works as a read offset into its config's byte array, and
 * the config is cleared once every byte has been handed out. Reads and writes of that offset
 * happen while holding the AV context's monitor.
 */
package com.kwai.sogame.subbus.linkmic.mgr.avsdk;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.linkmic.data.MicSessionState;
import com.tencent.av.sdk.AVAudioCtrl;

class AudioDataCallback extends AVAudioCtrl.RegistAudioDataCompleteCallback {

    final AudioDataSetupTask setupTask;
    final MicSessionState pcmSource;

    AudioDataCallback(AudioDataSetupTask setupTask, MicSessionState pcmSource) {
        this.setupTask = setupTask;
        this.pcmSource = pcmSource;
    }

    @Override
    public int onComplete(AVAudioCtrl.AudioFrame audioFrame, int audioType) {
        // A frame with no data array gets return code 1; every other path, including a caught
        // exception, returns 0.
        if (audioFrame == null || audioFrame.data == null) {
            return 1;
        }
        try {
            // If getAvContext() returns null, synchronized throws a NullPointerException, which
            // the catch below logs.
            synchronized (setupTask.manager.avContextHolder.getAvContext()) {
                if (audioType != 3
                        || pcmSource == null
                        || pcmSource.getConfig() == null) {
                    return 0;
                }
                int bufferSize = audioFrame.data.length;
                //跳过44字节头部信息
                if (pcmSource.getStatus() == 0) {
                    pcmSource.setStatus(44);
                }
                if (pcmSource.getStatus() >= pcmSource.getConfig().getData().length) {
                    pcmSource.setConfig(null);
                    return 0;
                }
                // Worked case: data length 1000, offset 44, frame buffer 960 gives 956 bytes left,
                // so only 956 are copied and dataLen marks the shorter valid length.
                if (pcmSource.getConfig().getData().length - pcmSource.getStatus() < bufferSize) {
                    bufferSize = pcmSource.getConfig().getData().length - pcmSource.getStatus();
                    // set valid data length in buffer
                    audioFrame.dataLen = bufferSize;
                }
                System.arraycopy(pcmSource.getConfig().getData(), pcmSource.getStatus(), audioFrame.data, 0, bufferSize);
                pcmSource.setStatus(pcmSource.getStatus() + bufferSize);
                // Once the offset reaches the end, the config is cleared, so later calls return
                // before copying anything.
                if (pcmSource.getStatus() >= pcmSource.getConfig().getData().length) {
                    pcmSource.setConfig(null);
                }
            }
        } catch (Exception e) {
            Logger.exception("AvSdkImpl", e);
        }
        return 0;
    }
}
