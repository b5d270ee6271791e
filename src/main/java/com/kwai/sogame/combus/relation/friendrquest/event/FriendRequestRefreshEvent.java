/*
 * Field-less event class; its type alone is the signal.
 */
package com.kwai.sogame.combus.relation.friendrquest.event;

public class FriendRequestRefreshEvent {
}
