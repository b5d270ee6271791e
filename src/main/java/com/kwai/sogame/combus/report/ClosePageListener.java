/*
 * Click handler for the report page's close button; it just finishes the ReportActivity it was
 * built with.
 */
package com.kwai.sogame.combus.report;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class ClosePageListener extends SafeClickListener {

    final ReportActivity activity;

    ClosePageListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        activity.finish();
    }

}
