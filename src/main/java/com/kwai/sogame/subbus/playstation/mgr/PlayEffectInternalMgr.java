/*
 * Main-process singleton effect player. A non-background effect is first offered to the link-mic
 * manager, and nothing is queued when game volume progress is 0.
 */
package com.kwai.sogame.subbus.playstation.mgr;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.sogame.combus.SoundVolumeManager;
import com.kwai.sogame.subbus.linkmic.manager.GameLinkMicManager;
import com.kwai.sogame.subbus.playstation.data.PlayEffectParams;

/**
 * @desc 播放音效，只在主进程运行
 */
public final class PlayEffectInternalMgr extends PlayEffectImpl {

    /**
     * Created lazily with double-checked locking.
     */
    private static volatile PlayEffectInternalMgr sInstance;

    public static PlayEffectInternalMgr getInstance() {
        if (sInstance == null) {
            synchronized (PlayEffectInternalMgr.class) {
                if (sInstance == null) {
                    sInstance = new PlayEffectInternalMgr();
                }
            }
        }
        return sInstance;
    }

    private PlayEffectInternalMgr() {
        super("PlayEffectInternalMgr");
        // Outside the main process the constructor throws, so getInstance throws and no instance
        // is stored.
        if (!GlobalData.isMainProcess()) {
            throw new IllegalArgumentException("WTF! PlayEffectInternalMgr only run in main process!");
        }
    }

    @Override
    protected boolean needRemotePlay(PlayEffectParams params) {
        if (params == null || params.isBackground) {
            //背景音乐，在本地处理
            return false;
        }
        // A true result skips local playback of this effect.
        return GameLinkMicManager.getInstance().playEffectSoundNoUiThread(params.soundpath,
                SoundVolumeManager.getGameVolumeToMic());
    }

    @Override
    public void play(PlayEffectParams params) {
        // Checked on the caller's thread before queuing, so background music is skipped as well.
        if (SoundVolumeManager.getGameVolumeProgress() != 0) {
            super.play(params);
        }
    }
}
