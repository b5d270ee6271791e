/*
 * Builds and shows a modal dialog that asks the user to confirm a payment amount, with one cancel
 * choice and two confirm choices. The Builder formats the amount into the message text and holds
 * the listener; build() copies both into a new dialog through the private constructor. On create,
 * the dialog inflates its layout, looks up its four text views and sets the message. It then
 * attaches one shared PaymentConfirmClickListener to all three buttons, and that listener forwards
 * each choice to the dialog's listener.
 */
package com.kwai.sogame.subbus.payment.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.sogame.R;

public class PaymentConfirmDialog extends Dialog {
    /**
     * Read by PaymentConfirmClickListener on every click; it stays null if the Builder was never
     * given a listener.
     */
    PaymentConfirmListener listener;
    private BaseTextView messageView;
    private BaseTextView cancelView;
    private BaseTextView okWithTipView;
    private BaseTextView okWithoutTipView;

    private String message;
    /**
     * Built with this, so the one listener instance can report which dialog was clicked.
     */
    private View.OnClickListener clickListener = new PaymentConfirmClickListener(this);

    private PaymentConfirmDialog(@NonNull Context context) {
        super(context, R.style.CenterThemeDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_payment_confirm);
        findViews();
        // findViews must run first, since fillViews uses the views it assigns.
        fillViews();
        // Neither the back key nor a touch outside can close the dialog, so it ends only through a
        // button. Dismissing it is left to the listener.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void fillViews() {
        messageView.setText(message);
        okWithTipView.setOnClickListener(clickListener);
        okWithoutTipView.setOnClickListener(clickListener);
        cancelView.setOnClickListener(clickListener);
    }

    private void findViews() {
        messageView = (BaseTextView) findViewById(R.id.txt_payment_confirm_dlg_message);
        okWithTipView = (BaseTextView) findViewById(R.id.txt_payment_confirm_dlg_ok_with_tip);
        okWithoutTipView = (BaseTextView) findViewById(R.id.txt_payment_confirm_dlg_ok_without_tip);
        cancelView = (BaseTextView) findViewById(R.id.txt_payment_confirm_dlg_cancel);
        cancelView.getPaint().setFakeBoldText(true);
        okWithTipView.getPaint().setFakeBoldText(true);
        okWithoutTipView.getPaint().setFakeBoldText(true);
    }

    /**
     * Callbacks for the three buttons; each receives the dialog so the implementer can dismiss it.
     */
    public interface PaymentConfirmListener {
        void onConfirmWithTip(PaymentConfirmDialog dialog);

        void onConfirmWithoutTip(PaymentConfirmDialog dialog);

        void onCancel(PaymentConfirmDialog dialog);

    }

    public static class Builder {
        private Activity activity;
        private String message;
        private PaymentConfirmListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * The amount is passed as the format argument of the message string, so setAmount(100)
         * fills the resource's placeholder with 100. Without this call the message stays null.
         */
        public Builder setAmount(long amount) {
            message = activity.getResources().getString(R.string.payment_confirm_dig_message, amount);
            return this;
        }

        public Builder setListener(PaymentConfirmListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call creates a fresh dialog holding the current message and listener; the dialog is
         * not shown here.
         */
        public PaymentConfirmDialog build() {
            PaymentConfirmDialog instance = new PaymentConfirmDialog(activity);
            instance.listener = listener;
            instance.message = message;
            return instance;
        }
    }
}
