/*
 * On each frame of the left dismiss animation, turns the card's fading alpha into a negative
 * progress value, -(1 - alpha). That value goes to the layout manager and to the adapter with
 * direction 1.
 */
package com.kwai.sogame.combus.ui.swipecardlayout;

import android.animation.ValueAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class LeftSwipeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CardLayoutAdapter adapter;
    final RecyclerView.ViewHolder holder;
    final View view;

    LeftSwipeUpdateListener(CardLayoutAdapter adapter, RecyclerView.ViewHolder holder, View view) {
        this.adapter = adapter;
        this.holder = holder;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Example: an alpha of 0.25 gives a progress of -0.75, and a fully faded card gives -1.
        CardLayoutManager.applySwipeProgress(adapter.recyclerView, holder, -(1 - view.getAlpha()), 0);
        adapter.notifySwiping(holder, -(1 - view.getAlpha()), 1);
    }
}
