/*
 * Plays one sound, first through the link-mic controller and otherwise through the shared media
 * player.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

import com.kwai.chat.components.mysingleton.SingletonManager;
import com.kwai.sogame.combus.SoundVolumeManager;
import com.kwai.sogame.combus.audio.MediaPlayerManager;
import com.kwai.sogame.subbus.linkmic.facade.LinkMicController;

final class PlaySoundRunnable implements Runnable {

    final String sound;

    PlaySoundRunnable(String sound) {
        this.sound = sound;
    }

    @Override
    public void run() {
        // The media player is used only when playLocalMusic returns false, and it plays at the
        // effective game volume.
        if (!SingletonManager.getInstance(LinkMicController.class).playLocalMusic(sound)) {
            MediaPlayerManager.getInstance().play(sound, SoundVolumeManager.getEffectiveGameVolume());
        }
    }
}
