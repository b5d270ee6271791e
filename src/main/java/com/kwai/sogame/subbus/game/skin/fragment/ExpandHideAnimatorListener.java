/*
 * Animation listener that sets the fragment's share view and fold view to GONE once the animator
 * it is attached to ends, so both stay visible during the motion.
 */
package com.kwai.sogame.subbus.game.skin.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ExpandHideAnimatorListener extends AnimatorListenerAdapter {
    final GameSkinInfoFragment fragment;

    ExpandHideAnimatorListener(GameSkinInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.shareView.setVisibility(View.GONE);
        fragment.foldView.setVisibility(View.GONE);
    }
}
