/*
 * Deletes the notification a long-pressed row stands for once the popup action fires: the view's
 * tag holds the row's index into the adapter's items, which is bounds-checked and then sent as a
 * one-element seqId array to the presenter's delete call, keyed by the activity's hashCode.
 */
package com.kwai.sogame.subbus.notification;

import android.view.View;

import com.kwai.sogame.combus.ui.CopyPopupMenu;
import com.kwai.sogame.subbus.notification.data.NotificationWrapper;

class ConfirmDeleteListener implements CopyPopupMenu.CopyListener {

    final NotificationActivity.NotificationAdapter adapter;
    final View itemView;

    ConfirmDeleteListener(NotificationActivity.NotificationAdapter adapter, View view) {
        this.adapter = adapter;
        this.itemView = view;
    }

    @Override
    public void onCopy() {
        if (itemView.getTag() != null) {
            int position = (int)itemView.getTag();
            if (position >= 0 && position < adapter.items.size()) {
                NotificationWrapper wrapper = adapter.items.get(position);
                if (wrapper.item != null) {
                    adapter.activity.loader.deleteNotifications(adapter.activity.hashCode(),
                            new long[] {wrapper.item.seqId});
                }
            }
        }
    }
}
