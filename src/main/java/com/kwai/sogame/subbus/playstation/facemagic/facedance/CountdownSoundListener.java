/*
 * Runs a countdown across repeated callbacks: the first call starts the sticker sequence and the
 * ready sound, the second plays the go sound, and any later call stops the sequence and starts the
 * game.
 */
package com.kwai.sogame.subbus.playstation.facemagic.facedance;

import com.kwai.sogame.subbus.playstation.facemagic.sprite.StickerAnimationGroup;

class CountdownSoundListener implements org.wysaid.c.b.i {
    final GameFaceDanceSogameEdition edition;
    /**
     * One-element array so the step count can change and is shared with whoever built the
     * listener; each non-final call adds one.
     */
    final int[] countdownStep;
    final StickerAnimationGroup gameSession;

    CountdownSoundListener(GameFaceDanceSogameEdition edition, int[] countdownStep, StickerAnimationGroup gameSession) {
        this.edition = edition;
        this.countdownStep = countdownStep;
        this.gameSession = gameSession;
    }

    @Override
    public void a(org.wysaid.c.b.j node, long pts, int pos) {
        // Trace: step 0 gives ready, step 1 gives go, step 2 ends the countdown; this branch
        // leaves the counter unchanged.
        if (countdownStep[0] >= 2) {
            edition.countdownView.a(this);
            gameSession.stop();
            edition.startGame();
        } else {
            if (countdownStep[0] == 0) {
                gameSession.playSequence();
                GameFaceDanceSogameEdition.playSound(edition, "sound_ready.mp3");
            } else if (countdownStep[0] == 1) {
                GameFaceDanceSogameEdition.playSound(edition, "sound_go.mp3");
            }
            countdownStep[0] += 1;
        }
    }
}
