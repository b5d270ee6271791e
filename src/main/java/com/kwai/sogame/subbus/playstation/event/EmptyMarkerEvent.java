/*
 * Defines no fields or methods, so only the type of an instance tells it apart.
 */
package com.kwai.sogame.subbus.playstation.event;

public class EmptyMarkerEvent {
}
