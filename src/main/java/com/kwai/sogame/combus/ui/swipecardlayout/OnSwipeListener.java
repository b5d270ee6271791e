/*
 * Generic callback for swipe progress and results on a RecyclerView ViewHolder, for the deck
 * running empty, and for clicks and long presses given as x/y ratios.
 */
package com.kwai.sogame.combus.ui.swipecardlayout;

import android.support.v7.widget.RecyclerView;

/**
 * Callbacks for card swiping, clicks and long presses
 */
public interface OnSwipeListener<T, VH extends RecyclerView.ViewHolder> {

    void onSwipingEnd(VH holder);

    void onSwiping(VH holder, float ratio, int direction);

    boolean onSwiped(VH holder, T t, int direction, boolean isEnd);

    void onSwipedEmpty();

    void onCardClick(float xRatio, float yRatio);

    void onCardLongPress(float xRatio, float yRatio);
}
