package com.kwai.sogame.combus.audio;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.kwai.chat.components.myaudio.TouchableXMAudioRecord;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.AppUtils;

import java.io.File;

public abstract class AudioRecorder extends TouchableXMAudioRecord {

    private boolean cancelled = false;

    public AudioRecorder(Context context, Handler handler) {
        super(context, 60 * 1000, handler);
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    public String creatAudioPath() {
        File recordFile = AppUtils.getAudioDir();
        if (recordFile != null) {
            return FileUtils.getUniqueFilePath(recordFile, DateFormat.format("yyyyMMdd", System.currentTimeMillis()).toString() + ".spx");
        }
        return null;
    }

    @Override
    public void onRecordFinished() {
        if (!discardIfCancelled()) {
            if (isRecordValid()) {
                onRecordSuccess();
            }
        }
    }

    protected final void deleteRecordFile() {
        if (!TextUtils.isEmpty(getAudioPath())) {
            new File(getAudioPath()).delete();
        }
    }

    protected final boolean isRecordValid() {
        if ((int) getAudioRecordTime() < 1000) {
            deleteRecordFile();
            if (getElapsedTime() > 1000) {
                AppUtils.showToast(R.string.recording_error);
            } else {
                AppUtils.showToast(R.string.audio_too_short);
            }
            return false;
        }
        if (TextUtils.isEmpty(getAudioPath())) {
            return false;
        } else {
            File recordFile = new File(getAudioPath());
            if (recordFile.length() < 1000) {
                if (recordFile.length() > 0) {
                    AppUtils.showToast(R.string.recording_error);
                    Logger.info("small recording file");
                }
                recordFile.delete();
                return false;
            }
            return true;
        }
    }

    protected final boolean discardIfCancelled() {
        if (cancelled) {
            deleteRecordFile();
        }
        return cancelled;
    }

    public abstract void onRecordSuccess();

    public abstract int getElapsedTime();
}
