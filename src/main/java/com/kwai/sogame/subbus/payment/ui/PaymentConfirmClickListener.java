/*
 * Routes clicks on the payment confirm dialog's three buttons to the dialog's listener, choosing
 * the callback by view id and passing the dialog itself along.
 */
package com.kwai.sogame.subbus.payment.ui;

import android.view.View;

import com.kwai.sogame.R;

class PaymentConfirmClickListener implements View.OnClickListener {

    final PaymentConfirmDialog dialog;

    PaymentConfirmClickListener(PaymentConfirmDialog cardDidalog) {
        this.dialog = cardDidalog;
    }

    @Override
    public void onClick(View view) {
        // Ids other than the three buttons fall through to default and do nothing. With no
        // listener set, a click is ignored and the dialog stays open, because nothing here
        // dismisses it.
        switch (view.getId()) {
            case R.id.txt_payment_confirm_dlg_cancel:
                if (dialog.listener != null) {
                    dialog.listener.onCancel(dialog);
                }
                break;
            case R.id.txt_payment_confirm_dlg_ok_with_tip:
                if (dialog.listener != null) {
                    dialog.listener.onConfirmWithTip(dialog);
                }
                break;
            case R.id.txt_payment_confirm_dlg_ok_without_tip:
                if (dialog.listener != null) {
                    dialog.listener.onConfirmWithoutTip(dialog);
                }
                break;
            default:
                break;

        }
    }
}
