/*
 * Drives the view swap around a medal level-up animation on ComposeMedalAnimLayout, then hands off
 * to showUpgradeText.
 */
package com.kwai.sogame.subbus.chat.view;

import android.view.View;
import android.view.animation.Animation;

class ComposeMedalAnimationListener implements Animation.AnimationListener {
    final ComposeMedalAnimLayout layout;
    final int targetIndex;
    final int animationType;
    final String animationTag;
    final ViewActionCallback callback;

    /**
     * The four values after layout are only passed on to showUpgradeText when the animation ends.
     */
    ComposeMedalAnimationListener(ComposeMedalAnimLayout layout, int targetIndex, int animationType, String animationTag, ViewActionCallback callback) {
        this.layout = layout;
        this.targetIndex = targetIndex;
        this.animationType = animationType;
        this.animationTag = animationTag;
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The face image is hidden, and the centre image, upgrade animation, shine and target
        // texts are shown, before the upgrade text runs.
        this.layout.levelFaceImage.setVisibility(View.INVISIBLE);
        this.layout.levelFaceCenterImage.setVisibility(View.VISIBLE);
        this.layout.uplevelAnim.setVisibility(View.VISIBLE);
        this.layout.shiningBg.setVisibility(View.VISIBLE);
        this.layout.targetLevelText.setVisibility(View.VISIBLE);
        this.layout.targetTipText.setVisibility(View.VISIBLE);
        this.layout.showUpgradeText(this.targetIndex, this.animationType, this.animationTag, this.callback);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The progress bar hides as soon as the animation starts, not when it ends.
        this.layout.progressBar.setVisibility(View.INVISIBLE);
    }
}
