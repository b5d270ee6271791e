/*
 * Callback through which FollowFragment reports how many followed users it is showing.
 */
package com.kwai.sogame.subbus.relation.follow.ui;

public interface FollowListener {
    void onFollowCountChanged(int count);
}
