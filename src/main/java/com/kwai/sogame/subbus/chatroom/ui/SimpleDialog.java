/*
 * A two-button dialog built with chained setters that only store the texts and the listener.
 * apply() then copies the texts to the views, hiding each empty part, and must run before the
 * dialog is shown. autoDismiss and the listener are read when a button is clicked, so they can
 * change after apply, but text changes need another apply.
 */
package com.kwai.sogame.subbus.chatroom.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.sogame.R;

public class SimpleDialog extends Dialog {

    public interface SimpleDialogListener {
        void onNegativeClick(SimpleDialog dialog);

        void onPositiveClick(SimpleDialog dialog);
    }

    private CharSequence title;
    private CharSequence message;
    private CharSequence negativeText;
    private CharSequence positiveText;
    private SimpleDialogListener listener;
    /**
     * Defaults to true, so a button closes the dialog before the listener runs.
     */
    private boolean autoDismiss = true;

    private BaseTextView titleView;
    private BaseTextView messageView;
    private BaseTextView negativeView;
    private BaseTextView positiveView;

    /**
     * Views are looked up once from the fixed layout; the setters never touch them.
     */
    public SimpleDialog(@NonNull Context context) {
        // Create the dialog
        super(context, R.style.CenterThemeDialog);

        setContentView(R.layout.dialog_chatroom_simple);
        titleView = findViewById(R.id.txt_chatroom_dlg_title);
        messageView = findViewById(R.id.txt_chatroom_dlg_message);
        negativeView = findViewById(R.id.txt_chatroom_dlg_btn_negative);
        positiveView = findViewById(R.id.txt_chatroom_dlg_btn_positive);

    }

    public SimpleDialog setTitleText(CharSequence title) {
        this.title = title;
        return this;
    }

    public SimpleDialog setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public SimpleDialog setNegativeText(CharSequence negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public SimpleDialog setPositiveText(CharSequence positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public SimpleDialog setListener(SimpleDialogListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * This returns void, so it cannot be chained with the other setters.
     */
    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public SimpleDialog apply() {
        // TextUtils.isEmpty treats null and empty the same way, so an unset title hides its view.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            negativeView.setVisibility(View.VISIBLE);
            negativeView.setText(negativeText);
            // The click handler is attached only when the button is shown.
            negativeView.setOnClickListener(v -> {
                // Dismissal comes first; the listener still receives this dialog and may dismiss
                // it again.
                if (autoDismiss) {
                    dismiss();
                }
                if (listener != null) {
                    listener.onNegativeClick(this);
                }
            });
        } else {
            negativeView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            positiveView.setVisibility(View.VISIBLE);
            positiveView.setText(positiveText);
            positiveView.setOnClickListener(v -> {
                if (autoDismiss) {
                    dismiss();
                }
                // Without a listener, a click only dismisses, or does nothing at all if
                // autoDismiss is false.
                if (listener != null) {
                    listener.onPositiveClick(this);
                }
            });
        } else {
            positiveView.setVisibility(View.GONE);
        }
        return this;
    }
}
