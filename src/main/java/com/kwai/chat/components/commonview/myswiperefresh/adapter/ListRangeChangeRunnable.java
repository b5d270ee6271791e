/*
 * Defers a range-change notification for the list adapter. run() replays the stored start, count
 * and payload through safeNotifyItemRangeChanged, which may post again if layout is still running.
 */
package com.kwai.chat.components.commonview.myswiperefresh.adapter;

class ListRangeChangeRunnable implements Runnable {
    final MyListViewAdapter adapter;
    final int positionStart;
    final int itemCount;
    final Object payload;

    ListRangeChangeRunnable(MyListViewAdapter adapter, int positionStart, int itemCount, Object payload) {
        this.adapter = adapter;
        this.positionStart = positionStart;
        this.itemCount = itemCount;
        this.payload = payload;
    }

    @Override
    public void run() {
        adapter.safeNotifyItemRangeChanged(positionStart, itemCount, payload);
    }
}
