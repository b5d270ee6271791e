/*
 * Switches between selecting all pictures and selecting none through the presenter, then redraws
 * the grid. Each step is skipped while the activity has not yet set that field.
 */
package com.kwai.sogame.subbus.kssync;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

/**
 * 全选按钮点击
 */
class ConfirmClickListener extends SafeClickListener {
    final KsSyncSelectActivity activity;

    ConfirmClickListener(KsSyncSelectActivity act) {
        activity = act;
    }

    @Override
    public void onSafeClick(View v) {
        if (activity.presenter != null) {
            activity.presenter.toggleSelectAll();
        }
        if (activity.adapter != null) {
            activity.adapter.safeNotifyDataSetChanged();
        }
    }
}
