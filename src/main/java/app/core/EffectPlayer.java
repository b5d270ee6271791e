/*
 * Plays sound effects through a single process-wide instance of the base player. play2 drops every
 * request while the effect state is 0. Non-background clips are first offered to
 * GameLinkMicManager, and only those it does not play fall through to the base players.
 */
package app.core;

import com.kwai.sogame.combus.SoundVolumeManager;
import com.kwai.sogame.subbus.playstation.data.SoundPlayParams;

/**
 * 专门管理播放特效音
 */
public final class EffectPlayer extends BaseSoundPlayer {
    /**
     * Volatile so the unlocked check in getInstance sees a fully constructed instance.
     */
    private static volatile EffectPlayer instance;

    public static EffectPlayer getInstance() {
        if (instance == null) {
            synchronized (EffectPlayer.class) {
                if (instance == null) {
                    instance = new EffectPlayer();
                }
            }
        }
        return instance;
    }

    /**
     * Throws when AppContext.isEnabled() is false, so getInstance fails there too.
     */
    private EffectPlayer() {
        super("PlayEffectInternalMgr");
        if (!AppContext.isEnabled()) {
            throw new IllegalArgumentException("WTF! PlayEffectInternalMgr only run in main process!");
        }
    }

    @Override
    protected boolean shouldPlayLocally(SoundPlayParams params) {
        if (params != null && params.isBackground) {
            return false;
        }
        if (params == null) {
            return false;
        }
        return GameLinkMicManager.getInstance().playMp3WithVolume(params.soundPath, SoundVolumeManager.getLinkMicVolume());
    }

    @Override
    public void play2(SoundPlayParams params) {
        // Checked on the caller's thread, so muted effects are never queued.
        if (SoundVolumeManager.getEffectState() == 0) {
            return;
        }
        super.play2(params);
    }
}
