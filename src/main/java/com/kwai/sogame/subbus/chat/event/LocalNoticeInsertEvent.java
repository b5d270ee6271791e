/*
 * Pairs a notice content string with a numeric target id, both held as public fields.
 */
package com.kwai.sogame.subbus.chat.event;

public class LocalNoticeInsertEvent {
    public String content;
    public long target;

    public LocalNoticeInsertEvent(String content, long target) {
        this.content = content;
        this.target = target;
    }
}
