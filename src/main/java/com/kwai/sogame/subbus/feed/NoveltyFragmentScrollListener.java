/*
 * Whenever the novelty list comes to rest, saves the first visible feed key and that item's top
 * offset to preferences. It then asks the fragment to prefetch the visible feeds.
 */
package com.kwai.sogame.subbus.feed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kwai.chat.components.clogic.PrefsHelper;

class NoveltyFragmentScrollListener extends RecyclerView.OnScrollListener {
    final NoveltyFragment fragment;

    NoveltyFragmentScrollListener(NoveltyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstVisible = layoutManager.findFirstVisibleItemPosition();
            // The key is saved even if no view is found at that position. Only the pixel offset
            // depends on the view.
            PrefsHelper.putString("pref_novelty_last_feed", fragment.feedAdapter.getFeedKeyAt(firstVisible));
            View view = recyclerView.getLayoutManager().findViewByPosition(firstVisible);
            if (view != null) {
                // getTop is negative when the item is partly scrolled off the top. For example, an
                // item shifted up 120 pixels stores -120.
                PrefsHelper.putInt("pref_novelty_last_feed_position", view.getTop());
            }
            fragment.prefetchVisibleFeeds();
        }
    }
}
