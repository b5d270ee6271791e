/*
 * Extends the feed adapter so an empty feed still shows exactly one placeholder row instead of an
 * empty list. When there are no feed items, the placeholder takes one of two types. Type 0 shows
 * an empty-tip layout with the novelty message. Type 101 is a bare, blank View, used while
 * showEmpty is true. When items exist, every call goes to FeedAdapter.
 */
package com.kwai.sogame.subbus.feed;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.sogame.R;

public class NoveltyAdapter extends FeedAdapter {
    private boolean showEmpty;

    public NoveltyAdapter(Activity activity, RecyclerView recyclerView,
                          FeedDataListener feedDataListener, int enterFrom) {
        super(activity, recyclerView, feedDataListener, enterFrom);
        this.showEmpty = false;
    }

    /**
     * A refresh is needed only when the list is empty, because showEmpty only affects the
     * placeholder row.
     */
    public void setShowEmpty(boolean showEmpty) {
        this.showEmpty = showEmpty;
        if (feedItems == null || feedItems.isEmpty()) {
            safeNotifyDataSetChanged();
        }
    }

    @Override
    public int getDataItemViewType(int index) {
        if (feedItems != null && feedItems.size() > 0) {
            return super.getDataItemViewType(index);
        } else if (showEmpty) {
            // With no items, showEmpty true gives the blank 101 row and false gives the type 0 tip
            // row.
            return 101;
        } else {
            return 0;
        }
    }

    @Override
    public int getDataCount() {
        int count = 0;
        if (feedItems != null && feedItems.size() > 0) {
            count = feedItems.size();
        } else {
            // An empty or null list still reports one row, so the placeholder can be shown.
            count = 1; // 占位
        }
        return count;
    }

    @NonNull
    @Override
    public BaseRecyclerViewHolder createDataViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View v = LayoutInflater.from(context).inflate(R.layout.view_profile_feed_empty, parent, false);
            BaseRecyclerViewHolder baseRecyclerViewHolder = new BaseRecyclerViewHolder(v);
            baseRecyclerViewHolder.setIndex(0);
            return baseRecyclerViewHolder;
        } else if (viewType == 101) {
            return new BaseRecyclerViewHolder(new View(parent.getContext()));
        } else {
            return super.createDataViewHolder(parent, viewType);
        }
    }

    @Override
    public void bindDataItem(@NonNull BaseRecyclerViewHolder holder, int arrayIndex) {
        int itemViewType = getDataItemViewType(arrayIndex);
        // The tip row gets its text here; the blank 101 row has nothing to bind, and every other
        // type goes to FeedAdapter.
        if (itemViewType == 0) {
            TextView emptyTxt = holder.getViewOfType(R.id.tv_empty_tip, TextView.class);
            emptyTxt.setText(R.string.no_novelty_tip);
        } else if (101 != itemViewType) {
            super.bindDataItem(holder, arrayIndex);
        }
    }
}
