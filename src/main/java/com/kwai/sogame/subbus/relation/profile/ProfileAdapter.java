/*
 * Extends the feed adapter used on profile pages with a one-row empty state. When the feed list is
 * null or empty and showEmptyState is on, the content area reports one row of view type 0. That
 * row is inflated from view_profile_feed_empty and filled with a tip. The tip is a message chosen
 * by setBlockedState, or otherwise a default that differs between the viewer's own profile and
 * another user's. Once feeds exist, counting, typing, creating and binding all fall back to
 * UserFeedAdapter.
 */
package com.kwai.sogame.subbus.relation.profile;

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
import com.kwai.sogame.subbus.feed.presenter.FeedListView;
import com.kwai.sogame.subbus.feed.UserFeedAdapter;
import com.kwai.sogame.subbus.feed.data.FeedItemWrapper;
import com.kwai.sogame.subbus.feed.presenter.FeedDataManager;

import java.util.List;

public class ProfileAdapter extends UserFeedAdapter {

    /**
     * Only chooses which default string appears when no emptyTip is set.
     */
    private boolean isMyProfile = false;
    /**
     * Off by default, so an empty feed list shows no row at all.
     */
    private boolean showEmptyState = false;
    /**
     * Null until setBlockedState runs; null and "" both fall back to the default string.
     */
    private String emptyTip;

    public ProfileAdapter(Activity activity, RecyclerView listView, FeedListView recyclerView, int showFLag, FeedDataManager feedDataManager) {
        super(activity, listView, recyclerView, showFLag, feedDataManager);
    }

    @Override
    public int getContentItemCount() {
        // Feeds win over the placeholder. With 5 feeds this gives 5; with no feeds it gives 1 when
        // showEmptyState is true and 0 when it is false.
        return feeds != null && feeds.size() > 0
                ? feeds.size()
                : showEmptyState ? 1 : 0;
    }

    @Override
    public int getContentItemViewType(int position) {
        // With no feeds, every position reports type 0, matching the single placeholder row.
        if (feeds == null || feeds.size() <= 0) {
            return 0;
        }
        return super.getContentItemViewType(position);
    }

    @NonNull
    @Override
    public BaseRecyclerViewHolder onCreateContentViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 is claimed here for the empty layout; all other types are built by
        // UserFeedAdapter.
        if (viewType == 0) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.view_profile_feed_empty, parent, false);
            BaseRecyclerViewHolder viewHolder = new BaseRecyclerViewHolder(view);
            viewHolder.setViewType(0);
            return viewHolder;
        }
        return super.onCreateContentViewHolder(parent, viewType);
    }

    @Override
    public void onBindContentViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        int viewType = getContentItemViewType(position);
        // Both checks are needed: a type-0 row with showEmptyState off is bound by the parent
        // instead.
        if (showEmptyState && viewType == 0) {
            if (TextUtils.isEmpty(emptyTip)) {
                holder.findView(R.id.tv_empty_tip, TextView.class).setText(isMyProfile ? R.string.profile_my_feed_empty : R.string.profile_feed_empty);
            } else {
                holder.findView(R.id.tv_empty_tip, TextView.class).setText(emptyTip);
            }
        } else {
            super.onBindContentViewHolder(holder, position);
        }
    }

    public void setMyProfile(boolean myProfile) {
        isMyProfile = myProfile;
    }

    public void setShowEmptyState(boolean showEmptyState) {
        this.showEmptyState = showEmptyState;
    }

    // Picks the empty tip for the server's error code
    public void setBlockedState(int errCode) {
        switch (errCode) {
            case 50909:
                emptyTip = activity.getString(R.string.profile_feed_block_user);
                break;
            case 50908:
                emptyTip = activity.getString(R.string.profile_feed_blocked);
                break;
            case 50912:
                emptyTip = activity.getString(R.string.profile_feed_frozen);
                break;
            // Any other code sets "", which onBindContentViewHolder treats as empty, so the
            // default profile text comes back.
            default:
                emptyTip = "";
        }
        // The empty row sits right after the header when one exists (position 1), else at 0.
        // Rebinding it shows the new tip at once, though it is visible only while showEmptyState
        // is on and there are no feeds.
        notifyItemChanged(hasHeader() ? 1 : 0);
    }

    public void setFeeds(List<FeedItemWrapper> list) {
        loadFeeds(list, true, false);
    }

    public int getFeedCount() {
        // Null-safe, and unlike getContentItemCount it never counts the placeholder row.
        return feeds != null ? feeds.size() : 0;
    }
}
