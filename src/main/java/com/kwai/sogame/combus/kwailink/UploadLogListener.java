/*
 * Reacts to an upload-log push by submitting a feedback report on the short-task pool and logging
 * the pushed data.
 */
package com.kwai.sogame.combus.kwailink;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.kwailink.client.PushNotifierListener;
import com.kwai.sogame.combus.report.feedback.FeedbackManager;

class UploadLogListener implements PushNotifierListener {

    final KwaiLinkClientManager manager;

    UploadLogListener(KwaiLinkClientManager manager) {
        this.manager = manager;
    }

    @Override
    public void onUploadLog(final String data) {
        ThreadPools.executeShort(() -> {
            Logger.d("KLCM", "onUploadLog data=" + data);
            // Submits with a fixed text, no callback and flags true and false. The pushed data
            // only goes to the log, not into the report.
            FeedbackManager.getInstance().submitFeedback("Feedback by push", (FeedbackManager.FeedbackCallback) null, true, false);
        });
    }

    @Override
    public void onPushNotify(String notifyType, String notifyData) {
    }

    public void onReportKpi(String kpi, String eventId) {

    }
}
