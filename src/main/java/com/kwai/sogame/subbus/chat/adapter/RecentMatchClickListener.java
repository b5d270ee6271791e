/*
 * Row click listener for the recent-match list. It reads the FriendItem stored under tag_item_data
 * on the clicked view and passes it to the adapter listener's onUserAdded, if the tag holds a
 * FriendItem and a listener is set.
 */
package com.kwai.sogame.subbus.chat.adapter;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.chat.data.FriendItem;

class RecentMatchClickListener extends SafeClickListener {

    final RecentMatchAdapter adapter;
    RecentMatchClickListener(RecentMatchAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onSafeClick(View view) {
        Object object = view.getTag(R.id.tag_item_data);
        if (object instanceof FriendItem) {
            FriendItem item = (FriendItem) object;
            if (adapter.listener != null) {
                adapter.listener.onUserAdded(item);
            }
        }
    }
}
