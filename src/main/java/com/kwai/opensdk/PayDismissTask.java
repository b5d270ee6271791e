package com.kwai.opensdk;

import android.app.ProgressDialog;

final class PayDismissTask implements Runnable
{
    private KwaiPayActivity activity;
    private ProgressDialog progressDialog;
    
    PayDismissTask(final KwaiPayActivity activity, final ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }
    
    @Override
    public final void run() {
        if (this.activity.isFinishing()) {
            return;
        }
        this.progressDialog.dismiss();
        KwaiPayActivity.dispatchResponse(this.activity, new PayResponse(-1, "", this.activity.request.getExtraData(), this.activity.request.getOrderId()));
    }
}
