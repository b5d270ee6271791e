/*
 * Speex recorder built on AbstractXMAudioRecord with a 120000 limit and the caller's Handler. It
 * turns the base class's lifecycle hooks into SpeexRecordCallbacks and checks the finished file.
 * When initialization succeeds it posts the first MSG_VOICE_RECORD_UPDATE, which starts the
 * manager's polling loop. Initialization failure or cancellation, recording failure and the normal
 * end all remove pending updates, which ends that loop. onRecordFinished reports success only when
 * the recording was not cancelled and the file passes the duration and size checks; rejected or
 * cancelled files are deleted.
 */
package com.kwai.sogame.subbus.feed.publish.audio;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.myaudio.AbstractXMAudioRecord;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.utils.BizUtils;

import java.io.File;

public class FeedPublishSpeexAudioRecorder extends AbstractXMAudioRecord {

    private String audioPath;
    /**
     * Set through setCancelled; checkIsCanceled deletes the recorded file when this is true.
     */
    private boolean mIsCancelled = false;

    /**
     * The manager's handler uses this as its re-post delay, so elapsed-time updates arrive about
     * every 50 ms.
     */
    static final int RECORD_UPDATE_INTERVAL = 50;

    SpeexRecordCallbacks callbacks;

    public FeedPublishSpeexAudioRecorder(Handler handler, String audioPath, SpeexRecordCallbacks callbacks) {
        super(GlobalData.app(), 120000, handler);
        this.audioPath = audioPath;
        this.callbacks = callbacks;
    }

    public void setCancelled(boolean cancel) {
        mIsCancelled = cancel;
    }

    @Override
    public void onRecordFinished() {

        // Cancellation is checked first, so a cancelled file is deleted without any toast or
        // too-short callback.
        if (!checkIsCanceled() && checkRecordedAudioFileValidity()) {
            if (callbacks != null) {
                callbacks.onRecordVoiceSuccess(getAudioPath(), getAudioRecordTime());
            }
        }
    }

    protected final void removeObsoleteRecordFile() {
        if (!TextUtils.isEmpty(getAudioPath())) {
            new File(getAudioPath()).delete();
        }
    }

    /**
     * 检查录音文件
     */
    protected final boolean checkRecordedAudioFileValidity() {
        // 先判断录音时长（this.getAudioRecordTime() 返回的是毫秒）
        if ((int) this.getAudioRecordTime() < 1000) { // 录音时长不足
            // Recordings under 1000 ms are deleted before the caller is told.
            this.removeObsoleteRecordFile();

            if (this.getAudioRecordTime() > 1000) { // 录音时长足够，却录制失败，则应该是有错误发生
                BizUtils.showToastShort(R.string.recording_error);
            } else {
                // This is the usual outcome in this branch, and the manager forwards it to the
                // bridge.
                if (callbacks != null) {
                    callbacks.onRecordVoiceTooShort();
                }
            }
            return false;
        } else if (!TextUtils.isEmpty(getAudioPath())) { // 有录音文件，以防万一，还是需要检查一下
            File file = new File(getAudioPath());
            // For example, a 500-byte file shows the error toast and is deleted, while a 0-byte
            // file is deleted without a toast; both return false.
            if (file.length() < 1000) {
                if (file.length() > 0) {
                    BizUtils.showToastShort(R.string.recording_error);
                    MyLog.v("small recording file");
                }
                file.delete();
                return false;
            } else {
                return true;
            }
        }
        // An empty path returns false without deleting anything or sending any callback.
        return false;
    }

    protected final boolean checkIsCanceled() {
        if (mIsCancelled) {
            removeObsoleteRecordFile();
        }
        return mIsCancelled;
    }

    /**
     * If not recording and not recordable, nothing happens; new recordings always go to the fixed
     * audioPath.
     */
    public void onClick() {
        if (this.isRecording()) {
            this.endRecord(false);
        } else if (this.isRecordable()) {
            this.startRecord(audioPath);
        }
    }

    /**
     * 录音初始化失败
     */
    @Override
    public void onRecordInitializationFailed() {
        BizUtils.showToastShort(R.string.recording_error);
        // Removing pending updates ends the elapsed-time loop; onRecordEnd(false) then becomes
        // onRecordError in the manager.
        removeMessages();
        if (callbacks != null) {
            callbacks.onRecordEnd(false);
        }
    }

    /**
     * 录音初始化成功
     */
    @Override
    public void onRecordInitializationSucceed() {
        if (this.getHandler() != null) {
            // arg1 is set to 0 but the manager's handler never reads it.
            Message msg = this.getHandler().obtainMessage();
            msg.what = FeedPublishRecorderManager.MSG_VOICE_RECORD_UPDATE;
            msg.arg1 = 0;
            this.getHandler().sendMessage(msg);
        }
    }

    /**
     * 录音初始化过程中被取消
     */
    @Override
    public void onRecordInitializationCancelled() {
        removeMessages();
        if (callbacks != null) {
            callbacks.onRecordEnd(false);
        }
    }

    /**
     * 录音失败
     */
    @Override
    public void onRecordFailed() {
        BizUtils.showToastShort(R.string.recording_error);
        // Same teardown as an initialization failure: a toast, the polling loop stopped, and an
        // error reported.
        removeMessages();
        if (callbacks != null) {
            callbacks.onRecordEnd(false);
        }
    }

    /**
     * 开始录音
     */
    @Override
    public void onRecordStart() {
        if (callbacks != null) {
            callbacks.onRecordStart();
        }
    }

    /**
     * 录音结束
     */
    @Override
    public void onEndingRecord() {
        // The loop is stopped here too; the manager ignores onRecordEnd(true).
        removeMessages();
        if (callbacks != null) {
            callbacks.onRecordEnd(true);
        }
    }

    private void removeMessages() {
        if (getHandler() != null) {
            getHandler().removeMessages(FeedPublishRecorderManager.MSG_VOICE_RECORD_UPDATE);
        }
    }


    /**
     * Package-private, and implemented by FeedPublishRecorderManager to receive these events.
     */
    interface SpeexRecordCallbacks {

        void onRecordStart();

        void onRecordVoiceTooShort();

        void onRecordVoiceSuccess(String filePath, long audioRecordTime);

        void onRecordEnd(boolean result);
    }
}
