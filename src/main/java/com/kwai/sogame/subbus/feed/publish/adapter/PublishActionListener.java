/*
 * Callbacks the publish media grid raises when the add tile is tapped, an item is selected or
 * deleted, or the whole item list changes.
 */
package com.kwai.sogame.subbus.feed.publish.adapter;

import com.kwai.sogame.subbus.feed.publish.data.SequenceLocalMediaItem;

import java.util.List;

/**
 * 动态发布点击回调接口
 */
public interface PublishActionListener {
    void onAddClicked();

    void onItemSelected(SequenceLocalMediaItem item);

    void onItemDeleted(SequenceLocalMediaItem item);

    void onItemsChanged(List<SequenceLocalMediaItem> items);
}
