package com.kwai.opensdk;

import android.view.View;

/**
 * Shows the empty view when the order could not be loaded.
 */
final class ShowEmptyViewRunnable implements Runnable {
    private final KwaiPayActivity activity;

    ShowEmptyViewRunnable(KwaiPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.loadingView.setVisibility(View.GONE);
        activity.emptyView.setVisibility(View.VISIBLE);
    }
}
