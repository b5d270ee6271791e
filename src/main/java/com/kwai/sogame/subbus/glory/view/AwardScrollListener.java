/*
 * Moves a custom scrollbar thumb along its track in step with horizontal scrolling of the pick-up
 * dialog's award list.
 */
package com.kwai.sogame.subbus.glory.view;

import android.support.v7.widget.RecyclerView;

class AwardScrollListener extends RecyclerView.OnScrollListener {

    final GloryPickUpDialog pickUpDialog;
    float scrollOffset = 0.0F;

    AwardScrollListener(GloryPickUpDialog pickUpDialog) {
        this.pickUpDialog = pickUpDialog;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        float offRange = pickUpDialog.awardRecycler.computeHorizontalScrollRange() - pickUpDialog.awardRecycler.computeHorizontalScrollExtent();
        // The offset is built by summing each dx since the listener was attached, starting from 0.
        scrollOffset = scrollOffset + dx;
        // Example: a range of 1000 and an extent of 600 give 400; an offset of 200 gives a rate of
        // 0.5, so with a 300 px track and a 60 px thumb the thumb moves 120 px.
        float rate = scrollOffset / offRange;

        int translation =  pickUpDialog.trackView.getWidth() - pickUpDialog.thumbView.getWidth();
        pickUpDialog.thumbView.setTranslationX(rate * translation);
    }

}
