/*
 * Orders UserProfile objects by comparing their getNote() values with compareTo. A null note on
 * the first argument throws NullPointerException, and compare casts both arguments.
 */
package com.kwai.sogame.combus.relation.friend.manager;

import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import java.util.Comparator;

class UserIdComparator implements Comparator {

    UserIdComparator(FriendManager friendManager) {

    }

    @Override
    public int compare(Object object1, Object object2) {
        return compareById((UserProfile) object1, (UserProfile) object2);
    }

    public int compareById(UserProfile user1, UserProfile user2) {
        return user1.getNote().compareTo(user2.getNote());
    }
}
