/*
 * Shows a centred flow-card notice with confirm, cancel and a "never show again" toggle. All three
 * views share one click listener. It keeps the toggle in a flag and swaps the toggle's icon. On
 * confirm or cancel it passes the current flag to the optional callback and then dismisses.
 */
package com.kwai.sogame.combus.kcard.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.sogame.R;

public class KcardNoticeDialog extends Dialog {

    private BaseTextView btnConfirm;
    private BaseTextView btnCancel;
    BaseTextView btnNevermore;

    /**
     * Starts false and flips on each tap of the toggle. It is only reported when confirm or cancel
     * is pressed.
     */
    boolean nevermore;
    OnKcardNoticeDialogItemClickListener listener;

    public KcardNoticeDialog(@NonNull Context context) {
        super(context, R.style.CenterThemeDialog);
        setContentView(R.layout.dialog_kcard_notice);
        nevermore = false;
        btnConfirm = findViewById(R.id.txt_dlg_kcard_notice_btn_confirm);
        btnCancel = findViewById(R.id.txt_dlg_kcard_notice_btn_cancel);
        btnNevermore = findViewById(R.id.txt_dlg_kcard_notice_nevermore);
        btnConfirm.setOnClickListener(ocl);
        btnCancel.setOnClickListener(ocl);
        btnNevermore.setOnClickListener(ocl);
        // The back key and outside taps cannot close it, so the dialog ends only through confirm
        // or cancel.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Returns this so the setter can be chained with show().
     */
    public KcardNoticeDialog setOnKcardNoticeDialogItemClickListener(OnKcardNoticeDialogItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Field initializers run right after the super call and before the constructor body, so this
     * listener already exists when the constructor attaches it.
     */
    private View.OnClickListener ocl = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.txt_dlg_kcard_notice_btn_confirm:
                    // Without a callback the choice is dropped, but the dialog still dismisses.
                    if (listener != null) {
                        listener.onClickConfirm(nevermore);
                    }
                    dismiss();
                    break;
                case R.id.txt_dlg_kcard_notice_btn_cancel:
                    if (listener != null) {
                        listener.onClickCancel(nevermore);
                    }
                    dismiss();
                    break;
                case R.id.txt_dlg_kcard_notice_nevermore:
                    // The icon is picked from the old value before the flip. Example: false shows
                    // the pressed icon, then the flag becomes true.
                    if (nevermore) {
                        btnNevermore.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.home_pop_icon_remind_s_normal), null, null, null);
                    } else {
                        btnNevermore.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.home_pop_icon_remind_s_pressed), null, null, null);
                    }
                    nevermore = !nevermore;
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Both callbacks receive the toggle state as it stands at the moment of the click.
     */
    public interface OnKcardNoticeDialogItemClickListener {
        void onClickConfirm(boolean nevermore);
        void onClickCancel(boolean nevermore);
    }

}
