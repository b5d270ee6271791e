package com.kwai.chat.components.myaudio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.SystemClock;

import com.kwai.chat.components.audio.RecordSession;

/**
 * A speech recorder: startRecord captures the microphone on a thread of its own and has the
 * speech codec write the file at the given path, until endRecord or the time limit. The subclass
 * hears each step; the calls come on the handler's thread when a handler is given.
 */
public abstract class AbstractXMAudioRecord {

    private static final int ENCODE_QUALITY = 8;
    private static final long ENCODER_WAIT_MS = 3000;

    private final Context context;
    private final int maxDurationMs;
    private final Handler handler;

    private volatile boolean recording;
    private volatile boolean failed;
    private volatile String audioPath;
    private volatile long startTime;
    private volatile long recordTime;
    private RecordSession session;

    /**
     * @param maxDurationMs the longest recording in milliseconds; 0 or less for no limit
     */
    public AbstractXMAudioRecord(Context context, int maxDurationMs, Handler handler) {
        this.context = context;
        this.maxDurationMs = maxDurationMs;
        this.handler = handler;
    }

    public Context getContext() {
        return context;
    }

    public Handler getHandler() {
        return handler;
    }

    public String getAudioPath() {
        return audioPath;
    }

    /** The length of the current or last recording in milliseconds. */
    public long getAudioRecordTime() {
        return recording && recordTime == 0 ? SystemClock.elapsedRealtime() - startTime : recordTime;
    }

    public boolean isRecording() {
        return recording;
    }

    public boolean isRecordable() {
        return !recording;
    }

    public synchronized void startRecord(final String path) {
        if (recording || path == null) {
            return;
        }
        recording = true;
        failed = false;
        audioPath = path;
        recordTime = 0;
        startTime = SystemClock.elapsedRealtime();
        session = new RecordSession(path, ENCODE_QUALITY);
        final RecordSession current = session;
        new Thread(new Runnable() {
            @Override
            public void run() {
                capture(current);
            }
        }, "xm-audio-record").start();
    }

    /**
     * Ends the recording; failed=true reports it as failed (onRecordFailed), otherwise the file is
     * finished (onRecordFinished).
     */
    public synchronized void endRecord(boolean failed) {
        if (!recording) {
            return;
        }
        this.failed = failed;
        ended(session);
        if (session != null) {
            session.stop();
        }
    }

    private void capture(RecordSession current) {
        AudioRecord audioRecord = null;
        try {
            int minSize = AudioRecord.getMinBufferSize(RecordSession.SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, RecordSession.SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    Math.max(minSize, RecordSession.BUFFER_SIZE * 4));
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new IllegalStateException("microphone not available");
            }
            audioRecord.startRecording();
        } catch (Exception e) {
            if (audioRecord != null) {
                audioRecord.release();
            }
            finish(current);
            post(new Runnable() {
                @Override
                public void run() {
                    onRecordInitializationFailed();
                }
            });
            return;
        }
        if (current.isStopped()) {
            audioRecord.stop();
            audioRecord.release();
            finish(current);
            post(new Runnable() {
                @Override
                public void run() {
                    onRecordInitializationCancelled();
                }
            });
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                onRecordInitializationSucceed();
                onRecordStart();
            }
        });
        current.start();
        byte[] buffer = new byte[RecordSession.BUFFER_SIZE];
        while (!current.isStopped()) {
            int read = audioRecord.read(buffer, 0, buffer.length);
            if (read < 0) {
                failed = true;
                break;
            }
            current.offer(buffer, read);
            if (maxDurationMs > 0 && SystemClock.elapsedRealtime() - startTime >= maxDurationMs) {
                break;
            }
        }
        ended(current);
        current.stop();
        audioRecord.stop();
        audioRecord.release();
        post(new Runnable() {
            @Override
            public void run() {
                onEndingRecord();
            }
        });
        current.await(ENCODER_WAIT_MS);
        finish(current);
        final boolean hasFailed = failed;
        post(new Runnable() {
            @Override
            public void run() {
                if (hasFailed) {
                    onRecordFailed();
                } else {
                    onRecordFinished();
                }
            }
        });
    }

    /** The recording's length, taken as it ends (the user's stop, the time limit), not once the encoder has finished the file. */
    private synchronized void ended(RecordSession current) {
        if (session == current && recordTime == 0) {
            recordTime = SystemClock.elapsedRealtime() - startTime;
        }
    }

    private synchronized void finish(RecordSession current) {
        current.stop();
        ended(current);
        if (session == current) {
            recording = false;
            session = null;
        }
    }

    private void post(Runnable r) {
        if (handler != null) {
            handler.post(r);
        } else {
            r.run();
        }
    }

    /** The file is written (the recording was not ended as failed). */
    public abstract void onRecordFinished();

    public void onRecordInitializationFailed() {
    }

    public void onRecordInitializationSucceed() {
    }

    public void onRecordInitializationCancelled() {
    }

    public void onRecordFailed() {
    }

    public void onRecordStart() {
    }

    public void onEndingRecord() {
    }
}
