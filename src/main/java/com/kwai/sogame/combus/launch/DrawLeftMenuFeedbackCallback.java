/*
 * Receives the outcome of a feedback submission made from DrawLeftMenuView. On success or failure
 * alike it shows a toast, then hides the loading indicator of the hosting activity on the main
 * thread.
 */
package com.kwai.sogame.combus.launch;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.report.feedback.FeedbackManager;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.util.AppUtils;

import java.io.IOException;

class DrawLeftMenuFeedbackCallback implements FeedbackManager.FeedbackCallback {
    final DrawLeftMenuView view;

    DrawLeftMenuFeedbackCallback(DrawLeftMenuView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(String number) {
        AppUtils.showToast(R.string.setting_feedback_thanks);
        // The view's context must be a BaseFragmentActivity; otherwise the cast throws
        // ClassCastException when the posted task runs on the main handler.
        AppContext.getMainHandler().post(() -> ((BaseFragmentActivity) view.getContext()).dismissLoading3());
    }

    @Override
    public void onFailure(int errorNo, IOException e) {
        AppUtils.showToast(R.string.request_failed);
        AppContext.getMainHandler().post(() -> ((BaseFragmentActivity) view.getContext()).dismissLoading3());
    }
}
