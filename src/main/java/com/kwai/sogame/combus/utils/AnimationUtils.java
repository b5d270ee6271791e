/*
 * Builds and starts property animators on views and returns the running AnimatorSet, so callers
 * can cancel it or attach listeners. The spring variants grow a view from zero to full size on
 * both axes in parallel over 1500 ms with MySpringInterpolator, optionally after moving the pivot
 * first. The scale-and-alpha variant scales one view and fades another together, linearly, over
 * 500 ms.
 */
package com.kwai.sogame.combus.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.kwai.sogame.combus.utils.anim.MySpringInterpolator;

public class AnimationUtils {

    /**
     * Both axes start from 0 and are joined with with(), so the view keeps its proportions as it
     * grows and is invisible until the first frame.
     */
    public static AnimatorSet showSpringAnimation(View view){
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleXAnimation = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1.0f);
        ObjectAnimator scaleYAnimation = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1.0f);
        scaleXAnimation.setInterpolator(new MySpringInterpolator());
        scaleYAnimation.setInterpolator(new MySpringInterpolator());
        scaleXAnimation.setDuration(1500);
        scaleYAnimation.setDuration(1500);
        animatorSet.play(scaleXAnimation).with(scaleYAnimation);
        animatorSet.start();
        return animatorSet;
    }

    /**
     * The pivot is in view pixels and is set before the animation starts, so the view grows out
     * from that point instead of from its default center.
     */
    public static AnimatorSet showSpringAnimation(View view, int pivotX, int pivotY){
        view.setPivotX(pivotX);
        view.setPivotY(pivotY);
        return showSpringAnimation(view);
    }


    public static void showSpringAnimationWithListener(View view, Animator.AnimatorListener listener){
        AnimatorSet animatorSet = showSpringAnimation(view);
        animatorSet.addListener(listener);
    }

    /**
     * The duration and interpolator set on the set apply to all three child animators; scaleView
     * and alphaView may be the same view.
     */
    public static AnimatorSet showScaleAndAlphaAnimation(View scaleView, float startSacle, float endScale,
                                          View alphaView, float startAlpha, float endAlpha){
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleXAnimation = ObjectAnimator.ofFloat(scaleView, "scaleX", startSacle, endScale);
        ObjectAnimator scaleYAnimation = ObjectAnimator.ofFloat(scaleView, "scaleY", startSacle, endScale);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(alphaView, "alpha", startAlpha, endAlpha);
        animatorSet.play(scaleXAnimation).with(scaleYAnimation).with(alphaAnimator);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(500);
        animatorSet.start();
        return animatorSet;
    }

}
