/*
 * Adds a single placeholder row to the user feed list when there are no feed items and showEmpty
 * is set. getDataCount and getDataItemViewType report that row as one item of view type 0.
 * createDataViewHolder then inflates the empty layout for it, and bindDataItem writes the tip text
 * into it. setBlockedTip chooses a custom tip from an error code and refreshes the row. When no
 * custom tip is set, the text depends on myFeed.
 */
package com.kwai.sogame.combus.relation.profile;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.feed.FeedAdapter;
import com.kwai.sogame.subbus.feed.UserFeedAdapter;
import com.kwai.sogame.subbus.feed.data.FeedItem;

import java.util.List;

public class ProfileAdapter extends UserFeedAdapter {

    private boolean myFeed = false;
    private boolean showEmpty = false;
    private String emptyTip;

    public ProfileAdapter(Activity activity, RecyclerView recyclerView, FeedAdapter.FeedDataListener listener, int fromPageId) {
        super(activity, recyclerView, listener, fromPageId);
    }

    @Override
    public int getDataCount() {
        if (feedItems != null && feedItems.size() > 0) {
            return feedItems.size();
        }
        // Example: feedItems is empty and showEmpty is true, so the count is 1 and position 0 is
        // the placeholder; with showEmpty false the list is empty.
        return showEmpty ? 1 : 0;
    }

    @Override
    public int getDataItemViewType(int position) {
        if (feedItems != null && feedItems.size() > 0) {
            return super.getDataItemViewType(position);
        }
        // With no feed items, the only position is the placeholder, so it gets type 0.
        return 0;
    }

    @NonNull
    @Override
    public BaseRecyclerViewHolder createDataViewHolder(@NonNull ViewGroup parent, int dataViewType) {
        if (dataViewType == 0) {
            View emptyView = LayoutInflater.from(context).inflate(R.layout.view_profile_feed_empty, parent, false);
            BaseRecyclerViewHolder baseRecyclerViewHolder = new BaseRecyclerViewHolder(emptyView);
            baseRecyclerViewHolder.setIndex(0);
            return baseRecyclerViewHolder;
        }
        return super.createDataViewHolder(parent, dataViewType);
    }

    @Override
    public void bindDataItem(@NonNull BaseRecyclerViewHolder holder, int position) {
        int dataViewType = getDataItemViewType(position);
        // Real feed rows, and any type-0 row while showEmpty is off, are bound by the parent
        // adapter.
        if (!showEmpty || dataViewType != 0) {
            super.bindDataItem(holder, position);
        } else {
            // A null or empty custom tip falls back to one of two default strings, chosen by
            // myFeed.
            if (!TextUtils.isEmpty(emptyTip)) {
                holder.getViewOfType(R.id.tv_empty_tip, TextView.class).setText(emptyTip);
            } else {
                holder.getViewOfType(R.id.tv_empty_tip, TextView.class).setText(
                        myFeed ? R.string.profile_my_feed_empty : R.string.profile_feed_empty);
            }
        }
    }

    public void setMyFeed(boolean myFeed) {
        this.myFeed = myFeed;
    }

    public void setShowEmpty(boolean showEmpty) {
        this.showEmpty = showEmpty;
    }

    // maps the feed error code to the tip shown in the empty item
    public void setBlockedTip(int errorCode) {
        // Each of the three known codes picks its own string resource; any other code clears the
        // tip so the default text shows.
        switch (errorCode) {
            case 50908:
                emptyTip = activity.getString(R.string.profile_feed_blocked);
                break;
            case 50909:
                emptyTip = activity.getString(R.string.profile_feed_block_user);
                break;
            case 50912:
                emptyTip = activity.getString(R.string.profile_feed_frozen);
                break;
            default:
                emptyTip = "";
                break;
        }
        // Redraws the placeholder row, which sits at position 1 when a header view comes before
        // it.
        notifyItemChanged(hasHeaderView() ? 1 : 0);
    }

    public void setItems(List<FeedItem> feeds) {
        applyFeedItems(feeds, true, false);
    }

    public int computeItemCount() {
        // Counts only real feed items, unlike getDataCount, which also counts the placeholder.
        return feedItems != null ? feedItems.size() : 0;
    }

}
