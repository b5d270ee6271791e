/*
 * Main-process singleton sound player. It only passes a request on to the shared player while the
 * game volume is nonzero, and it never skips background tracks. For effects, shouldSkip returns
 * what GameLinkMicManager.isCompatible gives for the path and the current game volume ratio.
 */
package com.kwai.sogame.subbus.playstation.effect;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.combus.SoundVolumeManager;
import com.kwai.sogame.subbus.linkmic.linkmic.GameLinkMicManager;
import com.kwai.sogame.subbus.playstation.data.PlayEffectParams;

public final class PlayEffectInternalManager extends AbstractSoundPlayer {

    private static volatile PlayEffectInternalManager instance = null;

    private PlayEffectInternalManager() {
        super("PlayEffectInternalMgr");
        // A failed construction leaves instance null, so a later getInstance call in the main
        // process can still create it.
        if (!AppContext.isMainProcess()) {
            throw new IllegalArgumentException("WTF! PlayEffectInternalMgr only run in main process!");
        }
    }

    /**
     * Double-checked creation on the volatile instance. The constructor throws unless
     * AppContext.isMainProcess() is true.
     */
    public static PlayEffectInternalManager getInstance() {
        if (instance == null) {
            synchronized (PlayEffectInternalManager.class) {
                if (instance == null) {
                    instance = new PlayEffectInternalManager();
                }
            }
        }
        return instance;
    }

    @Override
    protected boolean shouldSkip(PlayEffectParams params) {
        if (params != null) {
            if (params.isBackground) {
                return false;
            } else {
                return GameLinkMicManager.getInstance().isCompatible(params.soundpath, SoundVolumeManager.getGameVolumeRatio());
            }
        }
        return false;
    }

    @Override
    public void play2(PlayEffectParams params) {
        // A game volume of 0 drops the request on the caller's thread before anything is posted,
        // and background tracks are dropped as well.
        if (SoundVolumeManager.getGameVolume() != 0) {
            super.play2(params);
        }
    }
}
