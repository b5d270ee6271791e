/*
 * Records encoded audio into a file on a dedicated looper thread and guards against more than one
 * live recorder. start() posts message 0, which starts the audio kit with AudioRecordListener.
 * Each encoded chunk then arrives as message 1 and is buffered and appended to the file until
 * stop(), abort(), the kit or maxDuration ends the session. Message 3 flushes and closes the file,
 * chooses finish or abort, and releases everything. The state numbers drive the RecordCallback
 * calls made by setState, and these calls all happen inside handleMessage on the looper thread.
 */
package com.kwai.sogame.combus.audio;

import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.async.LooperHandler;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.debug.Preconditions;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.chat.components.utils.IoUtils;
import com.kwai.video.ksrtckit.KSAudioKit;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

public class AacAudioRecorder extends LooperHandler {
    private static final String TAG = "AryaAacAudioRecorder";

    /** only one instance of AryaAacAudioRecorder works */
    private static AtomicInteger instanceCount = new AtomicInteger(0);

    private RecordCallback callback;

    private KSAudioKit audioKit;
    private File outputFile;
    /**
     * Upper bound in milliseconds, compared with the time elapsed since start.
     */
    private final int maxDuration;
    /* 0 init, 1 started, 2 recording, 3 stopping, 4 finished, 5 aborted */
    private int state;
    private long recordStartTime;
    private long recordDuration;
    /**
     * 8 KiB staging buffer; chunks collect here until one no longer fits or the session finishes.
     */
    private byte[] buffer = new byte[8 * 1024];
    private int bufferLength = 0;
    /**
     * Set by any exception while writing; the finish step then treats the recording as aborted.
     */
    private boolean writeFailed = false;
    private FileOutputStream outputStream;
    private KSAudioKit.KSAudioRecordListener listener = new AudioRecordListener(this);

    public AacAudioRecorder(String audioFilePath, int maxDuration, RecordCallback callback) {
        super("AryaAacAudioRecorder");
        // The compare-and-set claims the single slot, so a second recorder created before the
        // first is released fails this check.
        Preconditions.checkState(instanceCount.compareAndSet(0, 1), "WTF! only one AryaAacAudioRecorder instance works.");
        Preconditions.checkState(!TextUtils.isEmpty(audioFilePath), "WTF! AryaAacAudioRecorder audioFilePath is empty");
        this.outputFile = new File(audioFilePath);
        this.maxDuration = maxDuration;
        this.state = 0;
        this.audioKit = KSAudioKit.create(AppContext.getContext());
        this.callback = callback;
    }

    /**
     * 停止录制
     */
    public void stop() {
        if (isAlive()) {
            Message message = obtainMessage();
            if (message != null) {
                message.what = 2;
                sendMessage(message);
            }
        }
    }

    /**
     * 开始录制
     */
    public void start() {
        if (isAlive()) {
            Message message = obtainMessage();
            if (message != null) {
                message.what = 0;
                // Put at the front of the queue so that start is handled before any message
                // already waiting.
                sendMessageAtFront(message);
            }
        }
    }

    /* messages: 0 start, 1 data arrived, 2 stop, 3 finish */
    @Override
    protected void handleMessage(Message message) {
        switch (message.what) {
        case 0:
            // Only the initial state starts recording; the file is prepared before the kit starts
            // sending chunks.
            if (state == 0) {
                FileUtils.prepareFile(outputFile);
                if (audioKit != null) {
                    audioKit.startAudioRecording(listener);
                }
                recordStartTime = SystemClock.elapsedRealtime();
                setState(1);
                if (Logger.isEnabled()) {
                    Logger.debug(TAG, "status=STARTED");
                }
            }
            break;
        case 1:
            // Chunks that arrive before start or after stopping are dropped.
            if (state != 1 && state != 2) {
                break;
            }

            // Uses the monotonic clock. Example: start at 5000 ms and a chunk at 65200 ms give
            // 60200, which with maxDuration 60000 is clamped to 60000 and stops the kit.
            recordDuration = SystemClock.elapsedRealtime() - recordStartTime;
            setState(2);
            byte[] data = (byte[]) message.obj;
            writeAudio(data, false);
            if (Logger.isEnabled()) {
                Logger.debug(TAG, "status=RECORDING"
                        + ", data.length=" + (data == null ? 0 : data.length)
                        + ", energy=" + message.arg1);
            }
            if (recordDuration >= maxDuration) {
                recordDuration = maxDuration;
                if (audioKit != null) {
                    audioKit.stopAudioRecording();
                }
                // State 3 has no callback; the finish arrives later through the kit's
                // onRecordComplete or the stop fallback.
                setState(3);
            }
            break;
        case 2:
            // Stop is ignored once the recorder is stopping, finished or aborted.
            if (state == 3 || state == 5 || state == 4) {
                break;
            }

            if (audioKit != null) {
                audioKit.stopAudioRecording();
            }
            recordDuration = SystemClock.elapsedRealtime() - recordStartTime;
            setState(3);
            if (Logger.isEnabled()) {
                Logger.debug(TAG, "status=STOPING");
            }
            // schedule a finish message to clean up if FINISH message is not coming for too long
            scheduleFinish(1000L, 0, (int) recordDuration);
            break;
        case 3:
            // Removing other finish messages cancels the 1000 ms fallback when the kit's own
            // completion arrives first, so the file is closed and released once.
            removeMessages(3);
            writeAudio(null, true);
            // Status 1 (abort or kit error) or a failed file write deletes the partial file before
            // onRecordAbort.
            if (message.arg1 == 1 || writeFailed) {
                FileUtils.deleteFile(outputFile);
                setState(5);
            } else {
                setState(4);
            }
            if (Logger.isEnabled()) {
                Logger.debug(TAG, "status=" + state
                        + ", duration=" + recordDuration
                        + ", aryaDuration=" + message.arg2);
            }
            release();
            break;
        }
    }

