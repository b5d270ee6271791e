/*
 * Holds a list of local media items in a public field; the list is stored as passed, not copied.
 */
package com.kwai.sogame.subbus.chat.event;

import com.kwai.chat.components.appbiz.media.LocalMediaItem;

import java.util.ArrayList;

/**
 * imageItemList的包装类
 */
public class MediaItemListHolder {
    public ArrayList<LocalMediaItem> mediaItems;

    public MediaItemListHolder(ArrayList<LocalMediaItem> imageItemList) {
        this.mediaItems = imageItemList;
    }
}
