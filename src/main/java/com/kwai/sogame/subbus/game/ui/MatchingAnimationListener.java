/*
 * Animator listener that, at the end of each cycle, resets the matching view's angle, rotates in a
 * fresh random avatar index and schedules the next step while the view is running.
 */
package com.kwai.sogame.subbus.game.ui;

import android.animation.Animator;

import java.util.Random;

class MatchingAnimationListener implements Animator.AnimatorListener {

    final MatchingView view;

    MatchingAnimationListener(MatchingView matchingView) {
        view = matchingView;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        view.startAngle = 0;
        // The last index is dropped and a random one in 0..5 is added at the front, so the list
        // length stays constant; an empty list would throw.
        view.avatarIndexes.remove(view.avatarIndexes.size() - 1);
        view.avatarIndexes.add(0, new Random().nextInt(6));
        if (view.running) {
            view.postNextStep();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
