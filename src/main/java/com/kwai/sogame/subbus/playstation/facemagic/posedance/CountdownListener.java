/*
 * Counts countdown ticks through a one-element array shared with its creator, starting the round
 * with a ready sound, then playing a go sound, then finishing.
 */
package com.kwai.sogame.subbus.playstation.facemagic.posedance;

import org.wysaid.c.b.e;
import org.wysaid.c.b.f;

import com.kwai.sogame.subbus.playstation.facemagic.filter.FaceMagicIntroFilter;

class CountdownListener implements e.c {
    final PoseGameCoverFilter filter;
    final int[] counter;
    final FaceMagicIntroFilter countdownPanel;

    CountdownListener(PoseGameCoverFilter filter, int[] counter, FaceMagicIntroFilter countdownPanel) {
        this.filter = filter;
        this.counter = counter;
        this.countdownPanel = countdownPanel;
    }

    @Override
    public void a(f sprite, long time, int count) {
        // From the third call on, the counter stays at 2, so every later call runs these two steps
        // again.
        if (this.counter[0] >= 2) {
            this.filter.scene.a(this);
            this.countdownPanel.d();
        } else {
            // Trace: at 0 the panel animation, the ready sound and the round start, and the
            // counter becomes 1; at 1 only the go sound plays, and the counter becomes 2.
            if (this.counter[0] == 0) {
                this.countdownPanel.startAnimation();
                this.filter.playSound("sound_ready.mp3");
                this.filter.startRound();
            } else if (this.counter[0] == 1) {
                this.filter.playSound("sound_go.mp3");
            }

            this.counter[0]++;
        }

    }
}
