/*
 * Routes clicks on publish grid views to the adapter's listener, using the view holder and item
 * that the adapter stored on each view as tags.
 */
package com.kwai.sogame.subbus.feed.publish.adapter;

import android.view.View;

import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.feed.publish.data.SequenceLocalMediaItem;

class PublishClickListener implements View.OnClickListener{

    final FeedPublishAdapter adapter;

    PublishClickListener(FeedPublishAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_item_publish:
                // Both tags must already be set on the view when it is bound; the holder's view
                // type decides whether the tap means add or select.
                BaseRecyclerViewHolder holder = (BaseRecyclerViewHolder) v.getTag(R.id.tag_view_holder);
                SequenceLocalMediaItem item = (SequenceLocalMediaItem) v.getTag(R.id.tag_item_data);
                switch (holder.getViewType()) {
                    case FeedPublishAdapter.ITEM_VIEW_TYPE_ADD:
                        // With no listener set, the tap does nothing.
                        if (adapter.listener != null) {
                            adapter.listener.onAddClicked();
                        }
                        break;
                    case FeedPublishAdapter.ITEM_VIEW_TYPE_DATA:
                        if (adapter.listener != null) {
                            adapter.listener.onItemSelected(item);
                        }
                        break;
                }
                break;
            case R.id.img_item_publish_delete:
                Object itemObj = v.getTag(R.id.tag_item_data);
                // The instanceof check makes a missing or unexpected tag a no-op rather than a
                // cast failure.
                if (adapter.listener != null && itemObj instanceof SequenceLocalMediaItem) {
                    adapter.listener.onItemDeleted((SequenceLocalMediaItem) itemObj);
                }
                break;
        }
    }
}
