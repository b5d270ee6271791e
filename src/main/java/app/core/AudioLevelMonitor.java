/*
 * Measures microphone loudness on a background thread. start() marks the monitor pending and
 * launches a thread that runs run(), which opens an AudioRecord and reads 16-bit mono PCM in a
 * loop. Each buffer's power in decibels goes into level until stop() clears the recording flag.
 * The sample rate and frame size are chosen once per class load by probing the microphone. level
 * also serves as a status field: it holds either a non-negative reading or one of the negative
 * STATUS codes, and start() relies on that ordering.
 */
package app.core;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.kwai.chat.components.mylogger.Logger;
import com.xiaomi.channel.common.audio.AudioCodec;

/**
 * 负责检测分贝的类
 */

public class AudioLevelMonitor implements Runnable {

    /**
     * Status codes share the level field with real readings. Readings are clamped to 0 or above,
     * so any negative value is a status and never a measurement.
     */
    public static final float STATUS_OK = 0;
    public static final float STATUS_PENDING = -1;
    public static final float STATUS_IDLE = -2;
    public static final float STATUS_INIT_FAILED = -3;
    public static final float STATUS_READ_ERROR = -4;

    /**
     * Probed in this order; 16000 is also the fallback when neither rate opens.
     */
    private static final int[] SAMPLE_RATES = {16000, 8000};

    private static int sampleRate;
    private static int frameSize;

    private boolean recorderReady;
    private AudioRecord recorder;
    private float level;
    /**
     * Written by stop() on the caller's thread and read by the recording loop, hence volatile.
     */
    private volatile boolean recording;

    static {
        pickSampleRate();
    }

    /**
     * Starting idle lets the first start() pass its level < STATUS_PENDING check.
     */
    public AudioLevelMonitor() {
        level = STATUS_IDLE;
    }

    private boolean initRecorder() {
        // A recorder left open from an earlier session is reused rather than created again.
        if (recorderReady) {
            return true;
        }
        recorder = createRecorder();
        recorderReady = recorder != null;
        return recorderReady;
    }

    private AudioRecord createRecorder() {
        int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        if (minBufferSize == AudioRecord.ERROR_BAD_VALUE || minBufferSize == AudioRecord.ERROR) {
            return null;
        }
        // The buffer is eight times the platform minimum. A recorder that fails to initialize is
        // released and dropped, so callers only ever get an initialized recorder or null.
        recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, minBufferSize * 8);
        if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
            try {
                recorder.release();
            } catch (Throwable tr) {
                Logger.exception(tr);
            }
            recorder = null;
        }
        return recorder;
    }

    @Override
    public void run() {
        try {
            if (initRecorder()) {
                level = STATUS_OK;
                recording = true;
                // Each read asks for four frames' worth of samples.
                short[] buffer = new short[frameSize * 4];

                recorder.startRecording();
                while (recording) {
                    int numRead = recorder.read(buffer, 0, buffer.length);
                    // A zero or negative read ends the session. The recorder is torn down and
                    // READ_ERROR is set, and start() accepts that state for a retry.
                    if (numRead <= 0) {
                        Logger.e("出现读0字节");
                        recording = false;
                        level = STATUS_READ_ERROR;
                        recorder.stop();
                        recorder.release();
                        recorder = null;
                        recorderReady = false;
                        return;
                    }
                    long v = 0;
                    // Sum up the squares of the values read into the buffer.
                    for (int i = 0; i < numRead; i++) {
                        v += buffer[i] * buffer[i];
                    }
                    // The mean of the squares is turned into decibels. For example, 4 samples all
                    // equal to 100 give v = 40000, a mean of 10000 and 10*log10 = 40. A silent
                    // buffer gives log10(0) = -Infinity, which the clamp turns into 0 so it cannot
                    // be mistaken for a status code.
                    level = Math.max(STATUS_OK, (float) (10 * Math.log10((double) v / numRead)));
                }
                // Reached after stop(). The recorder is released so the next start() opens a fresh
                // one, and the monitor returns to idle.
                recorder.stop();
                recorder.release();
                recorder = null;
                recorderReady = false;
                level = STATUS_IDLE;
            } else {
                level = STATUS_INIT_FAILED;
                recording = false;
            }
        } catch (Throwable tr) {
            Logger.exception(tr);
        }
    }

    public void start() {
        // Only idle, init-failed or read-error states start a new thread, and each is moved to
        // pending first. A pending or running monitor is left alone.
        if (level < STATUS_PENDING) {
            level = STATUS_PENDING;
            new Thread(this).start();
        }
    }

    public void stop() {
        // The loop notices this only after its current read returns, so the recorder is released
        // slightly later on the worker thread.
        recording = false;
    }

    /**
     * Scales by 100, so 40 dB becomes 0.4. Status codes are scaled too, so STATUS_IDLE reads as
     * -0.02.
     */
    public float getLevel() {
        return level / 100.0f;
    }

    private static void pickSampleRate() {
        for (int rate : SAMPLE_RATES) {
            try {
                int minBufferSize = AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT);
                if (minBufferSize == AudioRecord.ERROR_BAD_VALUE ||
                        minBufferSize == AudioRecord.ERROR) {
                    continue;
                }
                AudioRecord recorder = null;
                try {
                    recorder = new AudioRecord(
                            MediaRecorder.AudioSource.MIC,
                            rate,
                            AudioFormat.CHANNEL_IN_MONO,
                            AudioFormat.ENCODING_PCM_16BIT, minBufferSize * 8);
                    if (recorder.getState() != AudioRecord.STATE_INITIALIZED)
                        continue;
                    applySampleRate(rate);
                    return;
                } finally {
                    if (recorder != null) {
                        recorder.release();
                    }
                }
            } catch (Exception e) {
                Logger.exception(e);
            }
        }
        // No rate produced an initialized recorder, so 16000 is used anyway.
        applySampleRate(16000);
    }

    private static void applySampleRate(int rate) {
        sampleRate = rate;
        frameSize = frameSizeFor(rate);
    }

    /**
     * With a rate of 16000 and an AUDIO_FORMAT of F, this gives 16000 * F / 8 / 50 = 40 * F.
     */
    private static int frameSizeFor(int sampleRate) {
        // 50 audio frames per second
        return sampleRate * AudioCodec.AUDIO_FORMAT / 8 / 50;
    }
}
