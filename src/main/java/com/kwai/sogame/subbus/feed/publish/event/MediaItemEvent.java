/*
 * Carries a media item's file path under a unique key, with an origin tag and a selected flag, as
 * a plain event object with public fields.
 */
package com.kwai.sogame.subbus.feed.publish.event;

public class MediaItemEvent {

    public String uniqueKey;
    public String filePath;
    public String from; // 标志来自哪里
    public boolean selected; // 点选该资源后是否选择该资源

    /**
     * Leaves from as null and selected as false.
     */
    public MediaItemEvent(String key, String path) {
        uniqueKey = key;
        filePath = path;
        selected = false;
    }

    public MediaItemEvent(String key, String from,String path, boolean selected) {
        uniqueKey = key;
        filePath = path;
        this.from = from;
        this.selected = selected;
    }
}
