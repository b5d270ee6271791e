/*
 * Records encoded audio from KSAudioKit into a file on its own handler thread, driving a status
 * machine PREPARED, STARTED, RECORDING, STOPING, then STOPED or FAILED. Every status change passes
 * through setStatus, which reports it to the listener. Kit callbacks only post messages, so the
 * buffer, the file stream and the status are changed only inside processMessage. A static counter
 * allows only one live recorder from construction until release. The caller constructs the
 * recorder, then calls startRecord, and later calls stopRecord or releaseManual. Recording also
 * stops at the maximum duration. MSG_RECORD_FINISHED flushes and closes the file, deletes it on
 * failure and tears everything down.
 */
package com.kwai.sogame.combus.audio;

import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.async.CustomHandlerThread;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mylogger.MyAssert;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.CloseUtils;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.video.ksrtckit.KSAudioKit;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * AAC录音实现，录音时长不超过mMaxDurationInMillis
 */
public class AryaAacAudioRecorder extends CustomHandlerThread {
    private static final String TAG = "AryaAacAudioRecorder";

    /**
     * Write batch for encoded chunks. writeDataToFile only touches the disk when a chunk does not
     * fit or on the final flush. It is set to null in release.
     */
    private byte[] mBuffer = new byte[8192]; // 8K缓存
    private int mBufferLength = 0; //当前buffer里面存的数据大小
    /**
     * Goes from 0 to 1 in the constructor and back to 0 in release. Constructing a second recorder
     * before the first one releases fails the forced assert.
     */
    private static AtomicInteger sInstanceCount = new AtomicInteger(0); // 限制只能有一个录音器正在工作
    private FileOutputStream mFileOutputStream; // 输出流
    /**
     * Set by any exception in writeDataToFile. It turns an otherwise normal finish into
     * STATUS_FAILED and deletes the file.
     */
    private boolean mWriteFailed = false; // 写文件是否出错

    /**
     * Compared against elapsed clock time since MSG_START_RECORD, not against the duration the kit
     * reports.
     */
    private final int mMaxDurationInMillis;
    private int mStatus; // 录音器状态
    private File mAudioFile;
    /**
     * SystemClock.elapsedRealtime() taken when recording starts. Every duration reported to the
     * listener is measured from here.
     */
    private long mRecordStartTime;
    private long mRecordedDurationInMillis;
    private KSAudioKit mAudioKit;
    private RecorderStatusChangeListener mLisenter;

    private static final int MSG_START_RECORD = 0; // 开始录音
    private static final int MSG_ENCODED_DATA = 1; // 录音中
    private static final int MSG_STOP_RECORD = 2; // 录音中止，有用户手动触发中止
    private static final int MSG_RECORD_FINISHED = 3; //最终的录音结果（出错或者结束）

    private static final int STATUS_PREPARED = 0; // 默认状态
    private static final int STATUS_STARTED = 1; // 开始录音
    private static final int STATUS_RECORDING = 2; // 录音中
    private static final int STATUS_STOPING = 3; // 录音中止中（手动中止或达到最大时长）
    private static final int STATUS_STOPED = 4; // 录音结束，已经写文件了
    private static final int STATUS_FAILED = 5; // 录音失败

    public interface RecorderStatusChangeListener {
        void onRecorderStarted(File recorderFile);

        void onRecorderRecording(File recorderFile, long durMills);

        void onRecorderStopped(File recorderFile, long durMills);

        void onRecorderFailed(File recorderFile);
    }

    /**
     * Asserts the single-instance rule and a non-empty path, creates the kit, and leaves the
     * status at PREPARED. Nothing records until startRecord is called.
     */
    public AryaAacAudioRecorder(String audioFilePath, int maxDurationInMillis,
                                RecorderStatusChangeListener lisenter) {
        super(TAG);
        MyAssert.forceAssert(sInstanceCount.compareAndSet(0, 1),
                "WTF! only one AryaAacAudioRecorder instance works.");
        MyAssert.forceAssert(!TextUtils.isEmpty(audioFilePath),
                "WTF! " + TAG + " audioFilePath is empty");
        mAudioFile = new File(audioFilePath);
        mMaxDurationInMillis = maxDurationInMillis;
        mStatus = STATUS_PREPARED;
        mAudioKit = KSAudioKit.create(GlobalData.app());
        mLisenter = lisenter;
    }

