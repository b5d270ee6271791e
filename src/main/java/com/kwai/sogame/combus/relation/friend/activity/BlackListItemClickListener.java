/*
 * Opens the user profile screen for a tapped blacklist row, finding the row by the position
 * captured when this listener was created.
 */
package com.kwai.sogame.combus.relation.friend.activity;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.combus.relation.profile.activity.UserProfileActivity;

class BlackListItemClickListener extends SafeClickListener {
    final BlackListActivity.BlackListAdapter holder;
    final int position;

    BlackListItemClickListener(BlackListActivity.BlackListAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onSafeClick(View v) {
        // The index is the one fixed at construction and is read from the adapter's current items
        // at click time.
        BlackListActivity.ListItem item = holder.items.get(position);
        // A null item or an item without a profile makes the tap do nothing.
        if(item != null && item.profile != null) {
            UserProfileActivity.launch(holder.activity, holder.activity.buildProfileParam(item.profile.getUid()));
        }
    }
}
