/*
 * Animator listener for a card's rightward dismissal. It keeps the adapter's animating flag set
 * while the animation runs. On a normal end it restores the view's rotation, translation and alpha
 * so the view starts from a neutral state when reused. It then tells the adapter the swipe
 * animation ended and reports the swipe with direction 2.
 */
package com.kwai.sogame.combus.ui.swipecardlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class RightDismissListener extends AnimatorListenerAdapter {
    final CardLayoutAdapter adapter;
    final View view;
    final RecyclerView.ViewHolder holder;
    private boolean cancelled;

    RightDismissListener(CardLayoutAdapter adapter, View view, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.view = view;
        this.holder = holder;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        cancelled = false;
        adapter.animating = true;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
        adapter.animating = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A cancelled animation skips the reset and both notifications. The animating flag was
        // already cleared in onAnimationCancel.
        if (cancelled) {
            return;
        }
        view.setRotation(0);
        view.setTranslationX(0);
        view.setTranslationY(0);
        view.setAlpha(1);

        adapter.onSwipeAnimationEnd();
        adapter.notifySwiped(holder, 2, false);
        adapter.animating = false;
    }
}
