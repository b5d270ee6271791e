/*
 * Tracks the unlike fade-out of a DiandianCardBtnArea: unlikeState is 1 while it runs and 0 once
 * it ends. On end, queued entries are removed until a 2 appears, which starts animateUnlikeUp;
 * later entries stay queued.
 */
package com.kwai.sogame.subbus.diandian.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class CardAreaFadeOutListener extends AnimatorListenerAdapter {

    final DiandianCardBtnArea cardArea;

    CardAreaFadeOutListener(DiandianCardBtnArea owner) {
        cardArea = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        cardArea.unlikeState = 1;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Android also calls onAnimationEnd after a cancel, so clearing here leaves nothing for
        // that end pass to replay.
        cardArea.unlikeQueue.clear();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        cardArea.unlikeState = 0;

        while (!cardArea.unlikeQueue.isEmpty()) {
            int nextNum = cardArea.unlikeQueue.remove(0);
            if (nextNum == 2) {
                cardArea.animateUnlikeUp(false);
                return;
            }
        }
    }
}
