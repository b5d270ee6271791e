/*
 * Records audio to a fixed file path, with a 120000 ms limit handed to the base recorder, and
 * turns the base class's lifecycle hooks into VoiceRecorderListener calls. toggleRecording starts
 * or stops recording. On completion, the recording is reported only if it was not cancelled and is
 * long and large enough; otherwise the file is deleted. Message code 2 on the shared handler
 * drives progress updates, and the error, interrupt, failure and stop hooks remove it.
 */
package com.kwai.sogame.subbus.feed.publish.voice;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.kwai.chat.components.audio.BaseAudioRecorder;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.SoGameUtils;

import java.io.File;

/**
 * 有超时时间的录音。
 */
public class TimedVoiceRecorder extends BaseAudioRecorder {
    private boolean cancelled = false;
    private String filePath;
    VoiceRecorderListener listener;

    public TimedVoiceRecorder(Handler handler, String filePath, VoiceRecorderListener listener) {
        super(AppContext.getContext(), 120000, handler);
        this.filePath = filePath;
        this.listener = listener;
    }

    @Override
    public void onRecordComplete() {
        // Order matters here. A cancelled recording is deleted in isCancelled, and
        // short-circuiting then skips the validity check entirely.
        if (!isCancelled() && isRecordValid() && listener != null) {
            listener.onRecordFinish(getFilePath(), getDuration());
        }
    }

    protected final void deleteRecordFile() {
        if (!TextUtils.isEmpty(getFilePath())) {
            File file = new File(getFilePath());
            file.delete();
        }
    }

    /**
     * 录音是否有效
     */
    protected final boolean isRecordValid() {
        // Durations under 1000 ms are rejected, and the file is deleted before returning false.
        if ((int) getDuration() < 1000) {
            deleteRecordFile();
            if (getDuration() > 1000) {
                SoGameUtils.showToast(R.string.recording_error);
            } else {
                if (listener != null) {
                    listener.onRecordError();
                }
            }
            return false;
        }
        if (!TextUtils.isEmpty(getFilePath())) {
            File fileTemp = new File(getFilePath());
            // Files under 1000 bytes are rejected. A toast appears only for a non-empty file: for
            // example, 600 bytes shows a toast, while 0 bytes is deleted silently.
            if (fileTemp.length() < 1000) {
                if (fileTemp.length() > 0) {
                    SoGameUtils.showToast(R.string.recording_error);
                    Logger.log("small recording file");
                }
                fileTemp.delete();
                return false;
            }
            return true;
        }
        return false;
    }

    protected final boolean isCancelled() {
        if (cancelled) {
            deleteRecordFile();
        }
        return cancelled;
    }

    public void toggleRecording() {
        if (isRecording()) {
            // Each call flips the state. It stops if recording; otherwise it starts into filePath
            // only when the base class reports ready, so a call while it is not ready does
            // nothing.
            stopRecording(false);
        } else {
            if (isReady()) {
                startRecording(filePath);
            }
        }
    }

    @Override
    public void onRecordError() {
        SoGameUtils.showToast(R.string.recording_error);
        cancelTimeout();
        if (listener != null) {
            listener.onRecordEnd(false);
        }
    }

    @Override
    public void onStartProgress() {
        if (getHandler() != null) {
            // 开始刷新录音进度
            Message msgObj = getHandler().obtainMessage();
            // Code 2 with arg1 set to 0 is the same message code that cancelTimeout later removes
            // from the handler.
            msgObj.what = 2;
            msgObj.arg1 = 0;
            getHandler().sendMessage(msgObj);
        }
    }

    @Override
    public void onRecordInterrupted() {
        cancelTimeout();
        if (listener != null) {
            listener.onRecordEnd(false);
        }
    }

    @Override
    public void onRecordFailed() {
        SoGameUtils.showToast(R.string.recording_error);
        cancelTimeout();
        if (listener != null) {
            listener.onRecordEnd(false);
        }
    }

    @Override
    public void onRecordStart() {
        if (listener != null) {
            listener.onRecordStart();
        }
    }

    @Override
    public void onRecordStop() {
        cancelTimeout();
        if (listener != null) {
            // True marks a normal stop; the error, interrupt and failure hooks pass false.
            listener.onRecordEnd(true);
        }
    }

    private void cancelTimeout() {
        if (getHandler() != null) {
            // 取消超时检测
            getHandler().removeMessages(2);
        }
    }
}
