package com.kwai.sogame.combus.image.watcher;

import android.animation.Animator;
import android.animation.ValueAnimator;

/**
 * Thin wrapper that lets listeners be chained onto a ValueAnimator. With a null animator,
 * withListener does nothing but still returns the wrapper.
 */
public class ViewStateAnimator {
    
    ValueAnimator animator;
    
    ViewStateAnimator(ValueAnimator animator) {
        this.animator = animator;
    }

    public ViewStateAnimator withListener(Animator.AnimatorListener listener) {
        if (animator != null) {
            animator.addListener(listener);
        }
        return this;
    }
    
    public ValueAnimator getAnimator() {
        return animator;
    }
}
