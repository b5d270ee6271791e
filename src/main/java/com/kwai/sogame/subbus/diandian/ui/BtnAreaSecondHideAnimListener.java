/*
 * Tracks the hide animation of the second button: secondBtnState is 1 while it runs and 0 once it
 * ends, and requests queued meanwhile are then replayed.
 */
package com.kwai.sogame.subbus.diandian.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class BtnAreaSecondHideAnimListener extends AnimatorListenerAdapter {

    final DiandianCardBtnArea area;


    BtnAreaSecondHideAnimListener(DiandianCardBtnArea btnArea){
        this.area = btnArea;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        area.secondBtnState = 1;
    }
    @Override
    public void onAnimationEnd(android.animation.Animator animator) {
        area.secondBtnState = 0;
        // Entries are discarded until a type 2 entry is found, which calls showSecondBtn(false)
        // and stops; any entries after it remain in the queue.
        while (!area.secondBtnPendingActions.isEmpty()) {
            int type = area.secondBtnPendingActions.remove(0);
            if (type == 2) {
                area.showSecondBtn(false);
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
