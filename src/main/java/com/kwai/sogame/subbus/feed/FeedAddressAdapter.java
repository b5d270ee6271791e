/*
 * A FeedAdapter that, while no posts are loaded, reports a single data row of view type 0 and
 * fills it with an empty layout showing the no-city tip; once posts exist, view types, row
 * creation and binding go to FeedAdapter unchanged.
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

public class FeedAddressAdapter extends FeedAdapter {

    public FeedAddressAdapter(Activity activity, RecyclerView recyclerView, FeedDataListener dataListener, int feedType) {
        super(activity, recyclerView, dataListener, feedType);
    }

    @Override
    public int getDataItemViewType(int realPosition) {
        // view type 0 is the empty placeholder
        if (feedItems == null || feedItems.size() <= 0){
            return 0;
        }else {
            return super.getDataItemViewType(realPosition);
        }
    }

    @Override
    public int getDataCount() {
        // An unloaded or empty list counts as one row, so the placeholder is created and bound at
        // position 0.
        if (feedItems == null || feedItems.size() <= 0) {
            return 1;
        } else {
            return feedItems.size();
        }
    }

    @NonNull
    @Override
    public BaseRecyclerViewHolder createDataViewHolder(@NonNull ViewGroup parent, int dataViewType) {
        if (dataViewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_profile_feed_empty, parent, false);
            BaseRecyclerViewHolder viewHolder = new BaseRecyclerViewHolder(view);
            viewHolder.setIndex(0);
            return viewHolder;
        }
        return super.createDataViewHolder(parent, dataViewType);
    }

    @Override
    public void bindDataItem(@NonNull BaseRecyclerViewHolder holder, int position) {
        // Type 0 occurs only for the placeholder, which has no post to bind.
        if (getDataItemViewType(position) == 0) {
            TextView emptyTxt = holder.getViewOfType(R.id.tv_empty_tip, TextView.class);
            emptyTxt.setText(R.string.no_city_tip);
        } else {
            super.bindDataItem(holder, position);
        }
    }
}
