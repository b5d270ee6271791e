/*
 * Background task that writes a max-players value to storage through GameBiz;
 * GameManager.setMaxPlayers posts it after updating the in-memory value.
 */
package com.kwai.sogame.subbus.game;

import com.kwai.sogame.subbus.game.cache.GameBiz;

import com.kwai.sogame.subbus.game.cache.GameBiz;

class SetMaxPlayersTask implements Runnable {
    final GameManager manager;
    final int maxPlayers;

    SetMaxPlayersTask(GameManager manager, int maxPlayers) {
        this.manager = manager;
        this.maxPlayers = maxPlayers;
    }

    @Override
    public void run() {
        GameBiz.saveMaxPlayers(maxPlayers);
    }
}
