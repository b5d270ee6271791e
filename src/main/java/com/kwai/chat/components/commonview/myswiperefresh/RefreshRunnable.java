/*
 * Runs the helper's refresh check on its current RecyclerView when the delayed drag task fires.
 */
package com.kwai.chat.components.commonview.myswiperefresh;

class RefreshRunnable implements Runnable {
    final SwipeRefreshHelper owner;

    RefreshRunnable(SwipeRefreshHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.tryRefresh(owner.recyclerView);
    }
}
