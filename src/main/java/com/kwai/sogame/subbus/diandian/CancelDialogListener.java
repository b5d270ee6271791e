/*
 * Dialog button listener that only dismisses the clicked dialog; the stored activity is never
 * read.
 */
package com.kwai.sogame.subbus.diandian;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final FilterSettingActivity activity;

    CancelDialogListener(FilterSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
