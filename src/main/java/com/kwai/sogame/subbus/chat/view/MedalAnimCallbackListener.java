/*
 * Animation listener that, when an animation finishes, marks the compose layout as no longer
 * animating, runs the optional callback, and then asks the layout to show the level for the stored
 * row and column.
 */
package com.kwai.sogame.subbus.chat.view;

import android.view.animation.Animation;

class MedalAnimCallbackListener implements Animation.AnimationListener {

    final ComposeMedalAnimLayout layout;
    final ViewActionCallback callback;
    final int row;
    final int column;

    MedalAnimCallbackListener(ComposeMedalAnimLayout layout, ViewActionCallback callback, int row, int column) {
        this.layout = layout;
        this.callback = callback;
        this.row = row;
        this.column = column;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The flag is cleared before the callback runs, so anything onAction triggers already sees
        // the layout as idle; a null callback is simply skipped.
        layout.animating = false;
        if (callback != null) {
            callback.onAction();
        }

        layout.showLevel(row, column);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
