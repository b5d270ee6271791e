/*
 * Wraps two voice-recording engines behind one RecordCallback. The constructor picks Speex or AAC
 * from the integer that AbtestConfigManager returns for the key feedVoiceAb. Only that engine's
 * recorder is built, writing to a path in the publish-audio folder. The public start, stop and
 * pause calls go to that recorder, and its events are turned back into RecordCallback calls. For
 * Speex, a main-looper Handler runs the progress clock: SpeexRecorder posts the first what=2
 * message, and each tick reports the time elapsed since onRecordStarted and reschedules itself
 * until MAX_RECORD_MS. The AAC recorder reports progress itself and is dropped once it stops or
 * completes, so a later start builds a new one.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.format.DateFormat;

import com.kwai.chat.components.myaudio.AudioPlayCallback;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.sogame.combus.config.abtest.AbtestConfigManager;

import java.io.File;
import java.lang.ref.WeakReference;

public class FeedVoiceRecorder implements SpeexRecorder.RecordListener, AryaAacRecorder.RecorderCallback {

    public static final int ENGINE_SPEEX = 1;
    public static final int ENGINE_AAC = 2;

    /**
     * 1000 ms: AAC stops shorter than this are reported as aborted, and SpeexRecorder uses the
     * same constant for its duration and file-size checks.
     */
    public static final long MIN_VALID_MS = 1000L; //最小录制时间
    /**
     * A 120 000 ms cap passed to both engines; for Speex the progress handler also enforces it.
     */
    public static final int MAX_RECORD_MS = 120 * 1000; //最大录制时间

    /**
     * Holds ENGINE_SPEEX, ENGINE_AAC or any other config value; with any other value no recorder
     * exists and the start, stop and pause calls do nothing.
     */
    private int engine; //录制引擎
    private SpeexRecorder speexRecorder;
    private AryaAacRecorder aacRecorder;
    /**
     * Weak, so this recorder does not keep the callback alive; every dispatch first checks that it
     * is still reachable.
     */
    private WeakReference<RecordCallback> callbackRef;
    /**
     * Set from the elapsed-realtime clock when Speex reports a start; each progress tick subtracts
     * it from the current clock.
     */
    private long recordStartMillis;

    public FeedVoiceRecorder(RecordCallback callback) {
        callbackRef = new WeakReference<>(callback);
        // engine must be assigned before buildOutputPath runs, because the file extension depends
        // on it.
        engine = AbtestConfigManager.getInstance().getInt("feedVoiceAb");
        switch (engine) {
            case ENGINE_SPEEX:
                speexRecorder = new SpeexRecorder(progressHandler, buildOutputPath(), this);
                break;
            case ENGINE_AAC:
                aacRecorder = new AryaAacRecorder(buildOutputPath(), MAX_RECORD_MS, this);
                break;
        }
    }

    public void startRecording() {
        if (engine == ENGINE_SPEEX) {
            // stopOrRetry toggles: it starts recording when the Speex recorder is idle and stops
            // it while recording.
            speexRecorder.stopOrRetry();
        } else if (engine == ENGINE_AAC) {
            // The AAC recorder is nulled after a stop or completion, so a new one with a new
            // unique path is created here.
            if (aacRecorder == null) {
                aacRecorder = new AryaAacRecorder(buildOutputPath(), MAX_RECORD_MS, this);
            }
            aacRecorder.stop();
        }
    }

    public void stopRecording() {
        if (engine == ENGINE_SPEEX) {
            speexRecorder.stopOrRetry();
        } else if (engine == ENGINE_AAC && aacRecorder != null) {
            aacRecorder.start();
        }
    }

    /**
     * Hands the file to AudioPlayerDispatcher with a type string matching this engine's format;
     * with an unknown engine the type keeps its initial value.
     */
    public void encodeRecording(String path, long duration, AudioPlayCallback listener) {
        String type = "";
        if (engine == ENGINE_SPEEX) {
            type = "audio/speex";
        } else if (engine == ENGINE_AAC) {
            type = "audio/aac";
        }
        AudioPlayerDispatcher.playAudio(type, path, duration, listener);
    }

    public void cancelEncoding() {
        AudioPlayerDispatcher.stopAll();
    }

    public void pauseRecording() {
        if (engine == ENGINE_AAC && aacRecorder != null) {
            aacRecorder.cancel();
        }
    }

    public int getEngine() {
        return engine;
    }

    /**
     * Returns null when the publish-audio folder is unavailable. Otherwise it returns a unique
     * path in that folder, named after today's date in yyyyMMdd form, with .spx for Speex and .aac
     * for any other engine.
     */
    private String buildOutputPath() {
        String fileExt = engine == ENGINE_SPEEX ? ".spx" : ".aac";
        File audioDir = AppUtils.getPublishAudioDir();
        if (audioDir != null) {
            return FileUtils.getUniqueFilePath(audioDir, DateFormat.format("yyyyMMdd", System.currentTimeMillis()).toString() + fileExt);
        }
        return null;
    }

    /**
     * Declared after the constructor, but as a field initializer it is created before the
     * constructor body runs, so SpeexRecorder receives a live main-looper handler.
     */
    private Handler progressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (progressHandler == null) {
                return;
            }

            // Message 1 asks Speex to stop with stopRecord(true); message 2 is the progress tick
            // that SpeexRecorder.onRecordReady first sends.
            switch (msg.what) {
                case 1:
                    if (speexRecorder == null) {
                        return;
                    }
                    speexRecorder.stopRecord(true);
                    break;
                case 2: // 录音进度
                    if (speexRecorder == null) {
                        return;
                    }

                    // Example: with a start stamp of 10 000 on the elapsed clock and a tick at 10
                    // 050, this reports 50 ms; ticks follow every TICK_INTERVAL_MS.
                    long passedTime = SystemClock.elapsedRealtime() - recordStartMillis;

                    //到达最大录音时长
                    if (passedTime >= MAX_RECORD_MS) {
                        // At or past the cap the reported time is clamped (120 030 becomes 120
                        // 000), pending ticks are removed and Speex is stopped; otherwise the next
                        // tick is scheduled.
                        passedTime = MAX_RECORD_MS;
                        progressHandler.removeMessages(2);
                        speexRecorder.stopRecord(false);
                    } else { //更新进度的时间
                        // Rescheduling here keeps the tick chain going until the cap, or until
                        // SpeexRecorder removes message 2 on end, error or interruption.
                        Message message = progressHandler.obtainMessage();
                        message.what = 2;
                        progressHandler.sendMessageDelayed(message, SpeexRecorder.TICK_INTERVAL_MS);
                    }

                    // The clamped final value is reported too, so the UI sees exactly
                    // MAX_RECORD_MS.
                    if (callbackRef != null && callbackRef.get() != null) {
                        callbackRef.get().onRecordProgress(passedTime);
                    }
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    public void onRecordFinished(boolean finished) {
        // Only an unsuccessful finish is reported, as a cancellation; a successful finish is
        // silent here, and saved files arrive through onRecordSaved.
        if (!finished) {
            if (callbackRef != null && callbackRef.get() != null) {
                callbackRef.get().onRecordCancelled();
            }
        }
    }

    @Override
    public void onRecordStarted() {
        // The Speex start stamps the clock that the progress ticks measure from.
        recordStartMillis = SystemClock.elapsedRealtime();
        if (callbackRef != null && callbackRef.get() != null) {
            callbackRef.get().onRecordStarted();
        }
    }

    /**
     * SpeexRecorder calls this for a recording that is too short; it becomes onRecordAborted.
     */
    @Override
    public void onRecordFailed() {
        if (callbackRef != null && callbackRef.get() != null) {
            callbackRef.get().onRecordAborted();
        }
    }

    @Override
    public void onRecordSaved(String path, long duration) {
        if (callbackRef != null && callbackRef.get() != null) {
            callbackRef.get().onRecordSaved(path, duration);
        }
    }

    /**
     * The AAC start sets no start stamp, because AAC progress arrives with its own duration.
     */
    @Override
    public void onRecordStart(File file) {
        if (callbackRef != null && callbackRef.get() != null) {
            callbackRef.get().onRecordStarted();
        }
    }

    @Override
    public void onRecordProgress(File file, long duration) {
        if (callbackRef != null && callbackRef.get() != null) {
            callbackRef.get().onRecordProgress(duration);
        }
    }

    @Override
    public void onRecordStop(File file, long duration) {
        if (callbackRef != null && callbackRef.get() != null) {
            // Example: an 800 ms stop is reported as aborted; a 1 500 ms stop with a file is saved
            // under its absolute path. With a null file nothing is reported.
            if (duration < MIN_VALID_MS) { //录制时长不够
                callbackRef.get().onRecordAborted();
            } else {
                if (file != null) {
                    callbackRef.get().onRecordSaved(file.getAbsolutePath(), duration);
                }
            }
        }
        // Cleared even when the callback is gone, so the next startRecording creates a new
        // recorder and output path.
        aacRecorder = null;
    }

    /**
     * An AAC completion is reported as a cancellation, and the recorder is dropped here too.
     */
    @Override
    public void onRecordComplete(File file) {
        if (callbackRef != null && callbackRef.get() != null) {
            callbackRef.get().onRecordCancelled();
        }
        aacRecorder = null;
    }
}
