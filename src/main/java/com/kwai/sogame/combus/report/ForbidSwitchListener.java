/*
 * Click handler on the forbid switch that copies the switch's checked state into the activity's
 * forbid flag, which SubmitClickListener later sends with the report.
 */
package com.kwai.sogame.combus.report;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class ForbidSwitchListener extends SafeClickListener {

    final ReportActivity activity;

    ForbidSwitchListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        if (activity.forbidSwitch.isChecked()) {
            activity.forbid = true;
        } else {
            activity.forbid = false;
        }
    }

}
