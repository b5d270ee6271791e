/*
 * Handles taps on topic search rows through SafeClickListener's onSafeClick and relays them to
 * TopicSelectAdapter's listener, doing nothing when that listener is null.
 */
package com.kwai.sogame.subbus.feed.publish.adapter;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.feed.data.FeedTopic;

class TopicClickListener extends SafeClickListener {

    final TopicSelectAdapter adapter;

    TopicClickListener(TopicSelectAdapter p) {
        adapter = p;
    }

    @Override
    public void onSafeClick(View v) {
        BaseRecyclerViewHolder itemViewHolder = (BaseRecyclerViewHolder) v.getTag(R.id.tag_view_holder);

        // The holder index is the view type set in createDataViewHolder; index 2 is the
        // clear-topic row, and every other index expects the FeedTopic that bindDataItem stores as
        // the item tag.
        switch (itemViewHolder.getIndex()) {
            case 2:
                if (adapter.listener != null)
                    adapter.listener.onClearTopic();
                break;
            default:
                FeedTopic feedTopic = (FeedTopic) v.getTag(R.id.tag_item_data);
                if (adapter.listener != null)
                    adapter.listener.onTopicSelected(feedTopic);
                break;
        }


    }
}
