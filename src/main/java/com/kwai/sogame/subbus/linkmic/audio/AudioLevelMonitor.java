/*
 * Measures microphone loudness outside the link-mic engine: start() spawns a thread that runs
 * run(), which opens an AudioRecord, reads 16-bit mono PCM in a loop and publishes a decibel level
 * in the volatile mVolume until stop() clears mIsRunning. Negative mVolume values double as state
 * codes, and start() reads them to decide whether a new thread is needed. The sample rate and
 * frame size are chosen once, when the class loads, by probing which rate the device accepts.
 */
package com.kwai.sogame.subbus.linkmic.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.kwai.chat.components.log.Logger;
import com.xiaomi.channel.common.audio.AudioCodec;

public class AudioLevelMonitor implements Runnable {
    /**
     * Lets initialize() reuse an existing recorder; the stop path and the zero-read path both
     * clear it, so the next run builds a fresh recorder.
     */
    private boolean mInited;
    private volatile boolean mIsRunning;
    private AudioRecord mAudioRecord;
    private volatile float mVolume = -2F; //-1:启动录制中 -2:停止 非负值:实时响度, -3:启动录制失败, -4:运行时获取到0字节数据

    private static final int[] sampleRates = new int[]{16000, 8000};

    private static int sampleRate;
    /**
     * Frame size from computeBufferSize; run() allocates four times this many shorts for each
     * read.
     */
    private static int bufferSize;

    static {
        detectSampleRate();
    }

    private boolean initialize() {
        if (mInited) {
            return true;
        }
        mAudioRecord = createRecorder();
        mInited = (mAudioRecord != null);
        return mInited;
    }

    private AudioRecord createRecorder() {
        AudioRecord recorder = null;
        int channelConfig = AudioFormat.CHANNEL_IN_MONO;
        // An error code instead of a size means the device rejects the rate or format; either code
        // gives null, so initialize() reports failure.
        int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        if (minBufferSize == AudioRecord.ERROR_BAD_VALUE || minBufferSize == AudioRecord.ERROR) {
            return null;
        }
        recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT,
                minBufferSize * 8);
        // Construction can succeed while the mic is still unusable, so the state is checked and a
        // failed recorder is released before null is returned.
        if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
            try {
                recorder.release();
                recorder = null;
            } catch (Throwable e) {
                Logger.log(e);
            }
            return null;
        }
        return recorder;
    }

    @Override
    public void run() {
        try {
            if (initialize()) {
                mVolume = 0;

                mIsRunning = true;
                short[] shortArray = new short[bufferSize * 4];

                mAudioRecord.startRecording();

                while (mIsRunning) {
                    int ret = mAudioRecord.read(shortArray, 0, shortArray.length);

                    // A read of zero or an error code ends recording: the recorder is released,
                    // and -4 lets a later start() launch a new thread.
                    if (ret <= 0) {
                        Logger.error("出现读0字节");
                        mIsRunning = false;

                        mVolume = -4F;
                        mAudioRecord.stop();
                        mAudioRecord.release();
                        mAudioRecord = null;
                        mInited = false;
                        return;
                    }
                    // Mean power v / ret goes through 10·log10: if every sample is ±100, v / ret
                    // is 10000 and the level is 40 dB, which getVolume reports as 0.4; full-scale
                    // samples give about 90 dB, or about 0.9.
                    long v = 0;
                    for (int i = 0; i < ret; i++) {
                        v += shortArray[i] * shortArray[i];
                    }
                    // 负值表示状态，静音时的响度不能落到负值
                    mVolume = Math.max(0F, (float) (10 * Math.log10((double) v / ret)));
                }
                // Reached after stop() cleared mIsRunning; -2 lets start() spawn a thread again.
                mAudioRecord.stop();
                mAudioRecord.release();
                mAudioRecord = null;
                mInited = false;

                mVolume = -2F;
            } else {
                // Initialization failed. start() may try again, and mVolume stays -3 until it
                // does.
                mVolume = -3F;
                mIsRunning = false;
            }
        } catch (Throwable e) {
            Logger.log(e);
        }
    }

    public void start() {
        // A thread is spawned only from -2, -3 or -4. While -1 or a level is set, a thread is
        // already starting or running. Each of these is moved to -1 here.
        if (mVolume < -1F) {
            mVolume = -1F;
            new Thread(this).start();
        }
    }

    public void stop() {
        mIsRunning = false;
    }

    /**
     * Dividing by 100 turns the state codes into -0.01 (starting), -0.02 (stopped), -0.03 (start
     * failed) and -0.04 (zero read).
     */
    public float getVolume() {
        return mVolume / 100F;
    }

    /**
     * Runs once from the static initializer. Each candidate gets a throwaway recorder that the
     * finally block releases even when the rate is accepted; an exception only moves on to the
     * next rate, and 16000 is used if none works.
     */
    private static void detectSampleRate() {
        for (int candidate : sampleRates) {
            try {
                int bufferSize = AudioRecord.getMinBufferSize(candidate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                if (bufferSize != AudioRecord.ERROR_BAD_VALUE && bufferSize != AudioRecord.ERROR) {
                    AudioRecord recorder = null;
                    try {
                        recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, candidate, AudioFormat.CHANNEL_IN_MONO,
                                AudioFormat.ENCODING_PCM_16BIT, bufferSize * 8);
                        if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {
                            setSampleRate(candidate);
                            return;
                        }
                    } finally {
                        if (recorder != null) {
                            recorder.release();
                        }
                    }
                }
            } catch (Exception e) {
                Logger.log(e);
            }
        }
        setSampleRate(16000);
    }

    private static void setSampleRate(int targetSampleRate) {
        sampleRate = targetSampleRate;
        bufferSize = computeBufferSize(targetSampleRate);
    }

    /**
     * 20ms一帧的大小
     */
    private static int computeBufferSize(int sampleRate) {
        // Divides left to right, so 16000 Hz gives 40 times AudioCodec.AUDIO_FORMAT and 8000 Hz
        // gives 20 times it.
        return sampleRate * AudioCodec.AUDIO_FORMAT / 8 / 50;
    }
}
