/*
 * Plays and stops game sound effects on a handler thread, as a lazily created singleton built on
 * AbstractSoundPlayer. Effect requests that are not in the background go to
 * PlayStationClient.playMp3File through shouldSkip. The pause, background and destroy paths stop
 * the local SoundPool stream or MediaPlayer, then tell the client to pause all effects. The pause
 * and release steps are posted to getHandler(), so they run one after another in the order they
 * were posted.
 */
package com.kwai.sogame.subbus.playstation.effect;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.SoundVolumeManager;
import com.kwai.sogame.subbus.playstation.data.EffectParams;
import com.kwai.sogame.subbus.playstation.data.PlayEffectParams;
import com.kwai.sogame.subbus.playstation.ipc.PlayStationClient;

/**
 * 控制音效播放：比如游戏进入前台后恢复播放等
 */
public class AudioManager2 extends AbstractSoundPlayer {
    /**
     * Volatile, so the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile AudioManager2 instance = null;

    public static AudioManager2 getInstance() {
        if (instance == null) {
            synchronized (AudioManager2.class) {
                if (instance == null) {
                    instance = new AudioManager2();
                }
            }
        }
        return instance;
    }

    private AudioManager2() {
        super("PSGamePlayEffectInternalMgr");
        // Construction throws IllegalArgumentException whenever AppContext.isDebug() is true, so
        // getInstance() fails in that case.
        if (AppContext.isDebug()) {
            throw new IllegalArgumentException("WTF! PSGamePlayEffectInternalMgr only run in non main process!");
        }
    }

    @Override
    protected boolean shouldSkip(PlayEffectParams hiddenParams) {
        // Null or background params give false; otherwise the result of the client's playMp3File,
        // played at the game volume ratio, is returned.
        if (hiddenParams != null && !hiddenParams.isBackground) {
            return PlayStationClient.getInstance().playMp3File(hiddenParams.soundpath, SoundVolumeManager.getGameVolumeRatio());
        }
        return false;
    }

    /**
     * 背景状态变化
     */
    public void onEffectStateChanged(EffectParams isMute) {
        if (isMute == null) {
            return;
        }

        // Only a background state resumes playback; any other state leaves the player as it is.
        if (isMute.isBackground()) {
            super.resume();
        }
    }

    /**
     * pause
     */
    @Override
    public void pause2() {
        getHandler().post(() -> {
            // -1 marks no active SoundPool stream. Errors from the SoundPool or MediaPlayer are
            // swallowed, and pauseAllEffect sits outside the try, so the client is told to pause
            // even when local stopping fails.
            try {
                if (-1 != playingStreamId) {
                    getSoundPool().stop(playingStreamId);
                }
                if(getMediaPlayer().isPlaying()) {
                    getMediaPlayer().pause();
                }
            } catch (Exception e) {
            }
            PlayStationClient.getInstance().pauseAllEffect();
        });
    }

    /**
     * 进入后台 pause
     */
    public void pauseIfPlaying(EffectParams isMute) {
        if (isMute == null) {
            return;
        }
        getHandler().post(() -> {
            try {
                // Only the MediaPlayer is paused here, and only in background state; a null state
                // returns before anything is posted.
                if (isMute.isBackground() && getMediaPlayer().isPlaying()) {
                    getMediaPlayer().pause();
                }
            } catch (Exception e) {
                Logger.e("", e.getMessage());
            }
        });
    }

    /**
     * 摧毁 所有的资源库 释放
     */
    @Override
    public void destroy() {
        getHandler().post(() -> {
            // Local SoundPool and player resources are released before the client pauses its
            // effects, all within one handler task.
            releaseSoundPool();
            releaseResources();
            PlayStationClient.getInstance().pauseAllEffect();
        });
    }

    /**
     * 在线程中释放资源
     */
    public void resumeOnEvent(EffectParams data) {
        if (data == null) {
            return;
        }
        getHandler().post(() -> {
            // A background state releases only the player resources; any other state releases the
            // SoundPool and pauses the client's effects.
            if (data.isBackground()) {
                releaseResources();
            } else {
                releaseSoundPool();
                PlayStationClient.getInstance().pauseAllEffect();
            }
        });
    }

    public int getEffectCount() {
        return PlayStationClient.getInstance().getCurrentConnectLinkMicEngineType();
    }

    public int getEffectStatus() {
        return PlayStationClient.getInstance().getPlaySoundEffectEngineType();
    }
}
