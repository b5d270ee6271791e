/*
 * Builds a centered notice dialog with confirm, cancel and a toggleable nevermore option. All
 * three clicks go to one KCardNoticeClickListener, which reads and writes this dialog's
 * package-visible fields. Callers set an optional Callback through setCallback, and that callback
 * learns the nevermore flag when either button closes the dialog.
 */
package com.kwai.sogame.combus.kcard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.sogame.R;

/**
 * 显示通知弹框
 *
 */

public class KCardNoticeDialog extends Dialog {

    /**
     * Package-visible, like listener and checked, so the click listener can change this button's
     * icon directly.
     */
    BaseTextView nevermoreButton;
    private BaseTextView confirmButton;
    private BaseTextView cancelButton;
    Callback listener;
    /**
     * Starts false in the constructor. Each nevermore click toggles it.
     */
    boolean checked;

    /**
     * Created during field initialization, before the constructor body runs, so it is ready when
     * the buttons are wired.
     */
    private View.OnClickListener clickListener = new KCardNoticeClickListener(this);

    /**
     * Instantiates a new notice dialog.
     *
     * @param context the context
     */
    public KCardNoticeDialog(@NonNull Context context) {
        super(context, R.style.CenterThemeDialog);
        setContentView(R.layout.dialog_kcard_notice);

        checked = false;
        confirmButton = (BaseTextView) findViewById(R.id.txt_dlg_kcard_notice_btn_confirm);
        cancelButton = (BaseTextView) findViewById(R.id.txt_dlg_kcard_notice_btn_cancel);
        nevermoreButton = (BaseTextView) findViewById(R.id.txt_dlg_kcard_notice_nevermore);
        confirmButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        nevermoreButton.setOnClickListener(clickListener);

        // Back presses and outside touches cannot close the dialog, so it closes only through
        // confirm or cancel, and both of those reach the callback when one is set.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Sets the listener Callback.
     *
     * @param listener the new listener Callback
     */
    public KCardNoticeDialog setCallback(Callback listener) {
        // A null listener is allowed; clicks then only dismiss the dialog. The return value allows
        // chained calls.
        this.listener = listener;
        return this;
    }

    /**
     * Dialog click Callback
     */
    public interface Callback {
        /**
         * On confirm.
         */
        public void onConfirm(boolean checked);

        public void onCancel(boolean checked);
    }
}
