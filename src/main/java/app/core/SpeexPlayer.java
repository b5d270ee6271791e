/*
 * Singleton player that plays a file by running it on an AudioPlayThread, which is given a fixed
 * cache file in the audio directory. Starting playback is synchronized with stop. It stops any
 * current playback and the backup MediaPlayerController first, so only one of them plays at a
 * time. Queueing, proximity handling and routing are driven by the inherited AudioPlayer2 logic,
 * which calls startPlay and applyAudioRoute.
 */
package app.core;

import android.media.AudioManager;

import com.kwai.chat.components.mylogger.Logger;

import java.io.File;

/**
 * 用于播放Speex压缩音频
 */
public class SpeexPlayer extends AudioPlayer2 {
    private static final String TAG = "SpeexPlayer";
    private static SpeexPlayer instance = new SpeexPlayer();

    public static SpeexPlayer getInstance() {
        return instance;
    }

    private SpeexPlayer() {
        // If the audio directory is unavailable here, startPlay tries again later.
        ensureCacheFile();
    }

    /**
     * Absolute path of "PlayingCache" in the audio directory, passed to every play thread; null
     * while no directory is available.
     */
    private String cacheFile;
    private com.kwai.chat.components.myaudio.AudioPlayThread player;

    private void ensureCacheFile() {
        if (cacheFile == null) {
            File dir = AppUtils.getAudioDir();
            if (dir != null) {
                File f = new File(dir, "PlayingCache");
                cacheFile = f.getAbsolutePath();
            }
        }
    }

    @Override
    public boolean isPlaying() {
        // Playing means that a play thread exists and is still alive.
        return player != null && player.isAlive();
    }

    @Override
    public boolean isPlayingPath(String path) {
        return player != null && player.isPlayingPath(path);
    }

    @Override
    public boolean isPlayingPath(String path, long playId) {
        return player != null && player.isPlayingPath(path, playId);
    }

    @Override
    protected void applyAudioRoute(boolean earpiece) {
        // Only a running thread is rerouted: the earpiece uses the voice-call stream and otherwise
        // the music stream.
        if (player != null && !player.isFinished()) {
            if (earpiece) {
                player.setStreamType(AudioManager.STREAM_VOICE_CALL);
            } else {
                player.setStreamType(AudioManager.STREAM_MUSIC);
            }
        }
    }

    @Override
    public synchronized void stop() {
        if (player != null) {
            // The thread is stopped, released and dropped, so later isPlaying calls return false.
            player.stopPlaying();
            player.release();
            player = null;
        }
    }

    @Override
    protected synchronized void startPlay(String path, long playId, com.kwai.chat.components.myaudio.AudioPlayListener source, boolean fromQueue) {
        ensureCacheFile();
        // Without a cache file nothing starts and no listener is called.
        if (cacheFile != null) {
            // The same path with the same play id is not restarted.
            if (isPlayingPath(path, playId)) {
                return;
            }

            if (!fromQueue) {
                // A direct request clears the queue; a request coming from the queue keeps the
                // remaining items.
                clearQueue();
            }
            if (Logger.isLogEnabled()) {
                Logger.info(getLogTag(), "start play path:" + path);
            }

            stop();
            // Stopping the backup controller keeps its sound from overlapping this playback.
            MediaPlayerController.getBackupInstance().stop();
            this.filePath = path;
            this.playId = playId;
            registerProximity();
            // The thread always starts on the music stream; applyAudioRoute can switch it
            // afterwards.
            player = new com.kwai.chat.components.myaudio.AudioPlayThread(AppContext.getContext(), path, cacheFile, new PlayerListener(source, fromQueue), AudioManager.STREAM_MUSIC, true, playId);
            player.start();
        }
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }
}
