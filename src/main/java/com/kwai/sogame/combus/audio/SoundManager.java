package com.kwai.sogame.combus.audio;

import android.content.Context;

import com.kwai.chat.components.clogic.base.AppContext;

/**
 * Holds the app's shared media players: one for music and ringing (getPlayer) and one for short
 * sound effects (getSoundPlayer), so an effect does not stop the music. createPlayer gives a
 * screen its own player.
 */
public class SoundManager {

    private static volatile SoundManager sInstance;

    private final MediaPlayerManager player = new MediaPlayerManager();
    private final MediaPlayerManager soundPlayer = new MediaPlayerManager();

    private SoundManager() {
    }

    public static SoundManager getInstance() {
        if (sInstance == null) {
            synchronized (SoundManager.class) {
                if (sInstance == null) {
                    sInstance = new SoundManager();
                }
            }
        }
        return sInstance;
    }

    public MediaPlayerManager getPlayer() {
        return player;
    }

    public MediaPlayerManager getSoundPlayer() {
        return soundPlayer;
    }

    public MediaPlayerManager createPlayer() {
        return new MediaPlayerManager();
    }

    public Context getContext() {
        return AppContext.getContext();
    }
}
