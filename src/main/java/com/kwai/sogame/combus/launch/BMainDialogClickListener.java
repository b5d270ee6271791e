/*
 * Click handler for a notification dialog shown from BMainFragment: it opens the notification
 * settings for the fragment's activity, then dismisses the dialog.
 */
package com.kwai.sogame.combus.launch;

import android.view.View;

import com.kwai.sogame.combus.notification.IntentHelper;
import com.kwai.sogame.combus.ui.NotificationDialog;

class BMainDialogClickListener implements View.OnClickListener {
    final BMainFragment fragment;
    final NotificationDialog dialog;


    BMainDialogClickListener(BMainFragment fragment, NotificationDialog notificationDialog) {
        this.fragment = fragment;
        dialog = notificationDialog;
    }

    @Override
    public void onClick(View v) {
        IntentHelper.openNotificationSettings(fragment.getActivity());
        dialog.dismiss();
    }
}
