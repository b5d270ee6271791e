/*
 * Handles one beat of the dance per call, passing itself and the gap to the next beat to
 * scheduler.a, until config.beat runs out or gameOver is set. nextBeat is a one-element array
 * shared with its creator, holding the value handed to onBeat. For beat {1000, 3, 2000, 5} with
 * now 1500, i=0 fails, i=2 gives delta 500 and nextBeat 5. When now is past every time, delta
 * falls back to 1000 with nextBeat 0, so the following call ends the game.
 */
package com.velbeno.plugin.magicemoji.filter.game;

import org.wysaid.c.b.e.b_2;
import org.wysaid.c.b.f;

class BeatScheduler implements b_2 {

    final int[] nextBeat;
    final GameFaceDance dance;

    BeatScheduler(GameFaceDance gameFaceDance, int[] nextBeat) {
        this.dance = gameFaceDance;
        this.nextBeat = nextBeat;
    }

    @Override
    public void a(f sprite, long delay) {
        if (this.dance.gameOver || this.nextBeat[0] <= 0) {
            this.dance.gameOver = true;
            this.dance.endGame();
            return;
        }
        this.dance.onBeat(this.nextBeat[0]);
        long delta = 0;
        long now = this.dance.scheduler.b();
        // The beat list holds pairs of (time, value); find the first one still ahead.
        int i = 0;
        while (i < this.dance.config.beat.length - 1) {
            if (now < this.dance.config.beat[i]) {
                delta = this.dance.config.beat[i] - now;
                this.nextBeat[0] = this.dance.config.beat[i + 1];
                break;
            } else {
                i += 2;
            }
        }
        if (delta == 0) {
            delta = 1000;
            this.nextBeat[0] = 0;
        }
        this.dance.scheduler.a(null, this, delta);
    }
}