    /**
     * Kit callbacks post work to the handler thread through messages. An error posts an immediate
     * finish with error status 1 and duration -1. Completion posts a normal finish that carries
     * the kit's own duration, which is used only in the log.
     */
    private KSAudioKit.KSAudioRecordListener mAudioRecordListener = new KSAudioKit
            .KSAudioRecordListener() {
        @Override
        public void onRecordError(int err) {
            finished(0, 1, -1);
        }

        @Override
        public void onEncodedAudioData(ByteBuffer bb, int energy) {
            // Once release has destroyed the thread, isAlive() is false, so late chunks are
            // dropped instead of posted.
            if (isAlive()) {
                Message msg = obtainMessage();
                if (msg != null) {
                    msg.what = MSG_ENCODED_DATA;
                    // Copies the chunk into a new array sized to the buffer's limit, so the
                    // message carries its own bytes.
                    msg.obj = getByteArrayFromByteBuffer(bb);
                    msg.arg1 = energy;
                    sendMessage(msg);
                }
            }
        }

        @Override
        public void onRecordComplete(int aryaDuration) {
            finished(0, 0, aryaDuration);
        }
    };

    /**
     * Posted at the back of the queue, so chunks already queued are handled before the stop.
     */
    public void stopRecord() {
        if (isAlive()) {
            Message msg = obtainMessage();
            if (msg != null) {
                msg.what = MSG_STOP_RECORD;
                sendMessage(msg);
            }
        }
    }

    /**
     * Put at the front so the start is handled before anything else already queued.
     */
    public void startRecord() {
        if (isAlive()) {
            Message msg = obtainMessage();
            if (msg != null) {
                msg.what = MSG_START_RECORD;
                sendMessageAtFrontOfQueue(msg);
            }
        }
    }

    @Override
    protected void processMessage(Message msg) {
        switch (msg.what) {
            // Only a PREPARED recorder starts, so a repeated start is ignored. The old file is
            // removed first because the output stream opens in append mode and would otherwise add
            // to stale content.
            case MSG_START_RECORD:
                if (mStatus == STATUS_PREPARED) {
                    FileUtils.deleteByRename(mAudioFile);
                    if (mAudioKit != null) {
                        mAudioKit.startAudioRecording(mAudioRecordListener);
                    }
                    mRecordStartTime = SystemClock.elapsedRealtime();
                    setStatus(STATUS_STARTED);
                    if (MyLog.enableDebugLog()) {
                        MyLog.d(TAG, "status=STARTED");
                    }
                }
                break;
            case MSG_ENCODED_DATA:
                // Chunks that arrive before the start, or after stopping or finishing, are
                // discarded. The first chunk moves STARTED to RECORDING, and every chunk reports
                // the current elapsed time.
                if (mStatus == STATUS_STARTED || mStatus == STATUS_RECORDING) {
                    mRecordedDurationInMillis = SystemClock.elapsedRealtime() - mRecordStartTime;
                    setStatus(STATUS_RECORDING);
                    byte[] data = (byte[]) msg.obj;
                    writeDataToFile(data, false);
                    if (MyLog.enableDebugLog()) {
                        MyLog.d(TAG,
                                "status=RECORDING, data.length=" + (data != null ? data.length : 0)
                                        + ", energy=" + msg.arg1);
                    }
                    // The reported duration is clamped to the maximum. For example, with a maximum
                    // of 60000 and a chunk at 60120 ms, 60000 is reported. This branch posts no
                    // finish itself; the finish comes from a later kit callback, or from
                    // releaseManual.
                    if (mRecordedDurationInMillis >= mMaxDurationInMillis) {
                        mRecordedDurationInMillis = mMaxDurationInMillis;
                        if (mAudioKit != null) {
                            mAudioKit.stopAudioRecording();
                        }
                        setStatus(STATUS_STOPING);
                    }
                }
                break;
            case MSG_STOP_RECORD:
                // A stop after stopping or finishing is ignored. Otherwise the kit is stopped, the
                // elapsed time is frozen, and the finish is posted with a 1000 ms delay. A kit
                // callback that posts an immediate finish during that delay is handled first.
                if ((mStatus != STATUS_STOPING && mStatus != STATUS_FAILED
                        && mStatus != STATUS_STOPED)) {
                    if (mAudioKit != null) {
                        mAudioKit.stopAudioRecording();
                    }
                    mRecordedDurationInMillis = SystemClock.elapsedRealtime() - mRecordStartTime;
                    setStatus(STATUS_STOPING);
                    if (MyLog.enableDebugLog()) {
                        MyLog.d(TAG, "status=STOPING");
                    }
                    finished(1000, 0, (int) mRecordedDurationInMillis);
                }
                break;
            case MSG_RECORD_FINISHED:
                // Drops any other finish message still queued, for example the delayed one from a
                // manual stop after the kit's completion. Only the first finish handled does the
                // flush, the status change and the release.
                removeMessage(MSG_RECORD_FINISHED);
                // A null chunk with flushImmediately set writes whatever is left in the buffer and
                // closes the stream.
                writeDataToFile(null, true); //写文件
                // A kit error (arg1 == 1) or any earlier write failure makes the result FAILED and
                // deletes the partial file. Otherwise STOPED reports the last measured duration.
                if (msg.arg1 == 1 || mWriteFailed) {
                    FileUtils.deleteFile(mAudioFile); //录音结束不论成功或失败，如果失败了将已存在的文件删除
                    setStatus(STATUS_FAILED);
                } else {
                    setStatus(STATUS_STOPED);
                }
                if (MyLog.enableDebugLog()) {
                    MyLog.d(TAG, "status=" + mStatus + ", duration=" +
                            mRecordedDurationInMillis + ", aryaDuration=" + msg.arg2);
                }
                release(); //只release一次
                break;
            default:
                break;
        }
    }

