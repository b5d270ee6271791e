/*
 * Holds no fields, so subscribers learn only that the event occurred.
 */
package com.kwai.sogame.combus.event;

/**
 *
 *未读总数发生变化的时候发布这个class
 */
public class ConversationTotalUnreadCountChangeEvent {
    public ConversationTotalUnreadCountChangeEvent() {

    }
}
