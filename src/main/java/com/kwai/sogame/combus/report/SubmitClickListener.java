/*
 * Submit handler that picks the request shape from the source. Without a reason it only shows the
 * report_reason prompt in the title. Sources 1 and 5 send category 2 with userSource as from and
 * no payload. Sources 3 and 4 send the toRequestFrom category with bizData and from 0. Any other
 * source sends nothing.
 */
package com.kwai.sogame.combus.report;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.R;

class SubmitClickListener extends SafeClickListener {

    final ReportActivity activity;

    SubmitClickListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        if (activity.hasReasonSelected()) {
            if (activity.isProfileSource() || activity.getContext2()) {
                activity.sendReport(activity.targetId, 2, activity.reasonType,
                        activity.userSource, activity.forbid);
            } else if (activity.isChatSource() || activity.isGroupSource()) {
                int category = activity.toRequestFrom(activity.reportFrom);
                if (category != 0) {
                    activity.doSendReport(activity.targetId, category, activity.reasonType, activity.bizData, 0,
                            activity.forbid);
                }
            }
        } else {
            activity.setTitleText(activity.getString(R.string.report_reason));
        }
    }

}
