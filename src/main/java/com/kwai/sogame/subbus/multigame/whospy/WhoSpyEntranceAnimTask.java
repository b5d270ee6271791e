/*
 * Reveals the activity's word panel with an entrance animation: the panel becomes visible, then
 * slides up 60 dp to its resting place while fading from 0.6 to full opacity.
 */
package com.kwai.sogame.subbus.multigame.whospy;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.kwai.chat.components.utils.DisplayUtils;

class WhoSpyEntranceAnimTask implements Runnable {

    final WhoSpyActivity activity;
    WhoSpyEntranceAnimTask(WhoSpyActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        // Visibility is set before the animation starts, because an invisible panel would animate
        // without being drawn.
        activity.wordPanel.setVisibility(View.VISIBLE);
        AnimatorSet animset = new AnimatorSet();
        ObjectAnimator mTranslate = new ObjectAnimator();
        mTranslate = ObjectAnimator.ofFloat(activity.wordPanel, "translationY", DisplayUtils.dpToPx(activity,60.0F), 0);
        ObjectAnimator mTranslateAlpha = ObjectAnimator.ofFloat(activity.wordPanel, "alpha", 0.6f, 0.8f, 1f);
        // The duration and decelerating interpolator are set on the set, so both child animators
        // share them.
        animset.setDuration(500);
        animset.setInterpolator(new DecelerateInterpolator());
        animset.play(mTranslateAlpha).with(mTranslate); // 两个动画同时开始
        animset.start();
    }
}
