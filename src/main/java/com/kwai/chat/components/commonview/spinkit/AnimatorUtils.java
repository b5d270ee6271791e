/*
 * Null- and state-checked helpers for starting, ending and querying Animators, plus bulk start,
 * stop and running checks over SpinnerDrawable arrays.
 */
package com.kwai.chat.components.commonview.spinkit;

import android.animation.Animator;
import android.animation.ValueAnimator;

import app.core.SpinnerDrawable;

/**
 * Common utility methods to work with animators
 */
public class AnimatorUtils {

    /**
     * Skips animators already started, so a repeat call does not restart one mid-run; null is
     * ignored.
     */
    public static void start(Animator animator){
        if(animator!=null && !animator.isStarted()){
            animator.start();
        }
    }

    /**
     * end() jumps to the final values; it is only called on a running animator.
     */
    public static void end(Animator animator) {
        if(animator!=null && animator.isRunning()){
            animator.end();
        }
    }

    public static void startAll(SpinnerDrawable... drawables){
        for(SpinnerDrawable drawable : drawables){
            drawable.start();
        }
    }

    public static void stopAll(SpinnerDrawable... drawables){
        for(SpinnerDrawable drawable : drawables){
            drawable.stop();
        }
    }

    /**
     * Stops at the first running drawable; with no drawables it returns false.
     */
    public static boolean isAnyRunning(SpinnerDrawable... drawables) {
        for (SpinnerDrawable drawable : drawables){
            if(drawable.isRunning()){
                return true;
            }
        }
        return false;
    }

    /**
     * A null animator counts as neither running nor started.
     */
    public static boolean isRunning(ValueAnimator valueAnimator) {
        return valueAnimator != null && valueAnimator.isRunning();
    }

    public static boolean isStarted(ValueAnimator valueAnimator) {
        return valueAnimator != null && valueAnimator.isStarted();
    }
}
