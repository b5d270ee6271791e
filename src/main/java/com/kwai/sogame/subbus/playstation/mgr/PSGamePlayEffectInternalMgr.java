/*
 * Plays game sound effects in a non-main process; the constructor throws if built in the main
 * process. Foreground effects are handed to PlayStationClient.playMp3File at the game-to-mic
 * volume. Background music and the local sound pool come from PlayEffectImpl. Every pause and stop
 * variant posts its work to the base class's handler thread, so it runs asynchronously and in
 * order with other queued playback work.
 */
package com.kwai.sogame.subbus.playstation.mgr;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.combus.SoundVolumeManager;
import com.kwai.sogame.subbus.playstation.data.EffectParams;
import com.kwai.sogame.subbus.playstation.data.PlayEffectParams;
import com.kwai.sogame.subbus.playstation.ipc.PlayStationClient;

public class PSGamePlayEffectInternalMgr extends PlayEffectImpl {

    private static final String TAG = "PSGPEIM";

    /**
     * volatile together with the double check under the class lock ensures that only one instance
     * is built.
     */
    private static volatile PSGamePlayEffectInternalMgr sInstance;

    public static PSGamePlayEffectInternalMgr getInstance() {
        if (sInstance == null) {
            synchronized (PSGamePlayEffectInternalMgr.class) {
                if (sInstance == null) {
                    sInstance = new PSGamePlayEffectInternalMgr();
                }
            }
        }
        return sInstance;
    }

    private PSGamePlayEffectInternalMgr() {
        super("PSGamePlayEffectInternalMgr");
        // 只允许在非主进程运行
        if(GlobalData.isMainProcess()) {
            // The first getInstance call made in the main process fails here, and no instance is
            // stored.
            throw new IllegalArgumentException("WTF! PSGamePlayEffectInternalMgr only run in non main process!");
        }
    }

    @Override
    protected boolean needRemotePlay(PlayEffectParams params) {
        // Background tracks and null params give false. Otherwise the result of the remote
        // playMp3File call is returned.
        if(params != null && !params.isBackground) {
            return PlayStationClient.getInstance().playMp3File(params.soundpath, SoundVolumeManager.getGameVolumeToMic());
        }else {
            return false;
        }
    }

    /**
     * 恢复。
     */
    public void resume(EffectParams params) {
        if(params == null) {
            return;
        }
        //如果是普通音效，则不应该被调用
        if (params.isBackground()) {
            // Only background music is resumed; other effects are ignored.
            super.resume();
        }
    }

    /**
     * 暂停。
     */
    @Override
    public void pause() {
        getHandlerThread().post(() -> {
            try {
                // -1 means there is no pooled stream to stop.
                if (-1 != mSoundStreamId) {
                    getSoundPool().stop(mSoundStreamId);
                }
                // Exceptions from the local players are swallowed, so the remote pauseAllEffect
                // below runs even after a local failure.
                if (getBGMediaPlayer().isPlaying()) {
                    getBGMediaPlayer().pause();
                }
            } catch (Exception e) {
            }
            PlayStationClient.getInstance().pauseAllEffect();
        });
    }

    /**
     * 暂停当前背景音乐
     */
    public void pause(EffectParams params) {
        if(params == null) {
            return;
        }
        getHandlerThread().post(() -> {
            try {
                // Only a playing background track is paused; effect params do nothing here.
                if (params.isBackground() && getBGMediaPlayer().isPlaying()) {
                    getBGMediaPlayer().pause();
                }
            } catch (Exception e) {
                MyLog.e(TAG,e.getMessage());
            }
        });
    }

    /**
     * 终止所有的音乐播放
     */
    @Override
    public void stop() {
        getHandlerThread().post(() -> {
            releaseSoundPool();
            reset();
            PlayStationClient.getInstance().pauseAllEffect();
        });
    }

    /**
     * 按类型停止背景音乐或音效
     */
    public void stop(EffectParams params) {
        if(params == null) {
            return;
        }
        getHandlerThread().post(() -> {
            // Background stops reset only the music state. Effect stops release the sound pool and
            // also pause the effects playing in the remote process.
            if (params.isBackground()) {
                reset();
            }else{
                releaseSoundPool();
                PlayStationClient.getInstance().pauseAllEffect();
            }
        });
    }

    public int getCurrentLinkMicConnectedEngineType() {
        return PlayStationClient.getInstance().getCurrentConnectLinkMicEngineType();
    }

    public int getPlaySoundEffectEngineType() {
        return PlayStationClient.getInstance().getPlaySoundEffectEngineType();
    }
}
