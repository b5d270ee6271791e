/*
 * Defers a full refresh for the list adapter by rerunning safeNotifyDataSetChanged, which checks
 * the layout state again.
 */
package com.kwai.chat.components.commonview.myswiperefresh.adapter;

class ListRefreshRunnable implements Runnable {
    final MyListViewAdapter adapter;

    ListRefreshRunnable(MyListViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.safeNotifyDataSetChanged();
    }
}
