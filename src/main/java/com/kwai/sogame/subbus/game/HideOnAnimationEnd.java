/*
 * Animator listener that hides the owner's adsGuideView when the animation ends. The field is read
 * at that moment, so it hides whatever view is set then; a null view is skipped.
 */
package com.kwai.sogame.subbus.game;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideOnAnimationEnd extends AnimatorListenerAdapter {
    final GameResultViewHelper owner;

    HideOnAnimationEnd(GameResultViewHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (this.owner.adsGuideView != null) {
            this.owner.adsGuideView.setVisibility(View.GONE);
        }

    }
}
