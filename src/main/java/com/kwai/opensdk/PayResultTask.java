package com.kwai.opensdk;

import android.app.ProgressDialog;

final class PayResultTask implements Runnable
{
    private KwaiPayActivity activity;
    private String clientParam;
    private int payChannel;
    private ProgressDialog progressDialog;
    
    PayResultTask(final KwaiPayActivity activity, final ProgressDialog progressDialog, final String clientParam, final int payChannel) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.clientParam = clientParam;
        this.payChannel = payChannel;
    }
    
    @Override
    public final void run() {
        if (this.activity.isFinishing()) {
            return;
        }
        this.progressDialog.dismiss();
        final int startPay = this.activity.startPay(this.clientParam, this.payChannel);
        if (startPay != 1) {
            KwaiPayActivity.dispatchResponse(this.activity, new PayResponse(startPay, "", this.activity.request.getExtraData(), this.activity.request.getOrderId()));
        }
    }
}
