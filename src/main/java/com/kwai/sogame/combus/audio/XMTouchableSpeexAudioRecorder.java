/*
 * A recorder subclass that names each output file and, when recording ends, decides whether to
 * keep it. A cancelled recording, or one that is too short or too small, has its file deleted,
 * with a toast where the failure is worth showing. Only a recording that passes these checks
 * reaches onRecordSuccessAndFinished. Subclasses supply that hook and the view-side timer used to
 * tell a failure from a short tap.
 */
package com.kwai.sogame.combus.audio;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.kwai.chat.components.myaudio.TouchableXMAudioRecord;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.utils.BizUtils;

import java.io.File;

/**
 * 引入xm.audio.后的文件录制者，处理业务逻辑
 */
public abstract class XMTouchableSpeexAudioRecorder extends TouchableXMAudioRecord {
    
    /**
     * Cap of 60,000 ms passed to the base recorder.
     */
    public final static int MAX_AUDIO_DURATION = 60 * 1000;

    private boolean mIsCancelled = false;

    public XMTouchableSpeexAudioRecorder(Context context, Handler uiHandler) {
        super(context, MAX_AUDIO_DURATION, uiHandler);
    }
    
    public abstract void onRecordSuccessAndFinished();
    
    public abstract int getViewRecordTime();
    
    public void setCancelled(boolean cancelled) {
        mIsCancelled = cancelled;
    }
    
    @Override
    public String creatAudioPath() {
        File audioDir = BizUtils.getAudioDirFileAndMakeDirs();
        if (audioDir != null) {
            // The name is the current date in yyyyMMdd form plus ".spx", made unique within the
            // audio directory by getUniqueFilePath; the method returns null when the directory
            // cannot be obtained.
            String saveFileTime = DateFormat.format("yyyyMMdd", System.currentTimeMillis()).toString();
            String saveFileName = FileUtils.getUniqueFilePath(audioDir, saveFileTime + ".spx");
            return saveFileName;
        }
        
        return null;
    }
    
    @Override
    public void onRecordFinished() {
        // Cancellation is checked first, so a cancelled file is deleted with no toast and no
        // validity check.
        if (checkIsCanceled()) {
            return;
        }
        if (!checkRecordedAudioFileValidity()) {
            return;
        }
        onRecordSuccessAndFinished();
    }
    
    protected final void removeObsoleteRecordFile() {
        if (!TextUtils.isEmpty(getAudioPath())) {
            File audioFile = new File(getAudioPath());
            audioFile.delete();
        }
    }

    protected final boolean checkRecordedAudioFileValidity() {
        // For a recording under 1000 ms, the view's timer picks the message: view 1500 with
        // recorder 400 shows recording_error, while view 800 shows audio_too_short.
        if ((int) getAudioRecordTime() < 1000) {// 录制音频太短
            removeObsoleteRecordFile();
            if (getViewRecordTime() > 1000) { 
                //view录制时长>1000,presenter的录制时长<1000,说明录制失败，否则是小于1s正常返回，提示短音频
                BizUtils.showToastShort(R.string.recording_error);// 录制失败
            } else {
                BizUtils.showToastShort(R.string.audio_too_short);// 录制太短
            }
            return false;
        } else if (!TextUtils.isEmpty(getAudioPath())) {
            File audioFile = new File(getAudioPath());
            // 录音文件存在
            if (audioFile.length() < 1000) {// 录制的音频文件过小
                if (audioFile.length() > 0) {
                    BizUtils.showToastShort(R.string.recording_error);
                    MyLog.v("small recording file");
                }
                // 删除录音文件
                audioFile.delete();
                return false;
            }
        } else {
            // A recording with no path is treated as invalid, and no toast is shown.
            return false;
        }
        return true;
    }
    
    protected final boolean checkIsCanceled() {
        if (mIsCancelled) {
            removeObsoleteRecordFile();// 删除可能存在的录音文件
        }
        return mIsCancelled;
    }

}
