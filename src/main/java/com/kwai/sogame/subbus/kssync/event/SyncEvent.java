/*
 * Empty event type: posting it carries no data, only the signal.
 */
package com.kwai.sogame.subbus.kssync.event;

public class SyncEvent {
}
