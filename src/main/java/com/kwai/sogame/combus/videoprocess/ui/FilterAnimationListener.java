/*
 * Exit-animation listener for the filter panel. When the animation ends it tells the fragment's
 * listener the panel was dismissed, then clears that listener so the notice fires at most once.
 */
package com.kwai.sogame.combus.videoprocess.ui;

import android.view.animation.Animation;

class FilterAnimationListener implements Animation.AnimationListener {
    final FilterFragment fragment;

    FilterAnimationListener(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (fragment.listener != null) {
            fragment.listener.onFilterPanelDismissed();
            fragment.listener = null;
        }
        // Unhooks this listener so the animation no longer holds a reference to it or to the
        // fragment.
        animation.setAnimationListener(null);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
