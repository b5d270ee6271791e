/*
 * Orders FriendExtraInfo entries for the friend list. FriendPresenter.sortFriends uses it to sort
 * in place.
 */
package com.kwai.sogame.combus.relation.friend.presenter;

import com.kwai.sogame.combus.relation.FriendCreateInfo;
import com.kwai.sogame.combus.relation.friend.data.FriendExtraInfo;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;

import java.util.Comparator;

class FriendSortComparator implements Comparator {

    final FriendPresenter presenter;

    FriendSortComparator(FriendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // With a raw Comparator, both arguments are cast, so any other element type throws
        // ClassCastException.
        return compareFriends((FriendExtraInfo) o1, (FriendExtraInfo) o2);
    }

    // Entries with extra info come first; active ones before inactive ones, then newer create time first.
    public int compareFriends(FriendExtraInfo friend1, FriendExtraInfo friend2) {
        // A null entry compares equal to any other entry.
        if (friend1 == null || friend2 == null) {
            return 0;
        }
        FriendCreateInfo extra1 = friend1.getExtra();
        FriendCreateInfo extra2 = friend2.getExtra();
        if (extra1 == null || extra2 == null) {
            if (extra1 != null) {
                return -1;
            } else if (extra2 != null) {
                return 1;
            } else {
                return 0;
            }
        }

        // isActiveTime is tested on each side's last offline time. An active entry beats an
        // inactive one, and when both sides are active the larger createTime wins.
        if (OnlineStatus.isActiveTime(extra1.getLastOfflineTime()) && OnlineStatus.isActiveTime(
                extra2.getLastOfflineTime())) {
            if (extra1.getCreateTime() == extra2.getCreateTime()) {
                return 0;
            }
            // Example: create times 200 and 100 give -1, so the 200 entry sorts first. Equal times
            // give 0.
            return extra1.getCreateTime() > extra2.getCreateTime() ? -1 : 1;
        } else if (OnlineStatus.isActiveTime(extra1.getLastOfflineTime())) {
            return -1;
        } else if (OnlineStatus.isActiveTime(extra2.getLastOfflineTime())) {
            return 1;
        } else if (extra1.getCreateTime() == extra2.getCreateTime()) {
            return 0;
        } else {
            return extra1.getCreateTime() > extra2.getCreateTime() ? -1 : 1;
        }
    }

}
