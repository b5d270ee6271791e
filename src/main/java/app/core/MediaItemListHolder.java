/*
 * Wraps a list of LocalMediaItem in one object, keeping the reference that was passed in.
 */
package app.core;

import com.kwai.chat.components.appbiz.media.LocalMediaItem;

import java.util.ArrayList;

public class MediaItemListHolder {
    public ArrayList<LocalMediaItem> mediaItems;

    public MediaItemListHolder(ArrayList<LocalMediaItem> mediaItems) {
        this.mediaItems = mediaItems;
    }
}
