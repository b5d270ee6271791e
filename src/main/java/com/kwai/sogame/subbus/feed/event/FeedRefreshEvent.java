/*
 * Event object with no fields that signals a feed list refresh.
 */
package com.kwai.sogame.subbus.feed.event;

//Feed列表刷新
public class FeedRefreshEvent {

    public FeedRefreshEvent() {

    }
}
