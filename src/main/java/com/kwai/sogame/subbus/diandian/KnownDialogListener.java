/*
 * Dialog button handler that only dismisses the dialog, leaving the filter settings activity open;
 * the stored activity is not used.
 */
package com.kwai.sogame.subbus.diandian;

import android.content.DialogInterface;

class KnownDialogListener implements DialogInterface.OnClickListener {
    final FilterSettingActivity activity;

    KnownDialogListener(FilterSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
