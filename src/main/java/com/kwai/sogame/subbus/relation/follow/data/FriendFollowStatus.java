package com.kwai.sogame.subbus.relation.follow.data;

/**
 * Declares no fields or methods of its own.
 */
public class FriendFollowStatus {
}
