/*
 * Orders blacklisted user profiles by comparing their note strings in natural String order;
 * compare simply delegates to compareByName.
 */
package com.kwai.sogame.combus.relation.friend.activity;

import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import java.util.Comparator;

class BlackListComparator implements Comparator<UserProfile> {
    final BlackListActivity activity;

    BlackListComparator(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(UserProfile lhs, UserProfile rhs) {
        return compareByName(lhs, rhs);
    }

    public int compareByName(UserProfile lhs, UserProfile rhs) {
        // String.compareTo is case-sensitive, so uppercase notes sort before lowercase ones.
        return lhs.getNote().compareTo(rhs.getNote());
    }
}
