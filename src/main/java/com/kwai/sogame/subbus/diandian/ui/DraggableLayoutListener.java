/*
 * Runs the owner's onFirstLayout on the first global layout only; the listener stays registered,
 * and later layouts just find firstLayoutDone already true.
 */
package com.kwai.sogame.subbus.diandian.ui;

import android.view.ViewTreeObserver;

class DraggableLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final DraggableItemView owner;

    DraggableLayoutListener(DraggableItemView owner) {
        this.owner = owner;
    }

    @Override public void onGlobalLayout() {
        if (!owner.firstLayoutDone) {
            owner.onFirstLayout();
            owner.firstLayoutDone = true;
        }
    }
}
