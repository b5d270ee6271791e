/*
 * Picks one of two audio recorders from the "feedVoiceAb" A/B config value and routes both
 * recorders' callbacks into a single IFeedPublishAudioBridge held through a weak reference. Value
 * 1 uses the Speex recorder. Its main-looper handler polls elapsed time on a loop that the
 * recorder's first update message starts, and it stops the recording at MAX_AUDIO_DURATION. Value
 * 2 uses an AAC recorder that reports its own progress and is rebuilt with a fresh file path after
 * each stop or failure. With any other value no recorder exists, start and stop do nothing, and
 * playAudio passes an empty mime type. Callers should call release when done.
 */
package com.kwai.sogame.subbus.feed.publish.audio;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.format.DateFormat;

import com.kwai.chat.components.myaudio.MediaPlayerObserver;
import com.kwai.sogame.combus.audio.AppAudioManager;
import com.kwai.sogame.combus.audio.AryaAacAudioRecorder;
import com.kwai.sogame.combus.config.abtest.ABConfigManager;
import com.kwai.sogame.combus.utils.BizUtils;
import com.kwai.sogame.subbus.feed.publish.bridge.IFeedPublishAudioBridge;

import java.io.File;
import java.lang.ref.WeakReference;

public class FeedPublishRecorderManager implements
        AryaAacAudioRecorder.RecorderStatusChangeListener,
        FeedPublishSpeexAudioRecorder.SpeexRecordCallbacks {

    //录音AB实验
    private int type;

    //---speex录音
    FeedPublishSpeexAudioRecorder speexRecorder;

    /**
     * Set in onRecordStart; the handler subtracts it from the current elapsedRealtime to get the
     * Speex duration in ms.
     */
    long voiceRecordStartTime;

    /**
     * Only the AAC path checks this; the Speex recorder applies its own 1000 ms minimum in
     * checkRecordedAudioFileValidity.
     */
    public static final long MIN_AUDIO_DURATION = 1000;
    public static final int MSG_VOICE_RECORD_ERROR = 1;
    public static final int MSG_VOICE_RECORD_UPDATE = 2;
    /**
     * The Speex recorder's super constructor receives a separate literal 120000, so the two must
     * be kept equal by hand.
     */
    public static final int MAX_AUDIO_DURATION = 120000;



    /**
     * The handler is passed to the Speex recorder, which posts the first MSG_VOICE_RECORD_UPDATE
     * to it once initialization succeeds. The handler only reads msg.what.
     */
    Handler speexAudioHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (speexAudioHandler == null) {
                return;
            }
            switch (msg.what) {

                // An error message ends the recording with true, whereas a normal Speex stop
                // (through onClick) passes false.
                case MSG_VOICE_RECORD_ERROR:
                    if (speexRecorder == null) {
                        return;
                    }
                    speexRecorder.endRecord(true);
                    break;

                case MSG_VOICE_RECORD_UPDATE:
                    if (speexRecorder == null) {
                        return;
                    }
                    // For example, with a start at 5000 and a current time of 125300, the duration
                    // is 120300, which is at least 120000. So it is clamped to 120000, polling
                    // stops and the recording ends. Below the cap it re-posts itself every 50 ms.
                    long duration = SystemClock.elapsedRealtime() - voiceRecordStartTime;
                    if (duration >= MAX_AUDIO_DURATION) {
                        duration = MAX_AUDIO_DURATION;
                        speexAudioHandler.removeMessages(MSG_VOICE_RECORD_UPDATE);
                        speexRecorder.endRecord(false);
                    } else {
                        Message sendMsg = speexAudioHandler.obtainMessage();
                        sendMsg.what = MSG_VOICE_RECORD_UPDATE;
                        speexAudioHandler.sendMessageDelayed(sendMsg, FeedPublishSpeexAudioRecorder.RECORD_UPDATE_INTERVAL);
                    }
                    // The bridge gets the clamped duration, so the final update never exceeds
                    // MAX_AUDIO_DURATION.
                    if (iAudioBridgeWR != null && iAudioBridgeWR.get() != null) {
                        iAudioBridgeWR.get().onRecordUpdate(duration);
                    }
                    break;
            }
        }
    };

    //---arya录音
    private AryaAacAudioRecorder aryaRecorder;


    /**
     * Held weakly so the manager does not keep the bridge alive; every callback drops its event
     * when the reference has been cleared.
     */
    WeakReference<IFeedPublishAudioBridge> iAudioBridgeWR;


    public FeedPublishRecorderManager(IFeedPublishAudioBridge iAudioBridge) {
        iAudioBridgeWR = new WeakReference<>(iAudioBridge);

        // type must be set before the switch, because createAudioPath reads it to choose the file
        // extension.
        type = ABConfigManager.getInstance().getConfigValue("feedVoiceAb");
        switch (type) {
            case 1:
                // The Speex recorder is built once with one path, and onClick always records to
                // that path, so repeated Speex recordings in one manager reuse the same file name.
                speexRecorder = new FeedPublishSpeexAudioRecorder(speexAudioHandler
                        , createAudioPath(), this);
                break;
            case 2:
                aryaRecorder = new AryaAacAudioRecorder(createAudioPath(), MAX_AUDIO_DURATION, this);
                break;
        }
    }

    /**
     * Builds the directory path plus a timestamp accurate to the second, plus ".spx" for type 1
     * and ".aac" otherwise. Two calls in the same second give the same path. The result is null
     * when the directory file is null.
     */
    private String createAudioPath() {
        String finalPath = null;
        String endStr = type == 1 ? ".spx" : ".aac";
        File file = BizUtils.getPublishAudioDirFileAndMakeDirs();
        if (file != null) {
            finalPath = new File(file, DateFormat.format("yyyyMMdd_HHmmss", System.currentTimeMillis()).toString()
                    + endStr).getAbsolutePath();
        }

        return finalPath;
    }

    public void startRecord() {
        switch (type) {
            case 1:
                // onClick toggles between starting and ending depending on isRecording, which is
                // why startRecord and stopRecord both call it.
                speexRecorder.onClick();
                break;
            case 2:
                // Rebuilt after onRecorderStopped or onRecorderFailed has nulled it, so each AAC
                // recording gets a new timestamped path.
                if (aryaRecorder == null) {
                    aryaRecorder = new AryaAacAudioRecorder(createAudioPath(), MAX_AUDIO_DURATION, this);
                }
                aryaRecorder.startRecord();
                break;
        }

    }

    public void stopRecord() {
        switch (type) {
            case 1:
                speexRecorder.onClick();
                break;
            case 2:
                if (aryaRecorder != null) {
                    aryaRecorder.stopRecord();
                }
                break;
        }
    }

    /**
     * The mime type follows the recorder type, so clips are decoded as the format they were
     * recorded in; other types send "".
     */
    public void playAudio(String path, long duration, MediaPlayerObserver observer) {
        String mimeType = "";
        if (type == 1) {
            mimeType = "audio/speex";
        } else if (type == 2) {
            mimeType = "audio/aac";
        }
        AppAudioManager.play(mimeType, path, duration, observer);
    }

    public void stopAudio() {
        AppAudioManager.stop();
    }

    /**
     * Only the AAC recorder gets a manual release; nothing is released for the Speex recorder.
     */
    public void release(){
        if (type == 2 && aryaRecorder != null){
            aryaRecorder.releaseManual();
        }
    }

    public int getType() {
        return type;
    }

    //---------SpeexCallback--------------

    @Override
    public void onRecordStart() {
        // This is the reference time for the handler's duration loop; without it, durations would
        // be measured from zero.
        voiceRecordStartTime = SystemClock.elapsedRealtime();
        if (iAudioBridgeWR != null && iAudioBridgeWR.get() != null) {
            iAudioBridgeWR.get().onRecordStart();
        }
    }

    @Override
    public void onRecordVoiceTooShort() {
        if (iAudioBridgeWR != null && iAudioBridgeWR.get() != null) {
            iAudioBridgeWR.get().onRecordVoiceTooShort();
        }
    }

    @Override
    public void onRecordVoiceSuccess(String path, long duration) {
        if (iAudioBridgeWR != null && iAudioBridgeWR.get() != null) {
            iAudioBridgeWR.get().onRecordVoiceSuccess(path, duration);
        }
    }

    /**
     * Only failures are forwarded. A successful end carries no file, and success arrives
     * separately through onRecordVoiceSuccess.
     */
    @Override
    public void onRecordEnd(boolean result) {
        if (!result) {
            if (iAudioBridgeWR != null && iAudioBridgeWR.get() != null) {
                iAudioBridgeWR.get().onRecordError();
            }
        }
    }


    //---------AryaCallback--------------

    @Override
    public void onRecorderStarted(File file) {
        if (iAudioBridgeWR != null && iAudioBridgeWR.get() != null) {
            iAudioBridgeWR.get().onRecordStart();
        }
    }

    @Override
    public void onRecorderRecording(File file, long audioRecordTime) {
        if (iAudioBridgeWR != null && iAudioBridgeWR.get() != null) {
            iAudioBridgeWR.get().onRecordUpdate(audioRecordTime);
        }

    }

    @Override
    public void onRecorderStopped(File file, long audioRecordTime) {
        if (iAudioBridgeWR != null && iAudioBridgeWR.get() != null) {
            // For example, 800 ms reports too short, while 1500 ms with a file reports success. If
            // the recording is long enough but the file is null, nothing is reported.
            if (audioRecordTime < MIN_AUDIO_DURATION) {
                iAudioBridgeWR.get().onRecordVoiceTooShort();
            } else if (file != null) {
                iAudioBridgeWR.get().onRecordVoiceSuccess(file.getAbsolutePath(), audioRecordTime);
            }
        }
        // Nulling the recorder forces startRecord to create a new one with a fresh path.
        aryaRecorder = null;
    }

    @Override
    public void onRecorderFailed(File file) {
        if (iAudioBridgeWR != null && iAudioBridgeWR.get() != null) {
            iAudioBridgeWR.get().onRecordError();
        }
        aryaRecorder = null;
    }
}
