/*
 * Defers a range-change notification for the grid adapter. run() hands the stored position, count
 * and payload back to safeNotifyItemRangeChanged, which checks the layout state again.
 */
package com.kwai.chat.components.commonview.myswiperefresh.adapter;

class GridRangeChangeRunnable implements Runnable {
    final MyGridViewAdapter adapter;
    final int position;
    final int itemCount;
    final Object payload;

    GridRangeChangeRunnable(MyGridViewAdapter adapter, int position, int itemCount, Object payload) {
        this.adapter = adapter;
        this.position = position;
        this.itemCount = itemCount;
        this.payload = payload;
    }

    @Override
    public void run() {
        adapter.safeNotifyItemRangeChanged(position, itemCount, payload);
    }
}
