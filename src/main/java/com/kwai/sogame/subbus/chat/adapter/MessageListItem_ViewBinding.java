/*
 * Binds one chat message row: it looks up the row's views into the item's fields and hooks the two
 * avatars and the resend button to the item's click handlers. The binding also keeps its own
 * references to these three clickable views, so unbind can detach their listeners after it has
 * nulled the item's fields. The constructor must run before unbind, and unbind can run only once.
 */
package com.kwai.sogame.subbus.chat.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;

public class MessageListItem_ViewBinding implements Unbinder {
    private MessageListItem target;

    /**
     * These views are held here and not read back from the target, because unbind nulls the
     * target's fields before it removes the listeners.
     */
    private View senderAvatarView;
    private View myAvatarView;
    private View resendButtonView;

    @UiThread
    public MessageListItem_ViewBinding(final MessageListItem target, View source) {
        this.target = target;

        View view;
        target.mTimeStamp = Utils.findRequiredViewAsType(source, R.id.time_stamp, "field 'mTimeStamp'", TextView.class);
        // The description names both the field and the click method, so an error for a missing id
        // reports both of them.
        view = Utils.findRequiredView(source, R.id.sender_avatar, "field 'mSenderAvatar' and method 'onClickSenderAvatar'");
        target.mSenderAvatar = Utils.castView(view, R.id.sender_avatar, "field 'mSenderAvatar'", SogameDraweeView.class);
        senderAvatarView = view;
        // DebouncingOnClickListener passes the first tap to doClick and ignores further taps until
        // a reset posted to the main thread runs, so a quick burst of taps calls
        // onClickSenderAvatar once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSenderAvatar();
            }
        });
        view = Utils.findRequiredView(source, R.id.my_avatar, "field 'mMyAvatar' and method 'onClickMyAvatar'");
        target.mMyAvatar = Utils.castView(view, R.id.my_avatar, "field 'mMyAvatar'", SogameDraweeView.class);
        myAvatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMyAvatar();
            }
        });
        target.mMessageContent = Utils.findRequiredViewAsType(source, R.id.message_content, "field 'mMessageContent'", LinearLayout.class);
        target.mBubbleArea = Utils.findRequiredViewAsType(source, R.id.bubble_area, "field 'mBubbleArea'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.resend_btn, "field 'mResendMsgBtn' and method 'onClickResendBtn'");
        // The resend button is stored as a plain View, so no cast is made for it.
        target.mResendMsgBtn = view;
        resendButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickResendBtn();
            }
        });
        target.mSendAudioLenTextView = Utils.findRequiredViewAsType(source, R.id.send_audio_time_len, "field 'mSendAudioLenTextView'", TextView.class);
        target.mReceivedAudioLenTextView = Utils.findRequiredViewAsType(source, R.id.received_audio_len, "field 'mReceivedAudioLenTextView'", TextView.class);
        target.mSendLoadingBtn = Utils.findRequiredView(source, R.id.send_loading, "field 'mSendLoadingBtn'");
        target.mReceivedLoadingBtn = Utils.findRequiredView(source, R.id.received_loading, "field 'mReceivedLoadingBtn'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageListItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTimeStamp = null;
        target.mSenderAvatar = null;
        target.mMyAvatar = null;
        target.mMessageContent = null;
        target.mBubbleArea = null;
        target.mResendMsgBtn = null;
        target.mSendAudioLenTextView = null;
        target.mReceivedAudioLenTextView = null;
        target.mSendLoadingBtn = null;
        target.mReceivedLoadingBtn = null;

        // Removing the listeners drops the anonymous classes that hold the item, so after unbind
        // the views no longer reach the item.
        senderAvatarView.setOnClickListener(null);
        senderAvatarView = null;
        myAvatarView.setOnClickListener(null);
        myAvatarView = null;
        resendButtonView.setOnClickListener(null);
        resendButtonView = null;
    }
}
