/*
 * Applies the blocked-user data held by BlackListActivity to its list. It shows or hides the empty
 * view, copies the items and section data into the adapter, redraws, and ends the refresh
 * animation.
 */
package com.kwai.sogame.subbus.relation.friend.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.kwai.sogame.R;

class ListHandler extends Handler {
    final BlackListActivity activity;
    ListHandler(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Returns early when the activity is finishing or its views or adapter are not set, so a
        // late message does nothing.
        if (activity.isFinishing() || (activity.emptyView == null)  || (activity.adapter == null) ||(activity.listView == null)) {
            return;
        }
        if (activity.items == null || activity.items.isEmpty()) {
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.emptyView.showEmpty(activity.getString(R.string.no_block_users), R.drawable.default_empty_nofriend);
        } else {
            activity.emptyView.setVisibility(View.GONE);
        }
        // The adapter copies each collection, so the activity can rebuild them for the next
        // message.
        activity.adapter.setItems(activity.items);
        activity.adapter.setSectionPositions(activity.indexMap);
        activity.adapter.setSectionTitles(activity.indexList);
        activity.adapter.notifyDataSetChanged();
        activity.listView.refreshComplete();
        super.handleMessage(msg);
    }
}
