/*
 * Keeps two fragment flags in step with scrolling. notifyDeferred is true only while a fling is
 * settling, and hasLoaded tracks whether the list has left its top. A ListScrollEvent is posted
 * only when that top state flips, so repeated callbacks in the same state post nothing.
 */
package com.kwai.sogame.subbus.chat;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.sogame.combus.event.ListScrollEvent;

class ConversationScrollListener extends RecyclerView.OnScrollListener {
    final ConversationFragment fragment;
    final int offset;

    ConversationScrollListener(ConversationFragment f,
                               int o) {
        fragment = f;
        offset = o;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Dragging and idle both clear the flag.
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            fragment.notifyDeferred = true;
        } else {
            fragment.notifyDeferred = false;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                .getLayoutManager();
        // On an empty list this is NO_POSITION and the view is null. The first == 0 test fails
        // first, so getTop is never called on null.
        int first = layoutManager.findFirstVisibleItemPosition();
        View firstView = layoutManager.findViewByPosition(first);
        // Post an event only when the top state of the list changes
        if (first == 0 && firstView.getTop() >= -offset) {
            // Example: with offset 20, a first row whose top is at -15 counts as at the top, and
            // one at -25 counts as scrolled away.
            if (fragment.hasLoaded) {
                fragment.hasLoaded = false;
                EventBusProxy.post(
                        new ListScrollEvent(2,
                                false));
            }
        } else {
            if (!fragment.hasLoaded) {
                fragment.hasLoaded = true;
                EventBusProxy.post(
                        new ListScrollEvent(2,
                                true));
            }
        }
    }
}
