/*
 * Wraps AbstractXMAudioRecord for one speex file path with a 120000 ms limit, turning its
 * lifecycle hooks into SpeexRecorderCallback calls. When initialization succeeds it posts the
 * first progress message (what 2) to the shared handler. Each failure, cancel or ending removes
 * any pending progress message, which stops RecordHandler's tick loop. On finish, the recording's
 * length and file size are checked before its path and duration are reported.
 */
package com.kwai.sogame.subbus.feed.publish.voice;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.kwai.chat.components.myaudio.AbstractXMAudioRecord;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.AppUtils;

import java.io.File;

public class SpeexRecorder extends AbstractXMAudioRecord {

    private String filePath;

    private boolean recording = false;

    SpeexRecorderCallback callback;

    public SpeexRecorder(Handler handler,String filePath,SpeexRecorderCallback callback){
        super(AppContext.getContext(), 120000, handler);
        this.filePath = filePath;
        this.callback = callback;
    }

    @Override
    public void onRecordFinished() {

        // Order matters: isRecordValid runs only if isCancelled returned false, and it deletes bad
        // files and reports failure even when no callback is set.
        if (!isCancelled() && isRecordValid() && callback != null){
            callback.onSpeexFinished(getAudioPath(),getAudioRecordTime());
        }
    }

    protected final boolean isCancelled() {
        if (recording) {
            deleteRecordFile();
        }
        return recording;
    }

    protected final boolean isRecordValid() {
        // Recordings under 1000 ms are deleted and reported through onRecordFailed, which
        // VoiceRecorder shows as an error.
        if ((int) getAudioRecordTime() < 1000) {
            deleteRecordFile();
            if (getAudioRecordTime() > 1000) {
                AppUtils.showToast(R.string.recording_error);
            } else if (null != callback){
                callback.onRecordFailed();
            }
            return false;
        }

        if (!TextUtils.isEmpty(getAudioPath())) {
            File f = new File(getAudioPath());
            // A file under 1000 bytes is deleted and rejected, with a toast only if it held some
            // data. Example: a 5 s recording that wrote 600 bytes gives the toast and returns
            // false.
            if (f.length() < 1000) {
                if (f.length() > 0) {
                    AppUtils.showToast(R.string.recording_error);
                    Logger.log("small recording file");
                }
                f.delete();
                return false;
            }
            return true;
        }
        return false;
    }

    protected final void deleteRecordFile() {
        if (!TextUtils.isEmpty(getAudioPath())) {
            new File(getAudioPath()).delete();
        }
    }

    /**
     * Starts or stops depending on the current state; every start writes to the same filePath
     * fixed at construction.
     */
    public void toggle(){
        if(isRecording()){
            endRecord(false);
        }else if (isRecordable()){
            startRecord(filePath);
        }
    }

    @Override
    public void onRecordInitializationFailed() {
        AppUtils.showToast(R.string.recording_error);
        removeTimeoutMessage();
        if (null != callback){
            callback.onSpeexResult(false);
        }
    }

    @Override
    public void onRecordInitializationSucceed() {
        if(null != getHandler()){
            Message msg = getHandler().obtainMessage();
            // what 2 is RecordHandler's progress tick, so sending it here starts the 50 ms loop.
            msg.what = 2;
            msg.arg1 = 0;
            getHandler().sendMessage(msg);
        }
    }

    @Override
    public void onRecordInitializationCancelled() {
        removeTimeoutMessage();
        if (null != callback){
            callback.onSpeexResult(false);
        }
    }

    @Override
    public void onRecordFailed() {
        AppUtils.showToast(R.string.recording_error);
        removeTimeoutMessage();
        if (null != callback){
            callback.onSpeexResult(false);
        }
    }

    @Override
    public void onRecordStart() {
        if (null != callback){
            callback.onRecordStart();
        }
    }

    @Override
    public void onEndingRecord() {
        removeTimeoutMessage();
        if (null != callback){
            callback.onSpeexResult(true);
        }
    }

    /**
     * Removes pending what 2 messages, which ends the progress tick loop.
     */
    private void removeTimeoutMessage() {
        if (null != getHandler()) {
            getHandler().removeMessages(2);
        }
    }

    interface SpeexRecorderCallback {
        void onSpeexFinished(String path, long duration);

        void onSpeexResult(boolean finish);

        void onRecordStart();

        void onRecordFailed();
    }
}
