package com.kwai.opensdk;

import android.view.View;

final class ViewStateTask implements Runnable
{
    private KwaiPayActivity activity;
    
    ViewStateTask(final KwaiPayActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        if (this.activity.isFinishing()) {
            return;
        }
        this.activity.loadingView.setVisibility(View.GONE);
        this.activity.emptyView.setVisibility(View.VISIBLE);
    }
}
