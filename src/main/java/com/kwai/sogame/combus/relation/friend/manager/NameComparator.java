/*
 * Orders UserProfile objects by getOnlineStatus().compareTo, and two null statuses compare equal.
 * compare casts both arguments, so any other element type throws ClassCastException.
 */
package com.kwai.sogame.combus.relation.friend.manager;

import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import java.util.Comparator;

/**
 * Profiles without an online status are sorted last.
 */
class NameComparator implements Comparator {

    NameComparator(FriendManager friendManager) {

    }

    @Override
    public int compare(Object object1, Object object2) {
        return compareByName((UserProfile) object1, (UserProfile) object2);
    }

    public int compareByName(UserProfile user1, UserProfile user2) {
        // Example: for statuses A, null and B, where A precedes B, the sorted order is A, B, null.
        if (user1.getOnlineStatus() == null) {
            if (user2.getOnlineStatus() == null) {
                return 0;
            }
            return 1;
        }

        if (user2.getOnlineStatus() == null) {
            return -1;
        }

        return user1.getOnlineStatus().compareTo(user2.getOnlineStatus());
    }
}
