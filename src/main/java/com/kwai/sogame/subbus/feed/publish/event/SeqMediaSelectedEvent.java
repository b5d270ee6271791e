/*
 * Carries the current selection of sequence media items under a unique key as a plain event
 * object.
 */
package com.kwai.sogame.subbus.feed.publish.event;

import android.support.annotation.Keep;

import com.kwai.sogame.subbus.feed.publish.data.SequenceLocalMediaItem;

import java.util.ArrayList;

@Keep
public class SeqMediaSelectedEvent {

    public String uniqueKey;

    /**
     * Typed as ArrayList, not List, so callers must pass that concrete type; it is stored by
     * reference.
     */
    public ArrayList<SequenceLocalMediaItem> selectedList;

    public SeqMediaSelectedEvent(String key, ArrayList<SequenceLocalMediaItem> list) {
        uniqueKey = key;
        selectedList = list;
    }
}
