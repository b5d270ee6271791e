/*
 * Event object with no fields that signals a feed update.
 */
package com.kwai.sogame.subbus.feed.event;

//泡泡更新
public class FeedUpdateEvent {

    public FeedUpdateEvent() {

    }
}
