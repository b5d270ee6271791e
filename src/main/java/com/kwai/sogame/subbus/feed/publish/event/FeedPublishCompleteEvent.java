/*
 * Event reporting whether a feed publish succeeded, paired with the request's clientSeq string.
 */
package com.kwai.sogame.subbus.feed.publish.event;

/**
 * 发布完成
 */

public class FeedPublishCompleteEvent {
    public boolean success;
    public String clientSeq;

    public FeedPublishCompleteEvent(boolean success, String clientSeq) {
        this.success = success;
        this.clientSeq = clientSeq;
    }
}
