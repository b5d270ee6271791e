/*
 * Animation listener that sets the fragment's use view and share button to GONE when the attached
 * animator ends, so they disappear only after the motion, not at its start.
 */
package com.kwai.sogame.subbus.game.skin.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FoldHideAnimatorListener extends AnimatorListenerAdapter {
    final GameSkinInfoFragment fragment;

    FoldHideAnimatorListener(GameSkinInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.useView.setVisibility(View.GONE);
        fragment.shareButton.setVisibility(View.GONE);
    }
}
