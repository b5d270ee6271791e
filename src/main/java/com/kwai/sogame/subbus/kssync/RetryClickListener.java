/*
 * Handles the empty view's action button by showing loading and asking the presenter for feeds
 * again. The result comes back through showPics or showError.
 */
package com.kwai.sogame.subbus.kssync;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

/**
 * emptyView点击
 */
class RetryClickListener extends SafeClickListener {
    final KsSyncSelectActivity activity;

    RetryClickListener(KsSyncSelectActivity act) {
        activity = act;
    }

    @Override
    public void onSafeClick(View v) {
        activity.emptyView.showLoading();
        if (activity.presenter != null) {
            activity.presenter.loadFeeds();
        }
    }
}
