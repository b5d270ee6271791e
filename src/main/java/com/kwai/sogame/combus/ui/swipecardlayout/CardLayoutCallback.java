/*
 * Contract for listeners of the swipe-card layout: notifications about drags, swipe animation
 * progress, swiped cards and an exhausted deck, plus a boolean canSwipe query per card and
 * direction.
 */
package com.kwai.sogame.combus.ui.swipecardlayout;

import android.support.v7.widget.RecyclerView;

public interface CardLayoutCallback<T, VH extends RecyclerView.ViewHolder> {

    void onCardsExhausted();

    void onDrag(float x, float y);

    void onCardSwiped(VH vh);

    void onCardAnimating(VH holder, float ratio, int direction);

    boolean canSwipe(VH holder, T item, int direction, boolean byCode);

    void onDragEnd(float offsetX, float offsetY);
}
