/*
 * Event carrying a key and a file path, plus optional extra data and a compressed flag; the
 * two-argument constructor leaves extra null and compressed false.
 */
package com.kwai.sogame.subbus.feed.publish.event;

public class FeedPublishEvent {

    public String key;
    public String path;
    public boolean compressed;
    public String extra;

    public FeedPublishEvent(String key, String path) {
        this.key = key;
        this.path = path;
        this.compressed = false;
    }

    public FeedPublishEvent(String key, String extra, String path, boolean compressed) {
        this.key = key;
        this.path = path;
        this.extra = extra;
        this.compressed = compressed;
    }
}