    /* finishStatus: 0 success, 1 error */
    final void scheduleFinish(long delay, int finishStatus, int aryaDuration) {
        if (isAlive()) {
            Message msg = obtainMessage();
            if (msg != null) {
                msg.what = 3;
                msg.arg1 = finishStatus;
                msg.arg2 = aryaDuration;
                if (delay > 0L) {
                    sendMessageDelayed(msg, delay);
                } else {
                    sendMessage(msg);
                }
            }
        }
    }

    private void release() {
        /* reset static after the instance is truly released */
        if (instanceCount.compareAndSet(1, 0)) {
            // After quit, later posts from the listener or the public methods are skipped by their
            // isAlive checks.
            quit();
            buffer = null;
            outputFile = null;
            audioKit.destroy();
            audioKit = null;
            listener = null;
        }
    }

    /**
     * Finishes at once as an error, which deletes the partial file and reports onRecordAbort.
     */
    public void abort() {
        scheduleFinish(0L, 1, 0);
    }

    /**
     * Stores the state and maps it to a callback: 1 is start, 2 is recording (sent for every
     * chunk), 4 is finish with recordDuration and 5 is abort; other states make no call.
     */
    private void setState(int state) {
        this.state = state;
        if (callback != null) {
            switch (this.state) {
            case 1:
                callback.onRecordStart(outputFile);
                break;
            case 2:
                callback.onRecording(outputFile, recordDuration);
                break;
            case 4:
                callback.onRecordFinish(outputFile, recordDuration);
                break;
            case 5:
                callback.onRecordAbort(outputFile);
                break;
            default:
                break;
            }
        }
    }

    /* finish flushes the buffer and closes the stream */
    private void writeAudio(byte[] data, boolean finish) {
        byte[] carry = null;
        boolean overflow = false;
        if (data != null) {
            if (data.length > buffer.length - bufferLength) {
                overflow = true;
                carry = data;
            } else {
                System.arraycopy(data, 0, buffer, bufferLength, data.length);
                bufferLength += data.length;
            }
        }
        try {
            if (outputStream == null) {
                // Opened lazily in append mode on the first call, including the finish call of a
                // session that received no data.
                outputStream = new FileOutputStream(outputFile, true);
            }
            if (finish || overflow) {
                if (bufferLength > 0) {
                    outputStream.write(buffer, 0, bufferLength);
                    bufferLength = 0;
                }
                if (carry != null) {
                    outputStream.write(carry);
                }
                outputStream.flush();
            }
        } catch (Exception e) {
            // The failure is recorded rather than thrown, so the session goes on and becomes an
            // abort at finish.
            writeFailed = true;
        } finally {
            if (finish) {
                // The stream is closed only on finish, so it stays open across chunks.
                IoUtils.closeQuietly(outputStream);
            }
        }
    }

    /**
     * Sizes the array from limit() and fills it with a relative get, which advances the buffer's
     * position; null in gives null out.
     */
    static byte[] toByteArray(ByteBuffer buffer) {
        byte[] data = null;
        if (buffer != null) {
            data = new byte[buffer.limit()];
            buffer.get(data);
        }
        return data;
    }

    /**
     * These callbacks are invoked from setState on the recorder's looper thread.
     */
    public interface RecordCallback {
        void onRecordStart(File audioFile);

        void onRecording(File audioFile, long duration);

        void onRecordFinish(File audioFile, long duration);

        void onRecordAbort(File audioFile);
    }
}
