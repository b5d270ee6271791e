/*
 * Watches scrolling of the home game grid for two things. After a downward scroll comes to rest or
 * starts settling, it calls the fragment's onListScrolled once. Whenever the top of the list moves
 * into or out of view, it posts a CountFlagEvent. The fragment's pendingEvent flag is shared state
 * that records which event was posted last.
 */
package com.kwai.sogame.subbus.game.ui;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.combus.event.CountFlagEvent;

class GameHomeScrollListener extends RecyclerView.OnScrollListener {

    final GameHomeFragment fragment;
    final int headerOffset;
    /**
     * Set by any positive dy and cleared when the fragment is told, so each downward scroll gives
     * one onListScrolled call.
     */
    private boolean scrolledDown = false;

    GameHomeScrollListener(GameHomeFragment fragment, int headerOffset) {
        this.fragment = fragment;
        this.headerOffset = headerOffset;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if(scrolledDown && (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_SETTLING)) {
            scrolledDown = false;
            fragment.onListScrolled(recyclerView);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        View firstView = layoutManager.findViewByPosition(firstItem);
        if (dy > 0) {
            scrolledDown = true;
        }
        // The top counts as visible while item 0's top edge is at most headerOffset pixels above
        // the list: with headerOffset 40, a top of -30 still counts as top and a top of -50 does
        // not.
        if (firstItem == 0 && firstView.getTop() >= -headerOffset) {
            // Posting only when the flag flips stops repeated scroll frames from sending the same
            // event again.
            if(fragment.pendingEvent){
                fragment.pendingEvent = false;
                EventBusUtils.post(new CountFlagEvent(0, false));
            }
        } else {
            if(!fragment.pendingEvent){
                fragment.pendingEvent = true;
                EventBusUtils.post(new CountFlagEvent(0, true));
            }
        }
    }
}
