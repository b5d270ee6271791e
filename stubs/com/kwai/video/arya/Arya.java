package com.kwai.video.arya;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.kwai.video.arya.GL.TextureBuffer;
import com.kwai.video.arya.audio.AryaAudioRecordListener;
import com.kwai.video.arya.observers.AryaCallObserver;
import com.kwai.video.arya.observers.AryaQosObserver;
import com.kwai.video.arya.observers.AryaResultObserver;
import com.kwai.video.arya.observers.AudioRecordingObserver;
import com.kwai.video.arya.observers.AudioSegmentPlayerObserver;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the real-time audio/video engine (voice calls through a media server, live
 * recording, sound effects), a device-side host with a server that is not rebuilt here. It keeps
 * the settings it is given and answers as an engine with no media server reachable: a call ends
 * at once with onDisconnected(ERROR_NO_SERVER), a live stream reports ERROR_NO_SERVER (an offline
 * recording writes its frames to a file), and no one is ever speaking. Playing a local audio file is done for real with MediaPlayer.
 */
public class Arya {
    public static final int ERROR_NONE = 0;
    public static final int ERROR_NO_SERVER = -1;
    public static final int ERROR_NOT_INITIALIZED = -2;

    /**
     * Logging of the engine.
     */
    public static class LogParam {
        public int logLevel;
        public boolean isConsoleEnable;
        public boolean isFileEnable;
        public String filePath;
    }

    /**
     * Engine settings.
     */
    public static class AryaConfig {
        public String appName;
        public String appVersion;
        public int qosEnableFlag;
        public int qosUploadInterval;
        public int makeCallTimeoutMs;
        public int hangUpTimeoutMs;
        public int deliberateDelayMs;
        public boolean videoEnableHevc;
        public boolean videoEnableHwEnc;
        public boolean videoEnableHwDec;
        public String videoEncConfig;
        public int videoTargetFps;
        public int videoMinFpsForAdapt;
        public int videoTargetWidth;
        public int videoTargetHeight;
        public boolean videoEnableCrop;
        public boolean videoTryExchangeWH;
        public int videoInitBitrateKbps;
        public int videoMinBitrateKbps;
        public int videoMaxBitrateKbps;
        public float videoMaxInstantBrRatio;
        public int videoKeyFrameInterval;
        public boolean videoAutoAdjustBitrate;
        public int audioProcessSampleRate;
        public int audioProcessChannelNum;
        public int audioLivestreamSampleRate;
        public int audioLivestreamChannelNum;
        public int audioLivestreamBitrateBps;
        public int audioLivechatSampleRate;
        public int audioLivechatChannelNum;
        public int audioLivechatBitrateBps;
        public boolean audioLivechatAgcEnableNs;
        public int audioLivechatAgcMaxGain;
        public int audioLivechatAgcIncrement;
        public int audioLivechatAgcTarget;
        public int audioLivechatAgcNsLevel;
        public boolean enableAvsync;
        public boolean enableFec;
        public boolean localLoopback;
        public boolean enableFrameRateDynAdapt;
        public int dumpEnableFlag;
        public boolean enableAudioVad;
        public boolean enableAudioMuteOptimization;
        public boolean useExternalAudioDevice;
        public boolean useOfflineRecord;
    }

    /**
     * One call to place.
     */
    public static class MakeCallParam {
        public String userId;
        public String callId;
        public boolean isOwner;
        public String idc;
        public boolean audioOnly;
        public boolean needRecord;
    }

    private static final String VERSION = "java-standin-1";
    private static Arya sInstance;
    private static LogParam sLogParam;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<String> soundEffects = new LinkedHashSet<String>();
    private Context context;
    private SignalMessageHandler signalHandler;
    private AryaCallObserver callObserver;
    private AryaQosObserver qosObserver;
    private AryaConfig config = new AryaConfig();
    private AryaAudioRecordListener audioRecordListener;
    private int bizType;
    private int audioMode;
    private long wallClockOffsetMs;
    private float audioInputVolume = 1.0f;
    private float soundEffectVolume = 1.0f;
    private boolean enableAecNlp;
    private boolean muteSpeaker;
    private boolean muteMicrophone;
    private MediaPlayer segmentPlayer;
    private AudioSegmentPlayerObserver segmentObserver;
    private String segmentPath;
    private AudioRecordingObserver recordingObserver;
    private java.io.OutputStream recording;

    public static synchronized Arya getInstance() {
        if (sInstance == null) {
            sInstance = new Arya();
        }
        return sInstance;
    }

