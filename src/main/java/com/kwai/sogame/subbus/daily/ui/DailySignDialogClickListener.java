/*
 * Routes clicks from the sign-in dialog's close and launch views by view id; any other id is
 * ignored. Closing dismisses the dialog and reports action "3". Launching opens the sign-in page
 * through the dialog, dismisses it, then posts DailySignLaunchEvent through EventBusUtils.
 */
package com.kwai.sogame.subbus.daily.ui;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.daily.event.DailySignLaunchEvent;

class DailySignDialogClickListener extends SafeClickListener {
    /**
     * The dialog whose package-private methods each click calls; it's fixed for the listener's
     * lifetime.
     */
    final DailySignDialog dialog;

    DailySignDialogClickListener(DailySignDialog dailySignDialog) {
        this.dialog = dailySignDialog;
    }

    @Override
    public void onSafeClick(View v) {
        switch (v.getId()) {
            case R.id.img_signdialog_close:
                dialog.dismiss();
                dialog.trackAction("3");
                break;
            case R.id.txt_signdialog_launch:
                // Opens the page and reports the click before dismissing, and posts the launch
                // event only after the dialog is gone.
                dialog.launchSignInPage();
                dialog.dismiss();

                EventBusUtils.post(new DailySignLaunchEvent());
                break;
            default:
                break;
        }
    }
}
