/*
 * Callback that FriendFragment fires with the friend count on each list update.
 */
package com.kwai.sogame.subbus.relation.friend;

public interface FriendCountListener {
    void onCountChanged(int count);
}
