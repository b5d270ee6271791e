/*
 * Feed adapter that, when the feed list is null or empty, reports one data row instead of none.
 * That row is drawn as the empty tip (type 0) or as a blank view (type 101), depending on
 * emptyShown. Lists with items pass through to FeedAdapter unchanged.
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

public class SquareAdapter extends FeedAdapter {

    private boolean emptyShown = false;

    public SquareAdapter(Activity context, RecyclerView listView, FeedDataListener dataListener, int feedScene) {
        super(context, listView, dataListener, feedScene);
    }

    /**
     * Only an empty list shows the placeholder, so a full refresh is needed only then.
     */
    public void setEmptyShown(boolean emptyShown) {
        this.emptyShown = emptyShown;
        if (feedItems == null || feedItems.isEmpty()) {
            safeNotifyDataSetChanged();
        }
    }

    @Override
    public int getDataItemViewType(int position) {
        if (feedItems != null && feedItems.size() > 0) {
            return super.getDataItemViewType(position);
        }
        // 101 is a blank placeholder, 0 shows the empty tip
        return emptyShown ? 101 : 0;
    }

    @Override
    public int getDataCount() {
        if (feedItems != null && feedItems.size() > 0) {
            return feedItems.size();
        }
        // An empty list still counts as one row, the placeholder.
        return 1;
    }

    @NonNull
    @Override
    public BaseRecyclerViewHolder createDataViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_profile_feed_empty, parent, false);
            BaseRecyclerViewHolder viewHolder = new BaseRecyclerViewHolder(view);
            viewHolder.setIndex(0);
            return viewHolder;
        }
        if (viewType == 101) {
            // The blank placeholder is a bare View with nothing to bind.
            return new BaseRecyclerViewHolder(new View(parent.getContext()));
        }
        return super.createDataViewHolder(parent, viewType);
    }

    @Override
    public void bindDataItem(@NonNull BaseRecyclerViewHolder holder, int position) {
        int itemType = getDataItemViewType(position);
        // Placeholder rows are bound here: the tip gets its text, the blank type needs nothing,
        // and real feeds go to FeedAdapter.
        if (itemType == 0) {
            TextView tvEmpty = holder.getViewOfType(R.id.tv_empty_tip, TextView.class);
            tvEmpty.setText(R.string.no_square_tip);
        } else if (101 != itemType) {
            super.bindDataItem(holder, position);
        }
    }
}
