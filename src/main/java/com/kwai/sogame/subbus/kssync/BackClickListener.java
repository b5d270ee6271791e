/*
 * Closes the owning KsSyncSelectActivity when its title bar's back button is tapped, with the tap
 * going through SafeClickListener.
 */
package com.kwai.sogame.subbus.kssync;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

/**
 * 返回点击事件处理
 */
class BackClickListener extends SafeClickListener {
    final KsSyncSelectActivity activity;

    BackClickListener(KsSyncSelectActivity act) {
        activity = act;
    }

    @Override
    public void onSafeClick(View v) {
        activity.finish();
    }
}
