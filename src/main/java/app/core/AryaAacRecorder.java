/*
 * Records AAC audio through the Arya SDK into a file, on a dedicated message thread. Public calls
 * and SDK callbacks only post messages. onMessage handles them in order and moves a state field
 * from idle through started, recording and stopping to finished or cancelled, reporting each step
 * to the RecorderCallback. Encoded chunks are copied out of the SDK's ByteBuffer, collected in an
 * 8 KB buffer and appended to the file, and recording stops by itself once elapsed time reaches
 * maxDuration. A static counter checked in the constructor and reset in release expects one live
 * instance at a time. The finish message flushes and closes the file, sets the end state and
 * releases the thread.
 */
package app.core;

import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.kwai.chat.components.mylogger.Asserts;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.chat.components.utils.IoUtils;
import com.kwai.video.arya.observers.AudioRecordingObserver;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

public class AryaAacRecorder extends ThreadHandler {

    private static final String TAG                    = "AryaAacAudioRecorder";
    private static final int    MSG_START              = 0;
    private static final int    MSG_RECORD             = 1;
    private static final int    MSG_STOP               = 2;
    private static final int    MSG_FINISH             = 3;
    private static final int    STATE_IDLE             = 0;
    private static final int    STATE_STARTED          = 1;
    private static final int    STATE_RECORDING        = 2;
    private static final int    STATE_STOPPING         = 3;
    private static final int    STATE_CANCELLED        = 4;
    private static final int    STATE_FINISHED         = 5;

    /**
     * Counts live recorders process-wide. It is raised in the constructor and set back to 0 only
     * by release.
     */
    private static AtomicInteger instanceCount = new AtomicInteger(0);

    /**
     * The limit in milliseconds, compared against differences of elapsedRealtime.
     */
    private final int maxDuration;
    private int  state;
    /**
     * Elapsed milliseconds since MSG_START. It is refreshed on each chunk and on stop, and clamped
     * to maxDuration when the limit is hit.
     */
    private long duration;
    private FileOutputStream outputStream;
    private long startTime;
    private RecorderCallback callback;
    private File    outputFile;
    /**
     * An 8192-byte staging area; bufferedBytes says how much of it holds data not yet written.
     */
    private byte[] buffer = new byte[1024 * 8];
    private int bufferedBytes = 0;
    /**
     * Set by any exception while opening or writing the file; the finish step then deletes the
     * output.
     */
    private boolean writeFailed = false;

    private AudioRecordingObserver observer = new AudioRecordingObserver() {
        @Override
        public void onAudioEncoded(ByteBuffer data, int energy) {
            if (isAlive()) {
                Message dataMessage = obtainMessage2();
                if (dataMessage != null) {
                    dataMessage.what = MSG_RECORD;
                    // The SDK's ByteBuffer is copied into a new array before posting, so the
                    // message carries its own bytes when the message thread reads it later.
                    dataMessage.obj = copyBuffer(data);
                    dataMessage.arg1 = energy;
                    send2(dataMessage);
                }
            }
        }

        // The SDK's reason goes into arg1 and its own duration into arg2 of an immediate finish
        // message; reason 1 there is handled the same way as cancel.
        @Override
        public void onAudioRecordFinished(int reason, int durationMs) {
            //录制结束
            scheduleMessage(0, reason, durationMs);
        }
    };

    public AryaAacRecorder(String audioFilePath, int maxDuration, RecorderCallback callback) {
        super(TAG);
        // The counter is raised before the check, and release lowers it again only from exactly 1.
        Asserts.requireTrue(instanceCount.incrementAndGet() == 1,
            "WTF! only one " + TAG + " instance works.");
        Asserts
            .requireTrue(!TextUtils.isEmpty(audioFilePath), "WTF! " + TAG + " audioFilePath is empty");
        this.outputFile = new File(audioFilePath);
        this.maxDuration = maxDuration;
        state = STATE_IDLE;
        this.callback = callback;
    }

    // 异步发送 MSG_STOP 消息
    public void start() {
        if (isAlive()) {
            Message startMessage = obtainMessage2();
            if (startMessage != null) {
                startMessage.what = MSG_STOP;
                send2(startMessage);
            }
        }
    }

