/*
 * Tells the user how a feedback submission went: both outcomes show a toast (thanks on success,
 * request failed on failure) and then hide the progress indicator of the activity that hosts the
 * left menu view.
 */
package com.kwai.sogame.combus.launch;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.report.callback.ReportCallback;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.util.SoGameUtils;

import java.io.IOException;

class FeedbackCallback implements ReportCallback {

    final DrawLeftMenuView leftMenuView;

    FeedbackCallback(DrawLeftMenuView leftMenuView) {
        this.leftMenuView = leftMenuView;
    }

    @Override
    public void onSuccess(String result) {
        SoGameUtils.showToast(R.string.setting_feedback_thanks);
        // The dismissal is posted to the main handler so the progress UI is changed on the main
        // thread whatever thread delivers the result; the cast requires the menu view's context to
        // be a BaseFragmentActivity.
        AppContext.getMainHandler().post(() -> {
            BaseFragmentActivity activity = (BaseFragmentActivity) leftMenuView.getContext();
            activity.dismissProgress();
        });
    }

    @Override
    public void onFailure(int errorCode, IOException exp) {
        SoGameUtils.showToast(R.string.request_failed);
        AppContext.getMainHandler().post(() -> {
            BaseFragmentActivity activity = (BaseFragmentActivity) leftMenuView.getContext();
            activity.dismissProgress();
        });
    }
}
