/*
 * Handles the sync button on the selection page. It closes the activity, then syncs the selected
 * pictures if a presenter exists and at least one picture is selected.
 */
package com.kwai.sogame.subbus.kssync;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

/**
 * 同步按钮点击：关闭页面并同步选中的图片
 */
class CancelClickListener extends SafeClickListener {
    final KsSyncSelectActivity activity;

    CancelClickListener(KsSyncSelectActivity act) {
        activity = act;
    }

    @Override
    public void onSafeClick(View v) {
        // finish() only schedules the close, so the presenter is still usable on the lines below.
        activity.finish();
        if (activity.presenter == null || activity.presenter.countSelected() == 0) {
            return;
        }
        activity.presenter.syncPics(false);
    }
}
