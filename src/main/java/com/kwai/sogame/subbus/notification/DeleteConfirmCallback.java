/*
 * Handles the delete entry of a notification's long-press menu: it reads the data index stored as
 * the pressed view's tag, finds that notification in the adapter's items, and asks the activity's
 * loader to delete it by seqId, keyed by the activity's hashCode.
 */
package com.kwai.sogame.subbus.notification;

import android.view.View;

import com.kwai.sogame.combus.ui.CopyMenuListener;
import com.kwai.sogame.subbus.notification.data.NotificationItemWrapper;

class DeleteConfirmCallback implements CopyMenuListener {

    final View view;
    final NotificationAdapter adapter;

    public DeleteConfirmCallback(NotificationAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onMenuItemClick() {

        if (view.getTag() != null) {
            int pos = (int) view.getTag();

            // Rejects a stale tag, such as index 5 after removals have left only 3 items.
            if (pos >= 0 && pos < adapter.items.size()) {
                NotificationItemWrapper wrapper = adapter.items.get(pos);
                if (wrapper.item != null) {
                    adapter.owner.loader.deleteIds(adapter.context.hashCode(), new long[]{wrapper.item.seqId});
                }
            }
        }
    }
}
