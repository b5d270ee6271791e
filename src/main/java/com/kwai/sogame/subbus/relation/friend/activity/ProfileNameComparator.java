/*
 * Orders user profiles by their pinyin name, ascending by String.compareTo. The raw Comparator
 * casts both arguments to UserProfile, so any other type throws.
 */
package com.kwai.sogame.subbus.relation.friend.activity;

import com.kwai.sogame.subbus.relation.profile.data.UserProfile;

import java.util.Comparator;

class ProfileNameComparator implements Comparator {
    final BlackListActivity activity;

    ProfileNameComparator(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareNames((UserProfile) o1, (UserProfile) o2);
    }

    public int compareNames(UserProfile s1, UserProfile s2) {
        return s1.getNamePinyin().compareTo(s2.getNamePinyin());
    }
}
