/*
 * Toggles the picker's shine on every scroll of a staggered grid. It reads the completely visible
 * positions of each span and merges them into one min/max pair. The shine shows only while the
 * highest fully visible position is exactly 2 and is hidden otherwise. Layout managers other than
 * StaggeredGridLayoutManager are ignored.
 */
package com.kwai.sogame.combus.ui.gif.view;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

 class PickerScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Only showShine and hideShine are called on this view.
     */
    final GifPickerView pickerView;

     PickerScrollListener(GifPickerView pickerView) {
        this.pickerView = pickerView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // NOP
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
            int[] range = findVisiblePositions(manager);
            int[] lastVisibleRange = range;
            // range always has two entries, so the last one is the merged max. For example,
            // per-span last positions [2, 1, 0] give max 2 and show the shine, while [5, 4, 3]
            // give 5 and hide it.
            if (lastVisibleRange.length >= 1 && lastVisibleRange[lastVisibleRange.length - 1] == 2) {
                pickerView.showShine();
            } else {
                pickerView.hideShine();
            }
        }
    }

    private int[] findVisiblePositions(StaggeredGridLayoutManager layoutManager) {
        // Sized for three spans. Each slot receives one span's position, or -1
        // (RecyclerView.NO_POSITION) when that span has no fully visible item.
        int[] firstVisiblePositions = new int[3];
        int[] lastVisiblePositions = new int[3];
        layoutManager.findFirstCompletelyVisibleItemPositions(firstVisiblePositions);
        layoutManager.findLastCompletelyVisibleItemPositions(lastVisiblePositions);
        return mergeVisibleRange(firstVisiblePositions, lastVisiblePositions);
    }

    /**
     * Returns {smallest first position, largest last position}. A -1 entry can become the min, but
     * it becomes the max only when every span reports -1.
     */
    private int[] mergeVisibleRange(int[] firstVisiblePositions, int[] lastVisiblePositions) {
        int min = firstVisiblePositions[0];
        int max = lastVisiblePositions[0];
        for (int i = 1; i < firstVisiblePositions.length; i++) {
            if (min > firstVisiblePositions[i]) {
                min = firstVisiblePositions[i];
            }
        }
        for (int i = 1; i < lastVisiblePositions.length; i++) {
            if (max < lastVisiblePositions[i]) {
                max = lastVisiblePositions[i];
            }
        }
        return new int[]{min, max};
    }
}
