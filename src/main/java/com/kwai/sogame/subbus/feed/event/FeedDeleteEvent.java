/*
 * Empty marker event with no fields; its type alone is the signal.
 */
package com.kwai.sogame.subbus.feed.event;

public class FeedDeleteEvent {
}
