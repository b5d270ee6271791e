/*
 * Callbacks that report GIF selection changes and removals, each as a list.
 */
package com.kwai.sogame.combus.ui.gif.adapter;

import com.kwai.sogame.combus.ui.gif.data.GifEmojiInfo;

import java.util.List;

public interface GifSelectionListener {

    void onSelectionChanged(List<GifEmojiInfo> selectedItems);

    void onItemsRemoved(List<GifEmojiInfo> items);
}
