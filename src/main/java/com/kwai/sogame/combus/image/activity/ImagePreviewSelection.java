/*
 * Wraps a list of LocalMediaItem entries as one selection, keeping the list passed in rather than
 * a copy.
 */
package com.kwai.sogame.combus.image.activity;

import com.kwai.chat.components.appbiz.media.LocalMediaItem;

import java.util.ArrayList;

class ImagePreviewSelection {
    ArrayList<LocalMediaItem> items;
    public ImagePreviewSelection(ArrayList<LocalMediaItem> items) {
        this.items = items;
    }
}
