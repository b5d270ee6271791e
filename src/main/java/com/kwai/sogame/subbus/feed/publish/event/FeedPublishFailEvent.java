/*
 * Event marking a failed publish request, carrying only its clientSeq string.
 */
package com.kwai.sogame.subbus.feed.publish.event;

/**
 * 建立会话&&发动态 请求失败
 */

public class FeedPublishFailEvent {

    public String clientSeq;

    public FeedPublishFailEvent(String clientSeq) {
        this.clientSeq = clientSeq;
    }
}
