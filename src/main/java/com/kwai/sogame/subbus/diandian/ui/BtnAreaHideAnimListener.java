/*
 * Tracks the hide animation of the button area's first button: firstBtnState is 1 while it runs
 * and 0 once it ends, and requests queued meanwhile are then replayed.
 */
package com.kwai.sogame.subbus.diandian.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class BtnAreaHideAnimListener extends AnimatorListenerAdapter {

    final DiandianCardBtnArea area;

    BtnAreaHideAnimListener(DiandianCardBtnArea btnArea){
        this.area = btnArea;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        area.firstBtnState = 1;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // A cancelled hide drops every queued request, so the end callback that an Animator
        // delivers after cancel finds nothing to replay.
        area.firstBtnPendingActions.clear();
    }
    @Override
    public void onAnimationEnd(android.animation.Animator animator) {
        area.firstBtnState = 0;
        // Entries are discarded until a type 2 entry is found, which calls showFirstBtn(false) and
        // stops; entries after it stay queued.
        while (!area.firstBtnPendingActions.isEmpty()) {
            int type = area.firstBtnPendingActions.remove(0);
            if (type == 2) {
                area.showFirstBtn(false);
                break;
            }
        }
    }
}