    public static void setLogParam(LogParam param) {
        sLogParam = param;
    }

    public String getAryaVersion() {
        return VERSION;
    }

    public void init(Context context, SignalMessageHandler signalHandler, AryaCallObserver callObserver,
                     AryaQosObserver qosObserver) {
        this.context = context;
        init(signalHandler, callObserver, qosObserver);
    }

    public void init(SignalMessageHandler signalHandler, AryaCallObserver callObserver, AryaQosObserver qosObserver) {
        this.signalHandler = signalHandler;
        this.callObserver = callObserver;
        this.qosObserver = qosObserver;
    }

    void setContext(Context context) {
        this.context = context;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void updateConfig(AryaConfig config) {
        if (config != null) {
            this.config = config;
        }
    }

    public void updateWallClockTime(long wallClockTimeMs) {
        wallClockOffsetMs = wallClockTimeMs - System.currentTimeMillis();
    }

    public void setAudioInputVolume(float volume) {
        audioInputVolume = volume;
    }

    public void setAudioMode(int audioMode) {
        this.audioMode = audioMode;
    }

    public void setAudioRecordListener(AryaAudioRecordListener listener) {
        audioRecordListener = listener;
    }

    public void setEnableAecNlp(boolean enable) {
        enableAecNlp = enable;
    }

    public void setMuteSpeaker(boolean mute) {
        muteSpeaker = mute;
        if (segmentPlayer != null) {
            float v = mute ? 0f : 1f;
            segmentPlayer.setVolume(v, v);
        }
    }

    public void setMuteMicrophone(boolean mute) {
        muteMicrophone = mute;
    }

    /**
     * @return who is speaking in the call; nobody, without a media server.
     */
    public String[] getActiveSpeakers() {
        return new String[0];
    }

    /**
     * @return the voice energy of a participant; 0, without a media server.
     */
    public int getVoiceEnergy(String userId) {
        return 0;
    }

    /**
     * Without a media server the call cannot connect: onDisconnected(callId, ERROR_NO_SERVER)
     * follows on the observer's looper.
     */
    public void makeCallWithParam(final MakeCallParam param) {
        final AryaCallObserver observer = callObserver;
        if (observer == null || param == null) {
            return;
        }
        observer.post(new Runnable() {
            @Override
            public void run() {
                observer.onDisconnected(param.callId, ERROR_NO_SERVER);
            }
        });
    }

    public void hangUp(final String callId, String reason) {
        final AryaCallObserver observer = callObserver;
        if (observer == null) {
            return;
        }
        observer.post(new Runnable() {
            @Override
            public void run() {
                observer.onDisconnected(callId, ERROR_NONE);
            }
        });
    }

    /**
     * A signaling message from the server; with no call in progress it is dropped.
     */
    public void postReceivedSignalingMessage(byte[] message) {
    }

    public void setSoundEffectVolume(float volume) {
        soundEffectVolume = volume;
    }

    /**
     * Sound effects are mixed into the call's audio; with no call they are only remembered.
     */
    public void playSoundEffect(String token) {
        if (token != null) {
            soundEffects.add(token);
        }
    }

    public void stopAllSoundEffects() {
    }

    public void cleanSoundEffectCache() {
        soundEffects.clear();
    }

    /**
     * Plays a local audio file, reporting progress every 100 ms and the end.
     *
     * @param tag kept for the engine
     */
    public synchronized void startPlayAudioSegment(Object tag, final String path,
                                                   final AudioSegmentPlayerObserver observer) {
        stopPlayAudioSegment();
        segmentObserver = observer;
        segmentPath = path;
        final MediaPlayer player = new MediaPlayer();
        segmentPlayer = player;
        try {
            player.setDataSource(path);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    finishSegment(player, AudioSegmentPlayerObserver.ErrorType.None);
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    finishSegment(player, AudioSegmentPlayerObserver.ErrorType.PlayFailed);
                    return true;
                }
            });
            player.prepare();
            if (muteSpeaker) {
                player.setVolume(0f, 0f);
            }
            player.start();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (Arya.this) {
                        if (segmentPlayer != player || observer == null) {
                            return;
                        }
                        try {
                            observer.onProgressed(path, player.getCurrentPosition() / 1000f,
                                    player.getDuration() / 1000f);
                        } catch (IllegalStateException e) {
                            return;
                        }
                    }
                    mainHandler.postDelayed(this, 100);
                }
            });
        } catch (Exception e) {
            finishSegment(player, AudioSegmentPlayerObserver.ErrorType.OpenFailed);
        }
    }

    public synchronized void stopPlayAudioSegment() {
        if (segmentPlayer != null) {
            MediaPlayer player = segmentPlayer;
            segmentPlayer = null;
            player.release();
        }
        segmentObserver = null;
    }

    private synchronized void finishSegment(MediaPlayer player, final AudioSegmentPlayerObserver.ErrorType type) {
        if (segmentPlayer != player) {
            return;
        }
        final AudioSegmentPlayerObserver observer = segmentObserver;
        final String path = segmentPath;
        segmentPlayer = null;
        segmentObserver = null;
        player.release();
        if (observer != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    observer.onFinished(path, type);
                }
            });
        }
    }

    /**
     * Voice recording runs through the engine's encoder; without it the recording ends at once
     * with REASON_ERROR.
     */
    public void startAudioRecording(final AudioRecordingObserver observer) {
        recordingObserver = observer;
        if (observer != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    observer.onAudioRecordFinished(AudioRecordingObserver.REASON_ERROR, 0);
                }
            });
        }
    }

    public void stopAudioRecording() {
        recordingObserver = null;
    }

    /**
     * Live recording: with useOfflineRecord set in the config, the engine records the frames given
     * to inputRawVideo into the file at outputPath (a YUV4MPEG2 stream of the config's target size,
     * each RGBA frame converted to 4:2:0; a frame that comes without its pixel bytes has nothing to
     * write) and the observer gets ERROR_NONE; a live stream needs the media server, so without
     * offline recording it gets ERROR_NO_SERVER.
     */
    public void startLiveRecording(String outputPath, final AryaResultObserver observer) {
        int code = ERROR_NO_SERVER;
        String message = "media server unavailable";
        if (config.useOfflineRecord) {
            try {
                synchronized (this) {
                    recording = new java.io.BufferedOutputStream(new java.io.FileOutputStream(outputPath));
                    recording.write(("YUV4MPEG2 W" + config.videoTargetWidth + " H" + config.videoTargetHeight
                            + " F25:1 Ip A1:1 C420jpeg\n").getBytes("US-ASCII"));
                }
                code = ERROR_NONE;
                message = "";
            } catch (java.io.IOException e) {
                message = e.toString();
            }
        }
        if (observer != null) {
            final int result = code;
            final String text = message;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    observer.onResult(result, text);
                }
            });
        }
    }

    public void stopLiveRecording(final AryaResultObserver observer) {
        int code = ERROR_NONE;
        String message = "";
        synchronized (this) {
            if (recording != null) {
                try {
                    recording.close();
                } catch (java.io.IOException e) {
                    code = ERROR_NOT_INITIALIZED;
                    message = e.toString();
                }
                recording = null;
            }
        }
        if (observer != null) {
            final int result = code;
            final String text = message;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    observer.onResult(result, text);
                }
            });
        }
    }

    /**
     * A captured frame for the live recording; with none running it is dropped.
     */
    public synchronized void inputRawVideo(int format, byte[] data, int width, int height, long timeStampUs,
                                           int rotation, int stride) {
        if (recording == null) {
            return;
        }
        int w = config.videoTargetWidth;
        int h = config.videoTargetHeight;
        if (data == null || width != w || height != h || data.length < (h - 1) * stride + w * 4) {
            return;
        }
        byte[] frame = new byte[w * h + 2 * ((w + 1) / 2) * ((h + 1) / 2)];
        int u = w * h;
        int v = u + ((w + 1) / 2) * ((h + 1) / 2);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * stride + x * 4;
                int r = data[i] & 0xff, g = data[i + 1] & 0xff, b = data[i + 2] & 0xff;
                frame[y * w + x] = (byte) ((77 * r + 150 * g + 29 * b) >> 8);
                if (y % 2 == 0 && x % 2 == 0) {
                    int c = (y / 2) * ((w + 1) / 2) + x / 2;
                    frame[u + c] = (byte) (((-43 * r - 85 * g + 128 * b) >> 8) + 128);
                    frame[v + c] = (byte) (((128 * r - 107 * g - 21 * b) >> 8) + 128);
                }
            }
        }
        try {
            recording.write("FRAME\n".getBytes("US-ASCII"));
            recording.write(frame);
        } catch (java.io.IOException e) {
            recording = null;
        }
    }

    public void inputRawVideo(TextureBuffer textureBuffer) {
    }
}
