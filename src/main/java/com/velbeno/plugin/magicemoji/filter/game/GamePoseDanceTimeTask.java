/*
 * Queued by GamePoseDance.setPlayTime. When run, it passes the stored time to the wrapper's
 * setPlayTime, or does nothing if the wrapper is null at that moment.
 */
package com.velbeno.plugin.magicemoji.filter.game;

class GamePoseDanceTimeTask implements Runnable {

    GamePoseDanceTimeTask(GamePoseDance dance, float time) {
        this.dance = dance;
        this.time = time;
    }

    @Override
    public void run() {
        if (dance.mCGEImageGamePoseDanceWrapper != null) {
            dance.mCGEImageGamePoseDanceWrapper.setPlayTime(time);
        }
    }

    final float time;
    final GamePoseDance dance;
}