    /**
     * @param errorStatus 1 表示录音失败，0 表示正常结束
     */
    final void finished(long delay, int errorStatus, int aryaDuration) {
        // A positive delay posts the message delayed; zero or less posts it at once. arg2 carries
        // the duration that is only logged.
        if (isAlive()) {
            Message msg = obtainMessage();
            if (msg != null) {
                msg.what = MSG_RECORD_FINISHED;
                msg.arg1 = errorStatus;
                msg.arg2 = aryaDuration;
                if (delay > 0) {
                    sendMessageDelayed(msg, delay);
                } else {
                    sendMessage(msg);
                }
            }
        }
    }

    /**
     * Only the call that moves the counter from 1 to 0 tears down, so a second release does
     * nothing. Resetting the counter lets a new recorder be constructed.
     */
    private void release() {
        if (sInstanceCount.compareAndSet(1, 0)) {
            destroy();
            mBuffer = null;
            mAudioFile = null;
            mAudioKit.destroy();
            mAudioKit = null;
            mAudioRecordListener = null;
        }
    }

    /**
     * Posts an immediate finish with error status 1, so the file is deleted and the listener gets
     * onRecorderFailed.
     */
    public void releaseManual() {
        finished(0, 1, 0);
    }

    /**
     * PREPARED and STOPING set the status without notifying the listener. Every other status fires
     * one callback, on the handler thread.
     */
    private void setStatus(int newStatus) {
        mStatus = newStatus;
        if (mLisenter != null) {
            switch (mStatus) {
                case STATUS_STARTED:
                    mLisenter.onRecorderStarted(mAudioFile);
                    break;
                case STATUS_RECORDING:
                    mLisenter.onRecorderRecording(mAudioFile, mRecordedDurationInMillis);
                    break;
                case STATUS_STOPED:
                    mLisenter.onRecorderStopped(mAudioFile, mRecordedDurationInMillis);
                    break;
                case STATUS_FAILED:
                    mLisenter.onRecorderFailed(mAudioFile);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 将data写入到文件中，之所以搞一个写缓存是为了批量写，效率比较高。
     */
    private void writeDataToFile(byte[] data, boolean flushImmediately) {
        // If the chunk fits in the free space, it is only appended to the buffer. If it does not
        // fit, the buffer is written first and then the chunk is written directly, without
        // buffering. Example: with 8000 of 8192 bytes used, a 300-byte chunk writes 8000 bytes
        // then 300 bytes, and the buffer count resets to 0. A chunk larger than 8192 bytes always
        // takes the direct path.
        boolean needWriteImmediately = false;
        byte[] restData = null;

        if (data != null) {
            // 将data写入到buffer中
            if (data.length > mBuffer.length - mBufferLength) {
                // buffer放不下，要需要全部写入到文件中, 后面再写data
                needWriteImmediately = true;
                restData = data;
            } else {
                // 写入到buffer中
                System.arraycopy(data, 0, mBuffer, mBufferLength, data.length);
                mBufferLength += data.length;
            }
        }

        try {
            // The stream is opened lazily on the first call, in append mode, after
            // MSG_START_RECORD has already removed the old file.
            if (mFileOutputStream == null) {
                // 打开录音文件的写入流
                mFileOutputStream = new FileOutputStream(mAudioFile, true);
            }

            if (flushImmediately || needWriteImmediately) {
                // 需要立即写入到文件中

                // 先将buffer中的数据写入到文件中来
                if (mBufferLength > 0) {
                    mFileOutputStream.write(mBuffer, 0, mBufferLength);
                    mBufferLength = 0;
                }

                // 后面将data写入到文件中来
                if (restData != null) {
                    mFileOutputStream.write(restData);
                }

                mFileOutputStream.flush();
            }
        } catch (Exception e) {
            // 写文件失败时标记为录音失败
            mWriteFailed = true;
        } finally {
            // The stream is closed on the final flush even when a write threw. Ordinary chunk
            // writes leave it open.
            if (flushImmediately) {
                // 关闭文件流
                CloseUtils.closeQuietly(mFileOutputStream);
            }
        }
    }

    /**
     * Returns null for a null buffer. Otherwise it reads limit() bytes starting at the buffer's
     * current position.
     */
    static byte[] getByteArrayFromByteBuffer(ByteBuffer byteBuffer) {
        byte[] bytesArray = null;
        if (byteBuffer != null) {
            bytesArray = new byte[byteBuffer.limit()];
            byteBuffer.get(bytesArray);
        }
        return bytesArray;
    }
}
