/*
 * Enter-animation listener for the magic-face panel. When the slide-in ends it marks the fragment
 * ready and replays any list that arrived during the animation, so the grid fills only once the
 * panel is in place.
 */
package com.kwai.sogame.combus.videoprocess.ui;

import android.view.animation.Animation;

class MagicFaceShowListener implements Animation.AnimationListener {
    final MagicFaceFragment fragment;

    MagicFaceShowListener(MagicFaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Must come before the replay; otherwise onMagicEmojiListLoaded would park the list in
        // pendingItems again.
        fragment.dataReady = true;
        if (fragment.pendingItems != null) {
            fragment.onMagicEmojiListLoaded(fragment.pendingItems);
        }
        // Unhooks this listener so the animation no longer holds a reference to it or to the
        // fragment.
        animation.setAnimationListener(null);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
