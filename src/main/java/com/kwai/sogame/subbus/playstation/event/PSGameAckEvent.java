/*
 * Event type with no fields or methods; only its class distinguishes it.
 */
package com.kwai.sogame.subbus.playstation.event;

public class PSGameAckEvent {
}
