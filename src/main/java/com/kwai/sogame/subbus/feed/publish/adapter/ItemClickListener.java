/*
 * Routes clicks in the publish media list to the adapter's listener, reading the row's holder and
 * media item back from view tags, and does nothing when that listener is null.
 */
package com.kwai.sogame.subbus.feed.publish.adapter;

import android.view.View;

import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.feed.publish.data.SequenceLocalMediaItem;

class ItemClickListener implements View.OnClickListener {

    final FeedPublishAdapter adapter;

    ItemClickListener(FeedPublishAdapter p) {
        adapter = p;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_item_publish:

                BaseRecyclerViewHolder itemViewHolder = (BaseRecyclerViewHolder) v.getTag(R.id.tag_view_holder);
                SequenceLocalMediaItem clickItem = (SequenceLocalMediaItem) v.getTag(R.id.tag_item_data);

                // On the item body, a holder index of 2 opens the gallery and 1 previews the
                // clicked item; any other index is ignored.
                switch (itemViewHolder.getIndex()) {
                    case 2:
                        if (adapter.listener != null)
                            adapter.listener.openGallery();
                        break;
                    case 1:
                        if (adapter.listener != null)
                            adapter.listener.openLargeImage(clickItem);
                        break;
                }
                break;
            case R.id.img_item_publish_delete:
                // The delete button acts only when its tag holds a SequenceLocalMediaItem, so a
                // view without a bound item is a no-op.
                Object tag = v.getTag(R.id.tag_item_data);
                if (adapter.listener != null && tag instanceof SequenceLocalMediaItem)
                    adapter.listener.removeMedia((SequenceLocalMediaItem) tag);
                break;
        }


    }
}
