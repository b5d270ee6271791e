package com.kwai.opensdk;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener
{
    private KwaiPayActivity activity;
    
    SubmitClickListener(final KwaiPayActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        KwaiPayActivity.showProgressAndPay(this.activity, this.activity.adapter.getSelectedProviderId());
    }
}
