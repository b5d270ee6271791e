package com.kwai.opensdk;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class ConfirmClickListener implements View.OnClickListener
{
    private KwaiPayActivity activity;
    private AlertDialog dialog;
    private PayResponse response;
    
    ConfirmClickListener(final KwaiPayActivity activity, final AlertDialog dialog, final PayResponse response) {
        this.activity = activity;
        this.dialog = dialog;
        this.response = response;
    }
    
    @Override
    public final void onClick(final View view) {
        this.dialog.dismiss();
        final Bundle bundle = new Bundle();
        this.response.toBundle(bundle);
        final Intent intent = new Intent();
        intent.setClassName(this.activity, this.activity.getPackageName() + ".kwai.KwaiHandlerActivity");
        intent.putExtras(bundle);
        this.activity.startActivityForResult(intent, 1);
    }
}
