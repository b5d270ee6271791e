package com.kwai.video.ksrtckit;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the real-time communication kit (voice rooms through a media server), a
 * device-side engine with a server that is not rebuilt here. The kit keeps its settings and mute
 * states and answers as one with no media server: no call starts (so no call events come), no one
 * is speaking, and live-stream data goes nowhere. Audio effects are played for real from local
 * files with MediaPlayer.
 */
public class KSRtcKit {

    /**
     * Who is using the kit.
     */
    public static class KitConfigParam {
        public String appName;
        public String appVersion;
        public String appId;
        public String appUserId;
        public String deviceId;
    }

    /**
     * Call events: 1000 call started, 1001 call stopped, 1002 network poor.
     */
    public interface KSRtcEventListener {
        void onEvent(String callId, int event);
    }

    public interface KSRtcLogListener {
        void onLog(String message);
    }

    public static final int MICROPHONE_MUTED = 10;
    public static final int MICROPHONE_OPEN = 11;

    private final Context context;
    private final KitConfigParam config;
    private final KSRtcLogListener logListener;
    private final List<MediaPlayer> effects = new ArrayList<MediaPlayer>();
    private KSRtcEventListener eventListener;
    private int microphoneState = MICROPHONE_MUTED;
    private boolean audioOutputMuted;
    private int audioOutputRoute;
    private float effectVolume = 1.0f;
    private boolean destroyed;

    private KSRtcKit(Context context, KitConfigParam config, KSRtcLogListener logListener) {
        this.context = context;
        this.config = config;
        this.logListener = logListener;
    }

    public static KSRtcKit create(Context context, KitConfigParam config, KSRtcLogListener logListener) {
        KSRtcKit kit = new KSRtcKit(context, config, logListener);
        kit.log("created for " + (config != null ? config.appName : "?") + ", no media server available");
        return kit;
    }

    private void log(String message) {
        if (logListener != null) {
            logListener.onLog(message);
        }
    }

    public void setRtcEventListener(KSRtcEventListener listener) {
        eventListener = listener;
    }

    /**
     * @param state MICROPHONE_MUTED (10) or MICROPHONE_OPEN (11)
     */
    public void setMuteMicrophone(int state) {
        microphoneState = state;
    }

    /**
     * @param route 0: loudspeaker, 1: earpiece; kept, nothing is playing through a call here
     */
    public void setAudioOutputRoute(int route) {
        audioOutputRoute = route;
    }

    public void setMuteAudioOutput(boolean mute) {
        audioOutputMuted = mute;
        float v = mute ? 0f : effectVolume;
        synchronized (effects) {
            for (MediaPlayer p : effects) {
                p.setVolume(v, v);
            }
        }
    }

    /**
     * @return who is speaking in the room; nobody, without a media server.
     */
    public String[] getActiveSpeakers() {
        return new String[0];
    }

    /**
     * @return a participant's voice energy; 0, without a media server.
     */
    public int getVoiceEnergy(String userId) {
        return 0;
    }

    /**
     * Data for the room's live stream; without a media server it is dropped.
     */
    public void broadcastDataInLiveStream(byte[] data) {
        log("broadcast dropped: " + (data != null ? data.length : 0) + " bytes");
    }

    /**
     * @param volume 0 to 1
     */
    public void setAudioEffectVolume(float volume) {
        effectVolume = volume;
    }

    /**
     * Plays a local sound file once over the speaker.
     */
    public void playAudioEffect(String path) {
        if (destroyed || path == null) {
            return;
        }
        final MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            float v = audioOutputMuted ? 0f : effectVolume;
            player.setVolume(v, v);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    synchronized (effects) {
                        effects.remove(mp);
                    }
                    mp.release();
                }
            });
            player.prepare();
            synchronized (effects) {
                effects.add(player);
            }
            player.start();
        } catch (Exception e) {
            player.release();
            log("audio effect failed: " + e.getMessage());
        }
    }

    public void stopAllAudioEffect() {
        synchronized (effects) {
            for (MediaPlayer p : effects) {
                p.release();
            }
            effects.clear();
        }
    }

    public void clearAudioEffectCache() {
        stopAllAudioEffect();
    }

    /**
     * Leaves the current call; with none running there is nothing to stop.
     */
    public void stop() {
        stopAllAudioEffect();
    }

    public void destroy() {
        destroyed = true;
        stop();
        eventListener = null;
    }
}
