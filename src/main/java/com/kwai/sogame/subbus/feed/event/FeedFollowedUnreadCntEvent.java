/*
 * Empty marker event with no fields; its type alone carries the message.
 */
package com.kwai.sogame.subbus.feed.event;

public class FeedFollowedUnreadCntEvent {
}
