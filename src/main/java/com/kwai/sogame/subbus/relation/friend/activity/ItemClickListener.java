/*
 * Click handler for a blocked-user row. It opens the profile of the user at a fixed position.
 */
package com.kwai.sogame.subbus.relation.friend.activity;

import android.view.View;

import com.kwai.chat.components.common.view.TitleClickListener;
import com.kwai.sogame.subbus.relation.profile.activity.UserProfileActivity;

class ItemClickListener extends TitleClickListener {
    final BlackListAdapter adapter;
    final int position;
    ItemClickListener(BlackListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onViewClick(View v) {
        // Reads the adapter's current items at click time, so the position must still be in range.
        // A missing row or a row without a profile is ignored.
        ListItem listItem = adapter.items.get(position);
        if (listItem == null || listItem.profile == null) {
            return;
        }
        UserProfileActivity.start(adapter.activity, adapter.activity.buildProfileParam(listItem.profile.getCoreUid()));
    }
}
