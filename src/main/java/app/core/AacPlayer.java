/*
 * Singleton AAC back end of AudioPlayer2 that wraps one AryaAacPlayer at a time. startPlay stops
 * any current player and the backup MediaPlayerController, stores path and id in the shared base
 * fields, arms the proximity sensor and starts a fresh AryaAacPlayer. Its PlayerListener feeds
 * status back to the base class. The playing queries only report true while that player field is
 * set and alive.
 */
package app.core;

import android.content.Context;
import android.media.AudioManager;

import com.kwai.chat.components.myaudio.AudioStatusListener;
import com.kwai.chat.components.mylogger.Logger;

public class AacPlayer extends AudioPlayer2 {

    private static final String TAG = "AacPlayer";

    /**
     * Created eagerly when the class loads; the private constructor leaves getInstance as the way
     * to reach it.
     */
    private static AacPlayer instance = new AacPlayer();

    public static AacPlayer getInstance() {
        return instance;
    }

    /**
     * The current session. It is null before the first start and after stop(), and is replaced in
     * startPlay and cleared in stop, both synchronized on this player.
     */
    private AryaAacPlayer player;

    private AacPlayer() {

    }

    @Override
    public boolean isPlaying() {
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

    /**
     * Earpiece routing turns the speakerphone off and switches to in-call mode; the speaker route
     * reverses both. setEarpieceMode calls this only when the mode actually changes.
     */
    @Override protected void applyAudioRoute(boolean earpieceMode) {
        AudioManager audioManager = (AudioManager) AppContext.getContext()
            .getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            if (earpieceMode) {
                audioManager.setSpeakerphoneOn(false);
                audioManager.setMode(AudioManager.MODE_IN_CALL);
            } else {
                audioManager.setSpeakerphoneOn(true);
                audioManager.setMode(AudioManager.MODE_NORMAL);
            }
        }
    }

    @Override
    protected synchronized void startPlay(String filePath, long playId, AudioStatusListener listener,
        boolean autoNext) {
        // A second request for the same path and id while it is live is a no-op, so repeated taps
        // do not restart the clip.
        if (isPlayingPath(filePath, playId)) {
            return;
        }

        // Only queue-driven playback (autoNext) keeps the pending queue; a direct request discards
        // it.
        if (!autoNext) {
            clearQueue();
        }

        if (Logger.isEnabled()) {
            Logger.log(getLogTag(), "start play path:" + filePath);
        }
        // The old session and the backup controller are both stopped before the new session is
        // created, so the two outputs do not overlap.
        stop();
        MediaPlayerController.getBackupInstance().stop();
        this.filePath = filePath;
        this.playId = playId;
        registerProximity();

        player = new AryaAacPlayer(
            this.filePath,
            this.playId,
            new PlayerListener(listener, autoNext));
        player.play();
    }

    @Override public synchronized void stop() {
        if (player != null) {
            player.stop();
            player = null;
        }
    }

    @Override protected String getLogTag() {
        return TAG;
    }
}
