/*
 * The Speex-side recorder used by FeedVoiceRecorder. It extends BaseAudioRecorder with the app
 * context, the MAX_RECORD_MS limit and the caller's Handler, records to one fixed output path, and
 * turns the base class hooks into RecordListener calls. When recording is ready it posts the first
 * what=2 progress message to that handler; each end, error, interruption or failure removes
 * pending what=2 messages so the ticks stop. On completion, a cancelled take is deleted silently;
 * otherwise its duration and file size are checked before the path is reported as saved.
 */
package app.core;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.kwai.chat.components.myaudio.BaseAudioRecorder;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.R;

import java.io.File;

/**
 * 封装对MyAudio的录音调用
 */
public class SpeexRecorder extends BaseAudioRecorder {

    /**
     * The gap between progress ticks; at 50 ms, reaching the 120 000 ms limit takes 2 400 ticks.
     */
    static final int TICK_INTERVAL_MS = 50;

    /**
     * May be null; every hook checks it before calling.
     */
    RecordListener listener;

    /**
     * Reused for every start, so a retry writes to the same path.
     */
    private String outputPath;
    private boolean cancelled = false;

    public SpeexRecorder(Handler handler, String outputPath, RecordListener listener) {
        super(AppContext.getContext(), FeedVoiceRecorder.MAX_RECORD_MS, handler);
        this.outputPath = outputPath;
        this.listener = listener;
    }

    /**
     * Must be set before the take completes for onRecordComplete to discard it.
     */
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    public void onRecordComplete() {
        // isCancelled also deletes the file, so a cancelled take leaves nothing behind and reports
        // nothing; checkRecordingValid reports an invalid take itself.
        if (isCancelled()) {
            return;
        } else if (checkRecordingValid()) {
            if (listener != null) {
                listener.onRecordSaved(getFilePath(), getDuration());
            }
        }
    }

    /**
     * 删除录音文件
     */
    protected final void deleteOutputFile() {
        if (!TextUtils.isEmpty(getFilePath())) {
            // 清除无效的录音文件
            new File(getFilePath()).delete();
        }
    }

    /**
     * Rejects a take under MIN_VALID_MS by deleting it and calling onRecordFailed on a set
     * listener. It then rejects a missing path, and deletes any file under 1000 bytes (the same
     * constant reused), showing a toast only when the file is not empty. For example, a 1 500 ms
     * take with a 600-byte file fails, and with a 4 000-byte file it passes.
     */
    protected final boolean checkRecordingValid() {
        if ((int) getDuration() < FeedVoiceRecorder.MIN_VALID_MS) {
            deleteOutputFile();
            if (getDuration() > FeedVoiceRecorder.MIN_VALID_MS) {
                AppUtils.showToast(R.string.recording_error);
            } else {
                if(listener != null) {
                    listener.onRecordFailed();
                }
            }
            return false;
        } else {
            // 检查文件大小
            if (!TextUtils.isEmpty(getFilePath())) {
                File file = new File(getFilePath());
                if (file.length() < FeedVoiceRecorder.MIN_VALID_MS) {
                    // 无效录音文件
                    if (file.length() > 0) {
                        AppUtils.showToast(R.string.recording_error);
                        Logger.log("small recording file");
                    }
                    // 清除无效的录音文件
                    file.delete();
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Has a side effect: a true result also deletes the output file.
     */
    protected final boolean isCancelled() {
        if (cancelled) {
            deleteOutputFile();
            return true;
        }
        return cancelled;
    }

    /**
     * Acts as a toggle: while recording it stops with stopRecord(false), when idle it starts at
     * outputPath, and any other base-class state is left alone.
     */
    public void stopOrRetry() {
        if (isRecording()) {
            stopRecord(false);
        } else if (isIdle()) {
            startRecord(outputPath);
        }
    }

    @Override
    public void onRecordError() {
        // Error, interruption and failure all stop the progress ticks and report an unsuccessful
        // finish; error and failure also show a toast.
        AppUtils.showToast(R.string.recording_error);
        removeProgressMessages();
        if (listener != null) {
            listener.onRecordFinished(false);
        }
    }

    @Override
    public void onRecordReady() {
        if (getHandler() != null) {
            // 启动录音进度刷新
            Message msg = getHandler().obtainMessage();
            // From here FeedVoiceRecorder's handler keeps rescheduling message 2 until the cap or
            // until it is removed.
            msg.what = 2;
            msg.arg1 = 0;
            getHandler().sendMessage(msg);
        }
    }

    @Override
    public void onRecordInterrupted() {
        removeProgressMessages();
        if (listener != null) {
            listener.onRecordFinished(false);
        }
    }

    @Override
    public void onRecordFailed() {
        AppUtils.showToast(R.string.recording_error);
        removeProgressMessages();
        if (listener != null) {
            listener.onRecordFinished(false);
        }
    }

    @Override
    public void onRecordStart() {
        if(listener != null) {
            listener.onRecordStarted();
        }
    }

    @Override
    public void onRecordEnd() {
        // A normal end stops the ticks and reports a successful finish; onRecordComplete reports
        // the saved path separately.
        removeProgressMessages();
        if (listener != null) {
            listener.onRecordFinished(true);
        }
    }

    /**
     * Code 2 must match the progress code in FeedVoiceRecorder's handler.
     */
    private void removeProgressMessages() {
        if (getHandler() != null) {
            getHandler().removeMessages(2);
        }
    }

    /**
     * Implemented by FeedVoiceRecorder. Here onRecordFailed means a take that is too short, and
     * onRecordFinished(false) means an error, interruption or failure.
     */
    interface RecordListener {

        void onRecordStarted();

        void onRecordSaved(String path, long duration);

        void onRecordFailed();

        /**
         * 录音结束
         * @param successed 是否成功
         */
        void onRecordFinished(boolean successed);

    }
}
