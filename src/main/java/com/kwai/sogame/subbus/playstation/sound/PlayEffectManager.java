/*
 * Main-process singleton effect player. It drops every request while the sound level is 0, and it
 * lets LinkMicManager try to play SoundPool effects first, falling back to the base player only
 * when that call returns false.
 */
package com.kwai.sogame.subbus.playstation.sound;

import com.kwai.chat.components.clogic.base.AppBiz;
import com.kwai.sogame.combus.SoundSettings;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager;
import com.kwai.sogame.subbus.playstation.data.PlaySoundData;

public final class PlayEffectManager extends BaseEffectPlayer {
    private static volatile PlayEffectManager instance = null;

    public static PlayEffectManager getInstance() {
        if (instance == null) {
            synchronized (PlayEffectManager.class) {
                if (instance == null) {
                    instance = new PlayEffectManager();
                }
            }
        }
        return instance;
    }

    private PlayEffectManager() {
        super("PlayEffectInternalMgr");
        if (!AppBiz.isMainProcess()) {
            // Creating the singleton in any other process throws, so getInstance must only be
            // called from the main process.
            throw new IllegalArgumentException("WTF! PlayEffectInternalMgr only run in main process!");
        }
    }

    @Override
    protected boolean isPreloaded(PlaySoundData data) {
        // MediaPlayer requests and null data always go to the base player.
        if (data == null || data.useMediaPlayer) {
            return false;
        }
        return LinkMicManager.getInstance().playEffect(data.path, SoundSettings.getSoundState());
    }

    @Override
    public void play2(PlaySoundData data) {
        // This check runs on the caller's thread before anything is posted, so muted requests
        // never reach the handler.
        if (SoundSettings.getSoundLevel() == 0) {
            return;
        }
        super.play2(data);
    }
}
