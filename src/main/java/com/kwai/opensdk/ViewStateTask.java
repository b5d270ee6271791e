package com.kwai.opensdk;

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
        this.activity.loadingView.setVisibility(8);
        this.activity.emptyView.setVisibility(0);
    }
}
