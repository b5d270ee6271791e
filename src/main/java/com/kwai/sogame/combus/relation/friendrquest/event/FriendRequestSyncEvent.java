/*
 * Marker event with no fields, so its type alone carries the signal.
 */
package com.kwai.sogame.combus.relation.friendrquest.event;

public class FriendRequestSyncEvent {
}
