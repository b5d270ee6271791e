/*
 * Non-cancelable tip dialog whose single confirm view reports to the listener and then closes the
 * dialog.
 */
package com.kwai.sogame.subbus.chat.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.kwai.sogame.R;

public class MedalTipDialog extends Dialog {

    private View confirmButton;

    private OnMedalConfirmListener listener;

    public MedalTipDialog(@NonNull Context context, OnMedalConfirmListener listener) {
        super(context, R.style.AlphaAnimationThemeDialog);
        this.listener = listener;

        initView(context);
    }

    private void initView(Context context) {
        setContentView(R.layout.dialog_medal_tip);
        // Back press and outside touches are both disabled, so the confirm view is the user's only
        // way to close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        confirmButton = findViewById(R.id.txt_medal_dlg_btn);
        confirmButton.setOnClickListener(
                view -> {
                    // The listener runs before dismiss, so it still sees the dialog showing; it
                    // must be non-null.
                    listener.onConfirm(MedalTipDialog.this);
                    dismiss();
                }
        );
    }

    public interface OnMedalConfirmListener {
        void onConfirm(Dialog dialog);
    }
}
