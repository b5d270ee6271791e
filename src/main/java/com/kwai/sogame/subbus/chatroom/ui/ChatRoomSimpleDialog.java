/*
 * A centered confirmation dialog with an optional title, message and up to two buttons. Callers
 * chain the setters to stage text and a listener, then call build to copy that state into the
 * inflated views, then show the dialog. Until build runs, the staged values do not reach the
 * screen.
 */
package com.kwai.sogame.subbus.chatroom.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.sogame.R;

public class ChatRoomSimpleDialog extends Dialog {

    /**
     * Each callback runs after the dialog has already been dismissed, so a listener that needs the
     * dialog open must show it again.
     */
    public interface OnDialogItemClickListener {
        void onClickPositiveBtn(ChatRoomSimpleDialog dialog);

        void onClickNegativeBtn(ChatRoomSimpleDialog dialog);

    }



    private OnDialogItemClickListener clickListener;
    /**
     * These strings are only staged; build applies them, so setting one after build has no effect
     * until build is called again.
     */
    private CharSequence strTitle;
    private CharSequence strMsg;
    private CharSequence strNegative;
    private CharSequence strPositive;

    private BaseTextView tvTitle;
    private BaseTextView tvMessage;
    private BaseTextView tvNegative;
    private BaseTextView tvPositive;

    /**
     * The layout is inflated here, so the four view fields are usable before any setter or build
     * call.
     */
    public ChatRoomSimpleDialog(@NonNull Context context) {
        super(context, R.style.CenterThemeDialog);
        setContentView(R.layout.dialog_chatroom_simple);
        tvTitle = (BaseTextView) findViewById(R.id.txt_chatroom_dlg_title);
        tvMessage = (BaseTextView) findViewById(R.id.txt_chatroom_dlg_message);
        tvNegative = (BaseTextView) findViewById(R.id.txt_chatroom_dlg_btn_negative);
        tvPositive = (BaseTextView) findViewById(R.id.txt_chatroom_dlg_btn_positive);

    }

    public ChatRoomSimpleDialog setDlgTitle(CharSequence title) {
        this.strTitle = title;
        return this;
    }

    public ChatRoomSimpleDialog setDlgMsg(CharSequence msg) {
        this.strMsg = msg;
        return this;
    }

    public ChatRoomSimpleDialog setNegativeButton(CharSequence negativeString) {
        this.strNegative = negativeString;
        return this;
    }

    public ChatRoomSimpleDialog setPositiveButton(CharSequence positiveString) {
        this.strPositive = positiveString;
        return this;
    }

    public ChatRoomSimpleDialog setClickListener(OnDialogItemClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    /**
     * Each of the four parts is hidden with GONE when its text is null or empty. For example,
     * setting only a message and a positive label shows a single button and no title.
     */
    public ChatRoomSimpleDialog build() {
        if(!TextUtils.isEmpty(strTitle)) {
            tvTitle.setText(strTitle);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(strMsg)) {
            tvMessage.setText(strMsg);
            tvMessage.setVisibility(View.VISIBLE);
        } else {
            tvMessage.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(strNegative)) {
            tvNegative.setVisibility(View.VISIBLE);
            tvNegative.setText(strNegative);
            // The listener field is read at click time rather than captured here, so a listener
            // set after build is still used.
            tvNegative.setOnClickListener((v) -> {
                        this.dismiss();
                        if(clickListener != null) {
                            clickListener.onClickNegativeBtn(ChatRoomSimpleDialog.this);
                        }
                    }
            );
        } else {
            tvNegative.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(strPositive)) {
            tvPositive.setVisibility(View.VISIBLE);
            tvPositive.setText(strPositive);
            // As with the negative button, dismiss runs before the listener is called.
            tvPositive.setOnClickListener((v) -> {
                this.dismiss();
                if (clickListener != null) {
                    clickListener.onClickPositiveBtn(ChatRoomSimpleDialog.this);
                }
            });
        } else {
            tvPositive.setVisibility(View.GONE);
        }

        return this;
    }
}
