/*
 * Wraps a list of SequenceLocalMediaItem so it can be passed as one object; the list is stored as
 * given, not copied.
 */
package com.kwai.sogame.subbus.feed.publish;

import com.kwai.sogame.subbus.feed.publish.data.SequenceLocalMediaItem;

import java.util.ArrayList;

class MediaItemListHolder {

    ArrayList<SequenceLocalMediaItem> items;

    public MediaItemListHolder(ArrayList<SequenceLocalMediaItem> items){
        this.items = items;
    }
}
