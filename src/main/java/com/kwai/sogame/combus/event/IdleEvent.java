/*
 * Declares an empty event type with no fields or constructor logic.
 */
package com.kwai.sogame.combus.event;

public class IdleEvent {
}
