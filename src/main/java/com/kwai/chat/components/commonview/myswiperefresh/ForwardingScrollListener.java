/*
 * Relays every scroll-state change and scroll offset from the RecyclerView to each listener in its
 * SwipeRefreshHelper's shared scrollListeners list, in the order they were added. The list is read
 * on each event, so listeners added after this forwarder was attached are reached too.
 */
package com.kwai.chat.components.commonview.myswiperefresh;

import android.support.v7.widget.RecyclerView;

class ForwardingScrollListener extends RecyclerView.OnScrollListener {
    final SwipeRefreshHelper owner;

    ForwardingScrollListener(SwipeRefreshHelper owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        for (RecyclerView.OnScrollListener listener : owner.scrollListeners) {
            listener.onScrollStateChanged(recyclerView, newState);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        for (RecyclerView.OnScrollListener listener : owner.scrollListeners) {
            listener.onScrolled(recyclerView, dx, dy);
        }
    }
}
