/*
 * Runnable that plays a named sound, first through LinkMicManager and, when that reports false,
 * through the SoundManager player at the music volume ratio.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

import com.kwai.sogame.combus.SoundVolumeManager;
import com.kwai.sogame.combus.audio.SoundManager;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager;

final class PlaySoundTask implements Runnable{

    final String soundName;

    PlaySoundTask(String soundName) {
        this.soundName = soundName;
    }

    @Override
    public void run() {
        // The fallback runs only when playMp3 returns false, so a sound LinkMicManager played is
        // not played a second time.
        if (!LinkMicManager.getInstance().playMp3(soundName)) {
            SoundManager.getInstance().getPlayer().play(soundName,
                    SoundVolumeManager.getMusicVolumeRatio());
        }
    }
}
