/*
 * Declares no fields or methods, so an instance carries nothing beyond its type.
 */
package com.kwai.sogame.subbus.feed.event;

public class SimpleFeedEvent {
}
