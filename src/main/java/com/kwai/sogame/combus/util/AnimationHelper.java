/*
 * Builds, starts and returns property animator sets that scale views, optionally fading another
 * view at the same time.
 */
package com.kwai.sogame.combus.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.kwai.sogame.subbus.diandian.frag.anim.ElasticInterpolator;

public class AnimationHelper {

    /**
     * Grows the view from zero to full size on both axes together over 1500 ms, with a separate
     * elastic interpolator instance on each animator.
     */
    public static AnimatorSet scaleIn(View view) {
        final AnimatorSet animatorSet = new AnimatorSet();

        final ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", 0.0f, 1.0f);
        final ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", 0.0f, 1.0f);

        animatorX.setInterpolator(new ElasticInterpolator());
        animatorY.setInterpolator(new ElasticInterpolator());

        animatorX.setDuration(1500);
        animatorY.setDuration(1500);

        animatorSet.play(animatorX).with(animatorY);
        animatorSet.start();

        return animatorSet;
    }

    /**
     * Sets the pivot before animating, so the view grows from (px, py) in its own coordinates; the
     * pivot stays there afterwards.
     */
    public static AnimatorSet scaleInWithPivot(View view, int px, int py) {
        view.setPivotX(px);
        view.setPivotY(py);
        return scaleIn(view);
    }

    /**
     * Scales scaleView between from and to while fading alphaView; the set's duration and linear
     * interpolator apply to all three animators, so they run 500 ms in step.
     */
    public static AnimatorSet scaleAndFade(View scaleView, float from, float to, View alphaView, float startAlpha, float endAlpha) {
        final AnimatorSet animatorSet = new AnimatorSet();

        final ObjectAnimator animatorX = ObjectAnimator.ofFloat(scaleView, "scaleX", from, to);
        final ObjectAnimator animatorY = ObjectAnimator.ofFloat(scaleView, "scaleY", from, to);
        final ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(alphaView, "alpha", startAlpha, endAlpha);

        animatorSet.play(animatorX).with(animatorY).with(animatorAlpha);

        animatorSet.setInterpolator(new LinearInterpolator());

        animatorSet.setDuration(500);

        animatorSet.start();

        return animatorSet;
    }


}
