/*
 * Declares an empty event class with no fields or methods.
 */
package com.kwai.sogame.subbus.travel.event;

public class TravelEvent {
}
