/*
 * Empty class with no fields or methods; only its type carries meaning.
 */
package com.kwai.sogame.subbus.linkmic.event;

public class CloseMicEvent {
}
