/*
 * Click handler for a notification dialog shown from MainFragment: it opens the notification
 * settings for the fragment's activity, then dismisses the dialog.
 */
package com.kwai.sogame.combus.launch;

import android.view.View;

import com.kwai.sogame.combus.notification.IntentHelper;
import com.kwai.sogame.combus.ui.NotificationDialog;

class MainDialogClickListener implements View.OnClickListener {
    final MainFragment mainFragment;
    final NotificationDialog dialog;

    MainDialogClickListener(MainFragment fragment, NotificationDialog notificationDialog) {
        mainFragment = fragment;
        dialog = notificationDialog;
    }

    @Override
    public void onClick(View v) {
        IntentHelper.openNotificationSettings(mainFragment.getActivity());
        dialog.dismiss();
    }
}
