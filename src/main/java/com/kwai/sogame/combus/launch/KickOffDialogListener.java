/*
 * Dialog click handler that logs the user off through LogoffHelper for the main activity,
 * whichever dialog button was pressed.
 */
package com.kwai.sogame.combus.launch;

import android.content.DialogInterface;

import com.kwai.sogame.combus.LogoffHelper;

class KickOffDialogListener implements DialogInterface.OnClickListener {

    final SogameMainActivity activity;

    KickOffDialogListener(SogameMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LogoffHelper.logoff(activity);
    }
}
