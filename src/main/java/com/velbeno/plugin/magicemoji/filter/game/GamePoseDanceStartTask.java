/*
 * Queued by GamePoseDance.start(). When run, it starts the wrapper and sets mStart so the timer
 * begins ticking. It does nothing if there is no wrapper.
 */
package com.velbeno.plugin.magicemoji.filter.game;

class GamePoseDanceStartTask implements Runnable {

    GamePoseDanceStartTask(GamePoseDance dance) {
        this.dance = dance;
    }

    @Override
    public void run() {
        if (dance.mCGEImageGamePoseDanceWrapper != null) {
            dance.mCGEImageGamePoseDanceWrapper.start();
            dance.mStart = true;
        }
    }

    final GamePoseDance dance;
}
