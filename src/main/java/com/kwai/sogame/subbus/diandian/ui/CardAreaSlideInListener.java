/*
 * Tracks the like slide-in of a DiandianCardBtnArea: likeState is 2 while it runs and 3 once it
 * ends. On end, queued entries are removed until a 1 appears, which starts animateLikeDown; later
 * entries stay queued.
 */
package com.kwai.sogame.subbus.diandian.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class CardAreaSlideInListener extends AnimatorListenerAdapter {

    final DiandianCardBtnArea cardArea;

    CardAreaSlideInListener(DiandianCardBtnArea owner) {
        cardArea = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        cardArea.likeState = 2;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Android also calls onAnimationEnd after a cancel, so clearing here leaves nothing for
        // that end pass to replay.
        cardArea.likeQueue.clear();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        cardArea.likeState = 3;

        while (!cardArea.likeQueue.isEmpty()) {
            int nextNum = cardArea.likeQueue.remove(0);
            if (nextNum == 1) {
                cardArea.animateLikeDown(false);
                return;
            }
        }
    }
}
