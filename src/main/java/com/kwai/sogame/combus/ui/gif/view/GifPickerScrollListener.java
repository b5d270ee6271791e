/*
 * Shows GifPickerView's shine only while the furthest completely visible item of its staggered
 * grid is position 2, and hides it otherwise; scrolls under any other layout manager are ignored.
 */
package com.kwai.sogame.combus.ui.gif.view;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

class GifPickerScrollListener extends RecyclerView.OnScrollListener {
    final GifPickerView picker;

    GifPickerScrollListener(GifPickerView picker) {
        this.picker = picker;
    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] lastPositions = findVisiblePositions((StaggeredGridLayoutManager) layoutManager);
            // mergeBounds always returns two values, so the last one is the largest completely
            // visible position across all spans. For example, per-span last positions {6, 7, 5}
            // give 7 and hide the shine, while {0, 1, 2} give 2 and show it.
            if (lastPositions.length >= 1 && lastPositions[lastPositions.length - 1] == 2) {
                picker.showShine();
            } else {
                picker.hideShine();
            }
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    private int[] findVisiblePositions(StaggeredGridLayoutManager layoutManager) {
        // Sized 3 to match the three spans GifPickerView sets up, because
        // StaggeredGridLayoutManager rejects arrays shorter than its span count.
        int[] firstPositions = new int[3];
        int[] lastPositions = new int[3];
        layoutManager.findFirstCompletelyVisibleItemPositions(firstPositions);
        layoutManager.findLastCompletelyVisibleItemPositions(lastPositions);
        return mergeBounds(firstPositions, lastPositions); //computing minimum/maximum
    }

    private int[] mergeBounds(int[] firstPositions, int[] lastPositions) {
        int minimum = firstPositions[0];
        int maximum = lastPositions[0];
        for (int value : firstPositions) {
            minimum = minimum > value ? value : minimum;
        }
        for (int value : lastPositions) {
            maximum = maximum < value ? value : maximum;
        }
        return new int[]{minimum, maximum};
    }
}
