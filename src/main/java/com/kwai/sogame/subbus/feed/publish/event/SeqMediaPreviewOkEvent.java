/*
 * Carries the sequence media item being previewed, with its path, a unique key and an optional
 * origin tag, as a plain event object.
 */
package com.kwai.sogame.subbus.feed.publish.event;

import android.support.annotation.Keep;

import com.kwai.sogame.subbus.feed.publish.data.SequenceLocalMediaItem;

@Keep
public class SeqMediaPreviewOkEvent {

    public String uniqueKey;

    // 当前预览的资源
    public String filePath;
    public SequenceLocalMediaItem item;

    public String from; // 标志来自哪里

    /**
     * Leaves from as null; the four-argument constructor sets it.
     */
    public SeqMediaPreviewOkEvent(String key, String path, SequenceLocalMediaItem item1) {
        uniqueKey = key;
        filePath = path;
        item = item1;
    }

    public SeqMediaPreviewOkEvent(String key, String path, SequenceLocalMediaItem item1, String from) {
        uniqueKey = key;
        filePath = path;
        item = item1;
        this.from = from;
    }
}
