/*
 * Empty event class whose type alone signals an insert into the MySong database.
 */
package com.kwai.sogame.subbus.feed.ktv.event;

public class MySongDBInsertEvent {
}
