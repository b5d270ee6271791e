/*
 * Empty event class with no fields, so only its type carries meaning.
 */
package com.kwai.sogame.combus.event;

public class PlaceholderEvent {
}