    // 将 MSG_START 消息插到队首发送
    public void stop() {
        if (isAlive()) {
            Message stopMessage = obtainMessage2();
            if (stopMessage != null) {
                stopMessage.what = MSG_START;
                sendAtFront(stopMessage);
            }
        }
    }

    // 处理录音消息
    @Override protected void onMessage(Message msg) {
        switch (msg.what) {
            case MSG_START:
                // Only an idle recorder starts, so a repeated start message is ignored. Any old
                // file at the path is removed first, because writeData opens the file in append
                // mode.
                if (state == STATE_IDLE) {
                    FileUtils.deleteByRename(outputFile);
                    AryaSdkProxy.getInstance().switchAudioMode(0)
                        .startAudioRecording(observer);
                    startTime = SystemClock.elapsedRealtime();
                    setState(STATE_STARTED);
                    if (Logger.isEnabled()) {
                        Logger.log(TAG, "status=STARTED");
                    }
                }
                break;
            case MSG_RECORD:
                // Chunks that arrive after stopping, cancel or finish are dropped.
                if (state == STATE_STARTED || state == STATE_RECORDING) {
                    duration = SystemClock.elapsedRealtime() - startTime;
                    setState(STATE_RECORDING);
                    byte[] data = (byte[]) msg.obj;
                    writeData(data, false);
                    if (Logger.isEnabled()) {
                        Logger.log(TAG, "status=RECORDING, data.length=" + ((data != null) ? data.length : 0)
                            + ", energy=" + msg.arg1);
                    }
                    // Example: with maxDuration 60000 and a chunk at 60012 ms, duration is clamped
                    // to 60000, the SDK is stopped and the state becomes stopping. No delayed
                    // finish is scheduled here, so the finish must come from
                    // onAudioRecordFinished.
                    if (duration >= maxDuration) {
                        duration = maxDuration;
                        //采集停止
                        AryaSdkProxy.getInstance().switchAudioMode(0)
                            .stopAudioRecording();
                        setState(STATE_STOPPING);
                    }
                }
                break;
            case MSG_STOP:
                // Ignored once stopping or ended, so a second stop neither stops the SDK twice nor
                // queues another finish.
                if (state != STATE_STOPPING && state != STATE_FINISHED && state != STATE_CANCELLED) {
                    AryaSdkProxy.getInstance().switchAudioMode(0)
                        .stopAudioRecording();
                    // The duration is taken at the moment of stop and is carried as arg2 of the
                    // reason-0 finish that follows. An earlier finish from the SDK callback would
                    // run first and remove it.
                    duration = SystemClock.elapsedRealtime() - startTime;
                    setState(STATE_STOPPING);
                    if (Logger.isEnabled()) {
                        Logger.log(TAG, "status=STOPING");
                    }
                    //延迟1秒后结束录音
                    scheduleMessage(1000, 0, (int) duration);
                }
                break;
            case MSG_FINISH:
                //移除可能残留的结束消息
                removeMessages(MSG_FINISH);
                // force=true writes out whatever is buffered, then flushes and closes the stream.
                writeData(null, true);
                // Reason 1, which cancel() sends, or a failed write deletes the output and reports
                // STATE_FINISHED. Any other reason reports STATE_CANCELLED.
                if (msg.arg1 == 1 || writeFailed) {
                    FileUtils.deleteRecursively(outputFile);
                    setState(STATE_FINISHED);
                } else {
                    setState(STATE_CANCELLED);
                }
                if (Logger.isEnabled()) {
                    Logger.log(TAG, "status=" + state + ", duration=" + duration + ", aryaDuration=" + msg.arg2);
                }
                //录音结束后释放该任务
                release();
                break;
        }
    }

    private void scheduleMessage(long delayMillis, int reason, int aryaDuration) {
        if (isAlive()) {
            Message finishMessage = obtainMessage2();
            if (finishMessage != null) {
                finishMessage.what = MSG_FINISH;
                finishMessage.arg1 = reason;
                finishMessage.arg2 = aryaDuration;
                // A zero delay (cancel, SDK finish, write failure) sends at once; only the stop
                // path waits.
                if (delayMillis > 0) {
                    sendDelayed(finishMessage, delayMillis);
                } else {
                    send2(finishMessage);
                }
            }
        }
    }

