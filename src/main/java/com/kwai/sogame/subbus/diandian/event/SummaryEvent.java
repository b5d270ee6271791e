/*
 * Declares an event class with no fields, whose type alone carries the signal.
 */
package com.kwai.sogame.subbus.diandian.event;

public class SummaryEvent {
}
