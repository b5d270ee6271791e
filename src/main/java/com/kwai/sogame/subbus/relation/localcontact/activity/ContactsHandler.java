/*
 * Refreshes the contacts list whenever any message arrives; the message content is never read. It
 * copies the activity's items, section index map and section titles into the adapter, toggles the
 * empty view, and then redraws the list.
 */
package com.kwai.sogame.subbus.relation.localcontact.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ContactsHandler extends Handler {
    final ContactsActivity activity;

    ContactsHandler(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Without an adapter or list view there is nothing to refresh yet, so the message is
        // dropped.
        if (activity.adapter == null || activity.listView == null) {
            return;
        }
        // A null or empty item list counts as empty and shows the empty view.
        if (activity.items != null && !activity.items.isEmpty()) {
            activity.emptyView.setVisibility(View.GONE);
        } else {
            activity.emptyView.setVisibility(View.VISIBLE);
        }
        activity.adapter.setItems(activity.items);
        activity.adapter.setSectionIndexMap(activity.sectionIndexMap);
        activity.adapter.setSectionTitles(activity.sectionTitles);
        // The setters must run before notifyDataSetChanged so the rebind reads the new data.
        activity.adapter.notifyDataSetChanged();
        activity.listView.refresh();
        super.handleMessage(msg);
    }
}