    private void release() {
        // Only the call that moves the counter from 1 to 0 quits the thread and drops the buffer,
        // file and observer. If the count is not 1, nothing is released.
        if (instanceCount.compareAndSet(1, 0)) {
            //退出录音线程
            quit();
            buffer = null;
            outputFile = null;
            observer = null;
        }
    }

    //取消录音
    public void cancel() {
        // Posts an immediate finish with reason 1 and duration 0, bypassing the stopping state. It
        // has effect only while the message thread is alive.
        scheduleMessage(0, 1, 0);
    }

    //通知录音状态
    private void setState(int newState) {
        // The state is stored before the callback runs. Only started, recording, cancelled and
        // finished reach the callback, while idle and stopping stay silent. Every recorded chunk
        // fires onRecordProgress.
        this.state = newState;
        if (callback != null) {
            switch (this.state) {
                case STATE_STARTED:
                    callback.onRecordStart(outputFile);
                    break;
                case STATE_RECORDING:
                    callback.onRecordProgress(outputFile, duration);
                    break;
                case STATE_CANCELLED:
                    callback.onRecordStop(outputFile, duration);
                    break;
                case STATE_FINISHED:
                    callback.onRecordComplete(outputFile);
                    break;
            }
        }
    }

    // 数据先写入缓存，缓存放不下或强制写入时写入文件
    private void writeData(byte[] data, boolean force) {
        byte[] outBuf = null; //缓存放不下的数据
        boolean writeOut = false;
        if (data != null) {
            // A chunk that does not fit the remaining space is not split: the buffer is written
            // out and then the whole chunk is written directly. Example: with 8000 of 8192 bytes
            // used, a 300-byte chunk writes 8000 then 300 bytes, while a 100-byte chunk is just
            // appended, leaving 8100 buffered.
            if (data.length > buffer.length - bufferedBytes) {
                writeOut = true;
                outBuf = data;
            } else {
                System.arraycopy(data, 0, buffer, bufferedBytes, data.length);
                bufferedBytes += data.length;
            }
        }
        try {
            if (outputStream == null) {
                // Opened lazily in append mode on the first call and kept open until a forced
                // write.
                outputStream = new FileOutputStream(outputFile, true);
            }
            // 强制写入或缓存已满时写入文件
            if (force || writeOut) {
                if (bufferedBytes > 0) { //写缓存到文件
                    outputStream.write(buffer, 0, bufferedBytes);
                    bufferedBytes = 0;
                }
                if (outBuf != null) { //写剩余数据到文件，剩余数据可能大于缓存总大小
                    outputStream.write(outBuf);
                }
                outputStream.flush();
            }
        } catch (Exception e) {
            // 写入失败时停止录音
            writeFailed = true;
            // A failure during a normal chunk write stops the SDK and posts an immediate reason-1
            // finish. A failure on the final forced write only sets writeFailed, which the finish
            // step checks afterwards.
            if (!force && state != STATE_STOPPING) {
                AryaSdkProxy.getInstance().switchAudioMode(0)
                    .stopAudioRecording();
                setState(STATE_STOPPING);
                scheduleMessage(0, 1, (int) duration);
            }
        } finally {
            // Closed after every forced call, whether the write succeeded or not.
            if (force) {
                IoUtils.closeQuietly(outputStream);
            }
        }
    }

    private static byte[] copyBuffer(ByteBuffer buffer) {
        if (buffer != null) {
            // The array is sized by limit(), and get() fills it starting at the buffer's current
            // position, advancing that position.
            byte[] result = new byte[buffer.limit()];
            buffer.get(result);
            return result;
        }
        return null;
    }

    /**
     * Invoked from setState, on the recorder's message thread.
     */
    public interface RecorderCallback {
        void onRecordStart(File audioFile);
        void onRecordProgress(File audioFile, long duration);
        void onRecordComplete(File audioFile);
        void onRecordStop(File audioFile, long duration);
    }
}
