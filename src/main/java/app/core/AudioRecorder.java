/*
 * Base recorder that caps a recording at one minute, writes it to a date-named file in the app's
 * audio directory, and decides on finish whether to discard, reject or hand the recording to the
 * subclass's sendRecording. The checks run in a fixed order: cancellation first, then duration,
 * then file size. A rejected recording has its file deleted before anything else happens.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.sogame.R;

import java.io.File;

/**
 * 音频录制基类
 */
public abstract class AudioRecorder extends com.kwai.chat.components.myaudio.BaseAudioRecorder {
    /**
     * Passed to the base recorder as its maximum length: 60 × 1000 = 60 000 ms.
     */
    public static final int MAX_DURATION_MS = 60 * 1000;

    /**
     * Stays set until setCancelled(false) is called, so every recording that finishes while it is
     * true is deleted instead of sent.
     */
    private boolean cancelled = false;

    public AudioRecorder(Context context, Handler uiHandler) {
        super(context, MAX_DURATION_MS, uiHandler);
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    public String getOutputFilePath() {
        // With no audio directory, the method returns null and no output path is produced.
        File dir = AppUtils.getAudioDir();
        if (dir != null) {
            // The base name is the current local date as eight digits from the yyyyMMdd pattern
            // plus ".spx", resolved against the audio directory by FileUtils.getUniqueFilePath.
            return FileUtils.getUniqueFilePath(dir,
                    DateFormat.format("yyyyMMdd", System.currentTimeMillis()).toString() + ".spx");
        } else {
            return null;
        }
    }

    @Override
    public void onRecordFinished() {
        // Cancellation is checked before validation, so a cancelled recording never shows the
        // too-short or error toast.
        if (!discardIfCancelled()) {
            if (validateRecording()) {
                sendRecording();
            }
        }
    }

    protected final void deleteOutputFile() {
        if (!TextUtils.isEmpty(getFilePath())) {
            new File(getFilePath()).delete();
        }
    }

    /**
     * Two examples. A duration of 800 ms with a recorded size of 500 deletes the file, shows
     * audio_too_short and returns false. A duration of 3000 ms with a 600-byte file shows
     * recording_error, deletes the file and returns false. Only a recording of at least 1000 ms
     * whose file is at least 1000 bytes returns true. An empty file path returns false with no
     * toast.
     */
    protected final boolean validateRecording() {
        if ((int) getDuration() < 1000) {
            deleteOutputFile();
            // A short recording that still captured more than 1000 units of data is reported as an
            // error rather than as too short.
            if (getRecordedSize() > 1000) {
                AppUtils.showToast(R.string.recording_error);
            } else {
                AppUtils.showToast(R.string.audio_too_short);
            }
            return false;
        } else if (!TextUtils.isEmpty(getFilePath())) {
            File file = new File(getFilePath());
            if (file.length() < 1000) {
                // An empty (0-byte) file is deleted without a toast or log.
                if (file.length() > 0) {
                    AppUtils.showToast(R.string.recording_error);
                    Logger.log("small recording file");
                }
                // 删除临时文件
                file.delete();
            } else {
                return true;
            }
        }

        return false;
    }

    protected final boolean discardIfCancelled() {
        if (cancelled) {
            deleteOutputFile();
        }
        return cancelled;
    }

    public abstract void sendRecording();

    public abstract int getRecordedSize();
}
