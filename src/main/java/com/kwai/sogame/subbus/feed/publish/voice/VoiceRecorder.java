/*
 * Records a voice clip with speex (mode 1) or AAC (mode 2) and routes progress and results to a
 * PublishCallback view that is held weakly. Speex progress comes from RecordHandler ticks, which
 * read recordStartTime and speexRecorder from this object. AAC progress comes from the recorder's
 * own onRecording calls. AAC recorders are dropped after each finish or abort and rebuilt on the
 * next start, while the speex recorder lasts as long as this object.
 */
package com.kwai.sogame.subbus.feed.publish.voice;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.DateFormat;

import com.kwai.chat.components.player.PlayObserver;
import com.kwai.sogame.combus.audio.AacAudioRecorder;
import com.kwai.sogame.combus.audio.PlayerUtils;
import com.kwai.sogame.combus.config.abtest.ABConfigManager;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.feed.publish.view.PublishCallback;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Description :录音类，根据AB测试选择不同的策略
 */

public class VoiceRecorder implements AacAudioRecorder.RecordCallback,SpeexRecorder.SpeexRecorderCallback{

    // 1: speex, 2: aac, anything else: no recording
    private int mode;

    private AacAudioRecorder aacRecorder;

    SpeexRecorder speexRecorder;

    /**
     * Held weakly so a recorder does not keep the view alive; each callback checks for a cleared
     * reference before using it.
     */
    WeakReference<PublishCallback> viewRef;

    long recordStartTime;

    /**
     * Created during field initialization, before the constructor body runs, so the speex recorder
     * built there receives a non-null handler.
     */
    Handler handler = new RecordHandler(this, Looper.getMainLooper());


    public VoiceRecorder(PublishCallback callback){
        viewRef = new WeakReference<>(callback);
        // mode is assigned before buildFilePath runs because the file extension depends on it.
        mode = ABConfigManager.getInstance().getConfigValue("feedVoiceAb");
        switch (mode){
            case 1:
                speexRecorder = new SpeexRecorder(handler,buildFilePath(),this);
                break;
            case 2:
                aacRecorder = new AacAudioRecorder(buildFilePath(), 120000, this);
                break;
            default:
                break;
        }
    }


    private String buildFilePath(){
        String addon = mode == 1 ? ".spx" : ".aac";
        File dir = AppUtils.getAudioDir();
        if (dir != null) {
            // Files are named by local time to the second plus .spx or .aac; with no audio
            // directory the path is null.
            File speexFile = new File(dir, DateFormat.format(
                    "yyyyMMdd_HHmmss", System.currentTimeMillis())
                    .toString() + addon);
            return speexFile.getAbsolutePath();
        }
        return null;
    }

    public void start(){
        switch (mode){
            case 1:
                // In speex mode, start and stop both call toggle, so either one flips the current
                // state: calling start while recording ends the recording.
                speexRecorder.toggle();
                break;
            case 2:
                // onRecordFinish and onRecordAbort null the recorder, so every new recording gets
                // a fresh recorder and a freshly time-stamped file.
                if (null == aacRecorder) {
                    aacRecorder = new AacAudioRecorder(buildFilePath(), 120000, this);
                }
                aacRecorder.start();
                break;
            default:
                break;
        }
    }

    public void stop(){
        switch (mode){
            case 1:
                speexRecorder.toggle();
                break;
            case 2:
                if (null != aacRecorder) {
                    aacRecorder.stop();
                }
                break;
            default:
                break;
        }
    }

    public void send(String path,long duration,PlayObserver callback){
        // Plays a file back with the mime type of the current mode; any other mode passes an empty
        // mime.
        String mime = "";
        if(mode == 1){
            mime = "audio/speex";
        }else if(mode == 2){
            mime = "audio/aac";
        }
        PlayerUtils.playPath(mime, path, duration, callback);
    }

    public void cancel(){
        PlayerUtils.stopAllPlayers();
    }

    /**
     * Only AAC recordings can be aborted here; in speex mode this does nothing.
     */
    public void pause(){
        switch (mode){
            case 2:
                if(null != aacRecorder){
                    aacRecorder.abort();
                }
                break;
            default:
                break;
        }
    }

    public int getMode(){
        return mode;
    }

    @Override
    public void onRecordStart(File file) {
        if(viewRef != null && viewRef.get() != null){
            viewRef.get().showLoading();
        }
    }

    @Override
    public void onRecording(File file, long duration) {
        if(viewRef != null && viewRef.get() != null){
            viewRef.get().showTimestamp(duration);
        }
    }

    @Override
    public void onRecordFinish(File file, long duration) {
        if(viewRef != null && viewRef.get() != null){
            // AAC clips under 1000 ms show an error instead of an attachment; the recorder is
            // dropped either way.
            if(duration < 1000){
                viewRef.get().showError();
            }else if(file != null){
                viewRef.get().showAttachment(file.getAbsolutePath(),duration);
            }
        }
        aacRecorder = null;
    }

    @Override
    public void onRecordAbort(File file) {
        if(viewRef != null && viewRef.get() != null){
            viewRef.get().hideLoading();
        }
        aacRecorder = null;
    }

    @Override
    public void onSpeexResult(boolean finish) {
        // Only failures are handled here; a successful speex recording reaches the view through
        // onSpeexFinished.
        if (!finish){
            if(viewRef != null && viewRef.get() != null){
                viewRef.get().hideLoading();
            }
        }
    }

    @Override
    public void onRecordStart() {
        // RecordHandler subtracts this start time to show speex progress and to enforce the 120000
        // ms cap.
        recordStartTime = SystemClock.elapsedRealtime();
        if(viewRef != null && viewRef.get() != null){
            viewRef.get().showLoading();
        }
    }

    @Override
    public void onRecordFailed() {
        if(viewRef != null && viewRef.get() != null){
            viewRef.get().showError();
        }
    }

    @Override
    public void onSpeexFinished(String path, long duration) {
        if(viewRef != null && viewRef.get() != null){
            viewRef.get().showAttachment(path,duration);
        }
    }
}
