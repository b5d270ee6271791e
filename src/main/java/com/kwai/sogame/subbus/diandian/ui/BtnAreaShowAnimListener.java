/*
 * Tracks the show animation of the first button: firstBtnState is 2 while it runs and 3 once it
 * ends, and requests queued meanwhile are then replayed.
 */
package com.kwai.sogame.subbus.diandian.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class BtnAreaShowAnimListener extends AnimatorListenerAdapter {

    final DiandianCardBtnArea area;
    BtnAreaShowAnimListener(DiandianCardBtnArea btnArea){
        this.area = btnArea;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        area.firstBtnState = 2;
    }
    @Override
    public void onAnimationCancel(Animator animator) {
        // A cancelled show drops every queued request, so the following end callback replays
        // nothing.
        area.firstBtnPendingActions.clear();
    }
    @Override
    public void onAnimationEnd(android.animation.Animator animator) {
        area.firstBtnState = 3;
        // Entries are discarded until a type 1 entry is found, which calls hideFirstBtn(false) and
        // stops; later entries stay queued.
        while (!area.firstBtnPendingActions.isEmpty()) {
            int type = area.firstBtnPendingActions.remove(0);
            if (type == 1) {
                area.hideFirstBtn(false);
                break;
            }
        }
    }
}
