package com.kwai.video.ksrtckit;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the real-time communication kit (voice rooms through a media server), a
 * device-side engine with a server that is not rebuilt here. The kit keeps its settings and mute
 * states; its media server is the stand-in server's (stubs/server, the app's HTTP proxy), which it
 * asks over HTTP which calls its user is in: a call starts (event 1000) once the user has told the
 * app server it is ready in it and stops (1001) when the call ends there or the kit leaves it
 * (stop()). No audio is carried: no one is speaking, and live-stream data goes nowhere. Audio
 * effects are played for real from local files with MediaPlayer.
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
    private volatile boolean destroyed;
    /** Calls the media server has started for this user, and those the kit has left (stop()). */
    private final Set<String> started = new LinkedHashSet<String>();
    private final Set<String> left = new LinkedHashSet<String>();

    private KSRtcKit(Context context, KitConfigParam config, KSRtcLogListener logListener) {
        this.context = context;
        this.config = config;
        this.logListener = logListener;
    }

    public static KSRtcKit create(Context context, KitConfigParam config, KSRtcLogListener logListener) {
        final KSRtcKit kit = new KSRtcKit(context, config, logListener);
        kit.log("created for " + (config != null ? config.appName + " user " + config.appUserId : "?"));
        if (config != null && config.appUserId != null) {
            Thread media = new Thread(kit::followCalls, "ksrtckit-media");
            media.setDaemon(true);
            media.start();
        }
        return kit;
    }

    /** Asks the media server for the user's calls (it answers when they change) until destroyed. */
    private void followCalls() {
        String known = "";
        while (!destroyed) {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL("http://rtc.stand-in/rtc/calls?user="
                        + config.appUserId + "&known=" + known).openConnection();
                c.setReadTimeout(30000);
                String now;
                try (InputStream in = c.getInputStream()) {
                    now = new String(readAll(in), "UTF-8").trim();
                }
                if (!destroyed) {
                    update(now.isEmpty() ? new String[0] : now.split(","));
                }
                known = now;
            } catch (Exception e) {
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException ie) {
                    return;
                }
            }
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private void update(String[] calls) {
        List<String> now = Arrays.asList(calls);
        List<String> begun = new ArrayList<String>();
        List<String> ended = new ArrayList<String>();
        synchronized (started) {
            left.retainAll(now);
            for (String id : now) {
                if (!left.contains(id) && started.add(id)) {
                    begun.add(id);
                }
            }
            for (String id : new ArrayList<String>(started)) {
                if (!now.contains(id)) {
                    started.remove(id);
                    ended.add(id);
                }
            }
        }
        for (String id : ended) {
            event(id, 1001);
        }
        for (String id : begun) {
            event(id, 1000);
        }
    }

    private void event(String callId, int event) {
        KSRtcEventListener listener = eventListener;
        log("call " + callId + (event == 1000 ? " started" : " stopped"));
        if (listener != null) {
            listener.onEvent(callId, event);
        }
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
     * Leaves the calls it is in (each stops); with none running there is nothing to stop.
     */
    public void stop() {
        stopAllAudioEffect();
        List<String> ended;
        synchronized (started) {
            ended = new ArrayList<String>(started);
            left.addAll(started);
            started.clear();
        }
        for (String id : ended) {
            event(id, 1001);
        }
    }

    public void destroy() {
        stop();
        destroyed = true;
        eventListener = null;
    }
}
