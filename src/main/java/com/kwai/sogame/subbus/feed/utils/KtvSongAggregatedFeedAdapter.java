/*
 * Feed adapter whose empty view shows either a loading message or an empty message with an icon.
 * showEmptyView installs the view and remembers the message resource. setLoading flips the state
 * and rebinds, and bindEmptyView chooses the text from both.
 */
package com.kwai.sogame.subbus.feed.utils;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.feed.FeedAdapter;
import com.kwai.sogame.subbus.feed.ui.KtvAggregatedEmptyView;

public class KtvSongAggregatedFeedAdapter extends FeedAdapter {

    /**
     * Starts true, so the empty view reads loading until setLoading(false) is called, even when
     * showEmptyView came first.
     */
    private boolean loading = true;
    private int emptyTextRes;

    public KtvSongAggregatedFeedAdapter(Activity context, RecyclerView recyclerView,
            FeedDataListener feedDataListener, int feedType) {
        super(context, recyclerView, feedDataListener, feedType);
    }

    /**
     * Each call builds a fresh, non-clickable empty view filling its parent, and stores the
     * message for later binds.
     */
    public void showEmptyView(int messageRes) {
        emptyTextRes = messageRes;
        KtvAggregatedEmptyView emptyView = new KtvAggregatedEmptyView(context);
        emptyView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        setEmptyView(emptyView);
        emptyView.setClickable(false);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // Rebinds the whole list so that bindEmptyView runs again with the new state.
        safeNotifyDataSetChanged();
    }

    @Override
    public void bindEmptyView(BaseRecyclerViewHolder holder) {
        // The cast expects the view installed by showEmptyView; any other empty view throws
        // ClassCastException.
        KtvAggregatedEmptyView view = (KtvAggregatedEmptyView) holder.itemView;
        if (loading) {
            view.showMessage(context.getResources().getString(R.string.loading));
        } else {
            // 0 means no resource was given, so the generic game_load_empty text is shown.
            if (emptyTextRes != 0) {
                view.showMessageWithIcon(context.getResources().getString(emptyTextRes),
                        R.drawable.profile_feed_default);
            } else {
                view.showMessageWithIcon(context.getResources().getString(R.string.game_load_empty),
                        R.drawable.profile_feed_default);
            }
        }
    }
}
