/*
 * Event carrying a video's original path, an encoded path, an extra string and whether the feed
 * publish succeeded.
 */
package com.kwai.sogame.subbus.feed.publish.event;

public class FeedAbandonVideoEvent {

    public String originFilePath;
    public String encodeFilePath;
    public String extra;
    public boolean feedPublishSuccess;

    /**
     * The short constructor leaves encodeFilePath null and marks the publish as not successful.
     */
    public FeedAbandonVideoEvent(String originFilePath, String extra) {
        this.originFilePath = originFilePath;
        this.extra = extra;
        this.feedPublishSuccess = false;
    }

    public FeedAbandonVideoEvent(String originFilePath, String encodeFilePath, String extra, boolean feedPublishSuccess) {
        this.originFilePath = originFilePath;
        this.extra = extra;
        this.encodeFilePath = encodeFilePath;
        this.feedPublishSuccess = feedPublishSuccess;
    }
}
