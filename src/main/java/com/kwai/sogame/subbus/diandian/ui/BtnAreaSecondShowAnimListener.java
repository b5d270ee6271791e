/*
 * Tracks the show animation of the second button: secondBtnState is 2 while it runs and 3 once it
 * ends, and requests queued meanwhile are then replayed.
 */
package com.kwai.sogame.subbus.diandian.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class BtnAreaSecondShowAnimListener extends AnimatorListenerAdapter {

    final DiandianCardBtnArea area;

    BtnAreaSecondShowAnimListener(DiandianCardBtnArea btnArea){
        this.area = btnArea;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        area.secondBtnState = 2;
    }

    @Override
    public void onAnimationEnd(android.animation.Animator animator) {
        area.secondBtnState = 3;
        // Entries are discarded until a type 1 entry is found, which calls hideSecondBtn(false)
        // and stops; any entries after it remain in the queue.
        while (!area.secondBtnPendingActions.isEmpty()) {
            int type = area.secondBtnPendingActions.remove(0);
            if (type == 1) {
                area.hideSecondBtn(false);
                break;
            }
        }
    }
    @Override
    public void onAnimationCancel(Animator animator) {
        // Clearing here means the end callback that follows a cancel replays nothing.
        area.secondBtnPendingActions.clear();
    }
}
