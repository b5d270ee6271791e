/*
 * Runnable that calls startGame() on the dance it holds, on whichever thread runs it.
 */
package com.velbeno.plugin.magicemoji.filter.game;

class GameFaceDanceStarter implements Runnable {

    final GameFaceDance dance;

    GameFaceDanceStarter(GameFaceDance gameFaceDance) {
        this.dance = gameFaceDance;
    }

    @Override
    public void run() {
        this.dance.startGame();
    }
}
