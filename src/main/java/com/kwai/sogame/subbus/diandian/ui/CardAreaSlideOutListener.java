/*
 * Tracks the like slide-out of a DiandianCardBtnArea: likeState is 1 while it runs and 0 once it
 * ends. On end, queued entries are removed until a 2 appears, which starts animateLikeUp; later
 * entries stay queued.
 */
package com.kwai.sogame.subbus.diandian.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class CardAreaSlideOutListener extends AnimatorListenerAdapter {

    final DiandianCardBtnArea cardArea;

    CardAreaSlideOutListener(DiandianCardBtnArea owner) {
        cardArea = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        cardArea.likeState = 1;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Android also calls onAnimationEnd after a cancel, so clearing here leaves nothing for
        // that end pass to replay.
        cardArea.likeQueue.clear();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        cardArea.likeState = 0;

        while (!cardArea.likeQueue.isEmpty()) {
            int nextNum = cardArea.likeQueue.remove(0);
            if (nextNum == 2) {
                cardArea.animateLikeUp(false);
                return;
            }
        }
    }
}
