/*
 * Static helpers that build, start and return Android property animations, either popping a view
 * in from zero scale or scaling one view while fading another. Each call starts its AnimatorSet
 * before returning, so callers get a running set they can cancel or attach listeners to.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class ScaleAnimations {

    /**
     * 缩放的初始化动画
     *
     * @param target 执行的对象
     */
    public static AnimatorSet playScaleAnimation(View target) {

        AnimatorSet animatorSet = new AnimatorSet();
        // Starting from 0 keeps the view invisible until the animation advances; the interpolator
        // on each axis shapes the growth to full size over 1500 ms.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, "scaleX", 0f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, "scaleY", 0f, 1f);

        scaleX.setInterpolator(new ElasticInterpolator());
        scaleY.setInterpolator(new ElasticInterpolator());

        scaleX.setDuration(1500);
        scaleY.setDuration(1500);

        animatorSet.play(scaleX).with(scaleY); //两个动画同时开始
        animatorSet.start();

        return animatorSet;
    }

    /**
     * 缩放的初始化动画
     *
     * @param target 执行的对象
     * @param x      X Piovt
     * @param y      Y Pivot
     */
    public static AnimatorSet playScaleAnimationAt(View target, int x, int y) {

        // The pivot is in the view's own pixel coordinates and stays set on the view after the
        // animation ends.
        target.setPivotX(x);//缩放基点
        target.setPivotY(y);//缩放基点

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, "scaleX", 0f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, "scaleY", 0f, 1f);

        scaleX.setInterpolator(new ElasticInterpolator());
        scaleY.setInterpolator(new ElasticInterpolator());

        scaleX.setDuration(1500);
        scaleY.setDuration(1500);

        animatorSet.play(scaleX).with(scaleY); //两个动画同时开始
        animatorSet.start();

        return animatorSet;
    }

    /**
     * 缩放的初始化动画
     *
     * @param target 执行的对象
     */
    public static void playScaleAnimationWithListener(View target, Animator.AnimatorListener l) {

        // The listener is attached to a set that playScaleAnimation has already started.
        AnimatorSet animatorSet = playScaleAnimation(target);//播放缩放初始化动画
        animatorSet.addListener(l);
    }

    /**
     * 封装了一个play，更换带有fade的
     *
     * @param target
     * @param startScale
     * @param endScale
     * @param shiftView  透明度变化的 View
     * @param startAlpha
     * @param endAlpha
     * @return
     */
    public static AnimatorSet playScaleAndFadeAnimation(View target, float startScale, float endScale,
                                                        View shiftView, float startAlpha, float endAlpha) {
        // Scale runs on target and alpha on shiftView, which may be a different view; all three
        // animators start together.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, "scaleX", startScale, endScale);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, "scaleY", startScale, endScale);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(shiftView, "alpha", startAlpha, endAlpha);
        animatorSet.play(scaleX).with(scaleY).with(alpha);
        // Interpolator and duration set on the set apply to every child, so all three run linearly
        // for 500 ms.
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(500);
        animatorSet.start();
        return animatorSet;
    }
}
