/*
 * Dialog button listener that only dismisses the clicked dialog; the held activity is not used.
 */
package com.kwai.sogame.subbus.diandian;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final FilterSettingActivity activity;

    DismissDialogListener(FilterSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
