/*
 * Builds a centered two-button confirmation dialog from four strings collected by the nested
 * Builder, which is the only way to create one because the constructor is private. The constructor
 * inflates the common game dialog layout, makes the window background transparent, binds the views
 * and routes both button clicks to onClick. A click on either button first dismisses the dialog
 * and then, if a listener was set, calls onConfirm or onCancel.
 */
package com.kwai.sogame.combus.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.kwai.sogame.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener {

    private TextView titleView;
    private TextView contentView;
    private TextView cancelButton;
    private TextView okButton;
    private ConfirmListener listener;

    private ConfirmDialog(@NonNull Context context, String title, String content, String cancelText, String okText) {
        super(context);
        // Must come before setContentView, because the platform rejects window feature requests
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_game_common);

        Window win = getWindow();
        if (win != null) {
            // Replaces the default dialog background with a transparent one, so only the inflated
            // layout is drawn.
            win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = win.getAttributes();
            if (layoutParams != null) {
                layoutParams.gravity = Gravity.CENTER;
            }
            win.setAttributes(layoutParams);
        }

        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_content);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        okButton = (TextView) findViewById(R.id.tv_ok);

        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        titleView.setText(title);
        contentView.setText(content);
        okButton.setText(okText);
        cancelButton.setText(cancelText);

        // The back key and outside touches are ignored, so the user closes the dialog through the
        // two buttons, each of which reports to the listener.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Returns this so it can be chained after build(). A null listener is accepted and silences
     * both callbacks.
     */
    public ConfirmDialog setListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // dismiss() runs before the callback, so anything the listener shows appears after this
        // dialog is gone.
        if (v.getId() == R.id.tv_ok) {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        } else if (v.getId() == R.id.tv_cancel) {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    public static class Builder {
        private Context context;
        /**
         * Unset texts stay empty strings, so the views show blank text rather than receiving null.
         */
        private String title = "";
        private String content = "";
        private String cancelText = "";
        private String okText = "";

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setOkText(String okText) {
            this.okText = okText;
            return this;
        }

        /**
         * setContext must be called first, because context has no default and goes straight to the
         * Dialog constructor.
         */
        public ConfirmDialog build() {
            return new ConfirmDialog(context, title, content, cancelText, okText);
        }
    }
}
