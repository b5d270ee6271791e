/*
 * Dialog button handler that closes the filter settings activity and then dismisses the dialog.
 */
package com.kwai.sogame.subbus.diandian;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final FilterSettingActivity activity;

    ExitDialogListener(FilterSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
        dialog.dismiss();
    }
}
