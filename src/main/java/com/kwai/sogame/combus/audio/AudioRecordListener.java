/*
 * Turns audio kit callbacks into messages on the recorder's queue. Encoded chunks become message
 * 1, with a copied byte array and the energy in arg1. Completion becomes a successful finish, and
 * an error becomes an error finish with duration -1.
 */
package com.kwai.sogame.combus.audio;

import android.os.Message;

import com.kwai.video.ksrtckit.KSAudioKit;

import java.nio.ByteBuffer;

class AudioRecordListener implements KSAudioKit.KSAudioRecordListener {
    final AacAudioRecorder recorder;

    AudioRecordListener(AacAudioRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onEncodedAudioData(ByteBuffer data, int energy) {
        if (recorder.isAlive()) {
            Message msg = recorder.obtainMessage();
            if (msg != null) {
                msg.what = 1;
                msg.obj = AacAudioRecorder.toByteArray(data);
                msg.arg1 = energy;
                recorder.sendMessage(msg);
            }
        }
    }

    @Override
    public void onRecordComplete(int duration) {
        recorder.scheduleFinish(0L, 0, duration);
    }

    @Override
    public void onRecordError(int code) {
        recorder.scheduleFinish(0L, 1, -1);
    }
}
