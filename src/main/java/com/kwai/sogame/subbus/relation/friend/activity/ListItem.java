/*
 * One row of the blocked-user list: either a section header that uses title or a user row that
 * uses profile. The two kinds are told apart by type.
 */
package com.kwai.sogame.subbus.relation.friend.activity;

import com.kwai.sogame.subbus.relation.profile.data.UserProfile;

class ListItem {
    final BlackListActivity activity;
    BlackListActivity.ItemType type;
    UserProfile profile;
    String title;

    ListItem(BlackListActivity activity) {
        this.activity = activity;
    }
}
