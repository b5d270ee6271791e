/*
 * Dispatches taps on the publish screen's tag row by the tapped TopicSelectItem's position code,
 * forwarding each to the adapter's tag listener when one is set. Code 1 asks for a location
 * refresh with the current selected flag, and codes 3 and 4 report a topic tap with a flag that
 * tells them apart. Code 2 is the only branch that edits state here: it changes the item's flag
 * and prunes the adapter's shared tags list before telling the listener.
 */
package com.kwai.sogame.subbus.feed.publish.adapter;

import android.view.View;

import com.kwai.sogame.R;
import com.kwai.sogame.subbus.feed.publish.data.TopicSelectItem;

import java.util.Iterator;

class TagClickListener implements View.OnClickListener {

    final FeedPublishTagAdapter tagAdapter;

    TagClickListener(FeedPublishTagAdapter p) {
        tagAdapter = p;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag(R.id.tag_item_data);
        // Views whose tag is not a TopicSelectItem are ignored.
        if (!(tag instanceof TopicSelectItem))
            return;

        TopicSelectItem tagItem = (TopicSelectItem) tag;
        switch (tagItem.position) {
            case 1:
                if (tagAdapter.tagListener != null)
                    tagAdapter.tagListener.onLocationRefresh(tagItem.selected);
                break;
            case 2:
                // Tapping a selected code 2 entry clears it: the flag is reset, every tag except
                // codes 1 and 2 is dropped from the shared list, the adapter redraws, then the
                // listener gets onTopicCleared. Tapping it while unselected asks for a topic
                // search instead.
                if (tagItem.selected) {
                    tagItem.selected = false;
                    // Removal goes through the Iterator so entries can be dropped mid-loop without
                    // a ConcurrentModificationException.
                    Iterator<TopicSelectItem> iterator = tagAdapter.tags.iterator();
                    while (iterator.hasNext()) {
                        TopicSelectItem item = iterator.next();
                        if (item.position == 1 || item.position == 2) {
                            continue;
                        }

                        iterator.remove();
                    }

                    tagAdapter.notifyDataSetChanged();
                    if (tagAdapter.tagListener != null) {
                        tagAdapter.tagListener.onTopicCleared();
                    }
                } else {
                    if (tagAdapter.tagListener != null) {
                        tagAdapter.tagListener.onTopicSearch();
                    }
                }
                break;
            case 3:
                cityTagClick(tagItem);
                break;

            case 4:
                topicTagClick(tagItem);
                break;
            // Code 5 requests topic selection; any other code does nothing.
            case 5:
                if (tagAdapter.tagListener != null) {
                    tagAdapter.tagListener.onTopicSelectRequest();
                }
                break;
        }
    }

    // 选择城市、取消选择
    private void cityTagClick(TopicSelectItem tagItem) {
        // Same call as topicTagClick except the last flag is false, marking this tag as a city
        // rather than a topic.
        if (tagAdapter.tagListener != null) {
            tagAdapter.tagListener.onTopicClicked(tagItem.topic, tagItem.selected, false);
        }
    }

    // 选择话题、取消选择
    private void topicTagClick(TopicSelectItem tagItem) {
        if (tagAdapter.tagListener != null) {
            tagAdapter.tagListener.onTopicClicked(tagItem.topic, tagItem.selected, true);
        }
    }
}
