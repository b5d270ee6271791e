/*
 * Marker event with no fields; an instance carries no data beyond its type.
 */
package com.kwai.sogame.combus.advertisement.event;

public class AdsLoadConfigFinishEvent {
}
