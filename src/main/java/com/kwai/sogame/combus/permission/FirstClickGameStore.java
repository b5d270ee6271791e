/*
 * Holds one flag, whether the next game click counts as the first, in memory and in preferences.
 * loadFirstClickGame reads the stored value on a background thread, with true when nothing is
 * stored; setFirstClickGame updates memory at once and writes the preference in the background.
 * isFirstClickGame reports false until a load or a set has run.
 */
package com.kwai.sogame.combus.permission;

import app.core.Preferences;
import app.core.ThreadPoolManager;

public class FirstClickGameStore {

    private static final String PREF_KEY_FIRST_CLICK_GAME = "pref_permission_first_click_game";

    private static volatile FirstClickGameStore sInstance;

    public static FirstClickGameStore getInstance() {
        if(sInstance == null) {
            synchronized (FirstClickGameStore.class) {
                if(sInstance == null) {
                    sInstance = new FirstClickGameStore();
                }
            }
        }

        return sInstance;
    }

    private volatile boolean firstClickGame = false;

    private boolean firstClickGameSet = false;

    public void loadFirstClickGame () {
        ThreadPoolManager.executeShort(() -> {
            boolean value = Preferences.getBoolean(PREF_KEY_FIRST_CLICK_GAME, true);
            synchronized (this) {
                // If setFirstClickGame ran before this read finished, its value is kept and the
                // older stored value is dropped.
                if (!firstClickGameSet) {
                    firstClickGame = value;
                }
            }
        });
    }

    public boolean isFirstClickGame() {
        return firstClickGame;
    }

    public void setFirstClickGame(boolean firstClickGame) {
        synchronized (this) {
            this.firstClickGameSet = true;
            this.firstClickGame = firstClickGame;
        }
        // The write is queued after the lock is released, so callers never wait on storage.
        ThreadPoolManager.executeShort(() -> {
            Preferences.putBoolean(PREF_KEY_FIRST_CLICK_GAME, firstClickGame);
        });
    }
}
