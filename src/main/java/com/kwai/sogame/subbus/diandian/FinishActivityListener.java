/*
 * Dialog button listener that finishes the held FilterSettingActivity and then dismisses the
 * clicked dialog.
 */
package com.kwai.sogame.subbus.diandian;

import android.content.DialogInterface;

class FinishActivityListener implements DialogInterface.OnClickListener {
    final FilterSettingActivity activity;

    FinishActivityListener(FilterSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
        dialog.dismiss();
    }
}
