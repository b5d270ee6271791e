/*
 * Empty class with no fields, constructors or methods of its own.
 */
package com.kwai.sogame.subbus.travel.event;

public class TravelEventMarker {
}
