/*
 * Empty marker event; it carries no data.
 */
package com.kwai.sogame.combus.advertisement.event;

public class AdsLoadEvent {
}
