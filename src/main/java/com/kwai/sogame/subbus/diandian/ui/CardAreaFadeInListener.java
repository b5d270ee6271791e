/*
 * Tracks the unlike fade-in of a DiandianCardBtnArea: unlikeState is 2 while it runs and 3 once it
 * ends. On end, queued entries are removed until a 1 appears, which starts animateUnlikeDown;
 * later entries stay queued.
 */
package com.kwai.sogame.subbus.diandian.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class CardAreaFadeInListener extends AnimatorListenerAdapter {

    final DiandianCardBtnArea cardArea;

    CardAreaFadeInListener(DiandianCardBtnArea owner) {
        cardArea = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        cardArea.unlikeState = 2;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Android also calls onAnimationEnd after a cancel, so clearing here leaves nothing for
        // that end pass to replay.
        cardArea.unlikeQueue.clear();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        cardArea.unlikeState = 3;

        while (!cardArea.unlikeQueue.isEmpty()) {
            int nextNum = cardArea.unlikeQueue.remove(0);
            if (nextNum == 1) {
                cardArea.animateUnlikeDown(false);
                return;
            }
        }
    }
}
