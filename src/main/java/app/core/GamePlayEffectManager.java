/*
 * Plays game sound effects, running sound work on the base player's worker thread and forwarding
 * effect playback and pausing to PlayStationClient. The background state passed in decides which
 * resources a call releases or resumes. The singleton refuses to be built when
 * AppContext.isEnabled() returns true.
 */
package app.core;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.combus.SoundVolumeManager;
import com.kwai.sogame.subbus.playstation.data.BackgroundState;
import com.kwai.sogame.subbus.playstation.data.SoundPlayParams;

public class GamePlayEffectManager extends BaseSoundPlayer {

    private static final String TAG = "PSGPEIM";


    /**
     * volatile, so the double-checked lazy init in getInstance publishes a fully built instance.
     */
    private static volatile GamePlayEffectManager INSTANCE;

    public static GamePlayEffectManager getInstance() {
        if (INSTANCE == null) {
            synchronized (GamePlayEffectManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new GamePlayEffectManager();
                }
            }
        }
        return INSTANCE;
    }


    private GamePlayEffectManager() {
        super("PSGamePlayEffectInternalMgr");
        if (AppContext.isEnabled()) {
            throw new IllegalArgumentException("WTF! PSGamePlayEffectInternalMgr only run in non main process!");
        }
    }


    /**
     * Null or background params play nothing. Otherwise the result is whatever playMp3File returns
     * when called with the current game volume scale.
     */
    @Override
    protected boolean shouldPlayLocally(SoundPlayParams params) {

        if (params == null || params.isBackground) {
            return false;
        }

        return PlayStationClient.getInstance().playMp3File(params.soundPath, SoundVolumeManager.getGameVolumeScale());
    }


    /**
     * Resumes base playback only when the state says background; a foreground state does nothing
     * here.
     */
    public void onPlayEffectEvent(BackgroundState backgroundState) {

        if (backgroundState == null) {
            return;
        }

        if (backgroundState.isBackground()) {

            super.resume();
        }
    }

    @Override
    public void pause() {
        // The stream is stopped only when streamId is not -1. Errors from the stream or the media
        // player are swallowed so that pauseAllEffect still runs.
        getWorker().post(() -> {
            try {
                if (-1 != streamId) {
                    getSoundPool().stop(streamId);
                }

                if (getMediaPlayer().isPlaying()) {
                    getMediaPlayer().pause();
                }
            } catch (Exception ignored) {

            }
            PlayStationClient.getInstance().pauseAllEffect();
        });
    }


    public void onPauseEffect(BackgroundState backgroundState) {

        if (backgroundState == null) {
            return;
        }

        getWorker().post(() -> {
            try {
                if (backgroundState.isBackground() && getMediaPlayer().isPlaying()) {
                    getMediaPlayer().pause();
                }
            } catch (Exception e) {
                Logger.e(TAG, e.getMessage());
            }
        });
    }

    @Override
    public void release() {
        // The sound pool and other resources are freed on the worker thread before all client
        // effects are paused.
        getWorker().post(() -> {
            releaseSoundPool();
            releaseResources();
            PlayStationClient.getInstance().pauseAllEffect();
        });
    }


    /**
     * Background releases only the base resources. Foreground releases the sound pool and pauses
     * all client effects.
     */
    public void onResumeEffect(BackgroundState backgroundState) {

        if (backgroundState == null) {
            return;
        }

        getWorker().post(() -> {

            if (backgroundState.isBackground()) {
                releaseResources();
            } else {
                releaseSoundPool();
                PlayStationClient.getInstance().pauseAllEffect();
            }
        });
    }


    /**
     * Both engine-type getters pass PlayStationClient's value through unchanged.
     */
    public int getCurrentConnectLinkMicEngineType() {
        return PlayStationClient.getInstance().getCurrentConnectLinkMicEngineType();
    }


    public int getPlaySoundEffectEngineType() {
        return PlayStationClient.getInstance().getPlaySoundEffectEngineType();
    }
}
