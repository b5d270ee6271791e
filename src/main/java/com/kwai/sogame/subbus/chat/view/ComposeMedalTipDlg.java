/*
 * Shows a modal tip dialog with a single button; tapping it hands this dialog to the caller's
 * listener and then closes it.
 */
package com.kwai.sogame.subbus.chat.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.kwai.sogame.R;

public class ComposeMedalTipDlg extends Dialog{

    private OnButtonClickListener listener;

    private View mBtnGo;

    public ComposeMedalTipDlg(@NonNull Context context, OnButtonClickListener listener) {
        super(context, R.style.AlphaAnimationThemeDialog);
        this.listener = listener;
        init(context);
    }

    private void init(Context context) {
        setContentView(R.layout.dialog_medal_tip);
        // With cancel and outside-touch dismissal both turned off, the button is the only way to
        // close the dialog from the user's side.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        mBtnGo = findViewById(R.id.txt_medal_dlg_btn);
        mBtnGo.setOnClickListener(v -> {
            // The listener runs before dismiss(), so it still receives an open dialog.
            listener.onClickBtn(this);
            dismiss();
        });
    }

    public interface OnButtonClickListener{
        void onClickBtn(Dialog dialog);
    }

}
