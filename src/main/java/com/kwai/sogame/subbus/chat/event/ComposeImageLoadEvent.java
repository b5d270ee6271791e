/*
 * Wraps a list of local media items in a public field, keeping the caller's list itself rather
 * than a copy.
 */
package com.kwai.sogame.subbus.chat.event;

import com.kwai.chat.components.appbiz.media.LocalMediaItem;

import java.util.ArrayList;

public class ComposeImageLoadEvent {
    public ArrayList<LocalMediaItem> localMediaItems;
    public ComposeImageLoadEvent(ArrayList<LocalMediaItem> localMediaItems) {
        this.localMediaItems = localMediaItems;
    }
}
