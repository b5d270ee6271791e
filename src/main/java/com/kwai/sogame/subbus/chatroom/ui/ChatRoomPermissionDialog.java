/*
 * Dialog with an icon, a title, a message and two buttons, set up by chained setters after it is
 * constructed. Each text setter hides its view when given empty text. The button setters route
 * clicks through small wrappers that call the caller's listener with this dialog.
 */
package com.kwai.sogame.subbus.chatroom.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.sogame.R;

public class ChatRoomPermissionDialog extends Dialog {
    private BaseImageView iconView;
    private BaseTextView titleView;
    private BaseTextView messageView;
    private BaseTextView positiveView;
    private BaseTextView negativeView;

    public ChatRoomPermissionDialog(@NonNull Activity activity) {
        super(activity);

        // The content view must be set before bindViews, because findViewById searches inside it.
        // The ColorDrawable with color 0 makes the window background fully transparent.
        setContentView(R.layout.dialog_chat_permission);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCancelable(true);

        bindViews();
    }

    private void bindViews() {
        iconView = (BaseImageView) findViewById(R.id.iv_title_chat_permission_dialog);
        titleView = (BaseTextView) findViewById(R.id.tv_title_chat_permission_dialog);
        messageView = (BaseTextView) findViewById(R.id.tv_message_chat_permission_dialog);
        positiveView = (BaseTextView) findViewById(R.id.tv_positive_chat_permission_dialog);
        negativeView = (BaseTextView) findViewById(R.id.tv_negative_chat_permission_dialog);
    }

    public ChatRoomPermissionDialog setIconVisible(boolean visible) {
        if(visible) {
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }

        return this;
    }

    /**
     * An empty or null title hides the view, but the text is still set. A later non-empty title
     * does not make the view visible again.
     */
    public ChatRoomPermissionDialog setTitle(String title) {
        if(TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        }

        titleView.setText(title);

        return this;
    }

    /**
     * Works the same as setTitle: empty text hides the view, and nothing here shows it again.
     */
    public ChatRoomPermissionDialog setMessage(String message) {
        if(TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        }

        messageView.setText(message);

        return this;
    }

    /**
     * An empty label hides the button and returns before a click listener is attached. With a
     * label, a click calls the listener with which set to 0, and the dialog is not dismissed here.
     */
    public ChatRoomPermissionDialog setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        if(TextUtils.isEmpty(text)) {
            positiveView.setVisibility(View.GONE);
            return this;
        }

        positiveView.setText(text);
        positiveView.setOnClickListener(new ChatRoomPermissionPositiveListener(this, listener));

        return this;
    }

    /**
     * Works like setPositiveButton, except that clicks pass 1 as the which argument.
     */
    public ChatRoomPermissionDialog setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        if(TextUtils.isEmpty(text)) {
            negativeView.setVisibility(View.GONE);
            return this;
        }

        negativeView.setText(text);
        negativeView.setOnClickListener(new ChatRoomPermissionNegativeListener(this, listener));

        return this;
    }
}
