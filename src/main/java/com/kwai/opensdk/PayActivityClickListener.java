package com.kwai.opensdk;

import android.view.View;

final class PayActivityClickListener implements View.OnClickListener
{
    private KwaiPayActivity payActivity;
    
    PayActivityClickListener(final KwaiPayActivity payActivity) {
        this.payActivity = payActivity;
    }
    
    @Override
    public final void onClick(final View view) {
        this.payActivity.cancelPay();
    }
}
