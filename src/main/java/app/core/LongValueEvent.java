/*
 * Event object carrying a single mutable long value.
 */
package app.core;

/**
 * 事件
 * 
 *
 */
public class LongValueEvent {

    public long value;

    public LongValueEvent(long v) {
        this.value = v;
    }
}
