package com.kwai.sogame.subbus.chat.adapter.bubblechild;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.chat.adapter.MessageListItem;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.data.LinkMicMsgData;

/**
 * 通话记录
 */

public class PhoneCallBubbleChildView extends BaseTextView implements BubbleChild {


    public PhoneCallBubbleChildView(Context context) {
        super(context);
    }

    public PhoneCallBubbleChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneCallBubbleChildView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean canLongClick() {
        return BubbleChildUtils.canLongClick(this);
    }

    @Override
    public void bind(ChatMessage message, MessageListItem parent) {
        // tv_view's layout params must be FrameLayout.LayoutParams, or the cast throws.
        BaseTextView tvView = (BaseTextView)findViewById(com.kwai.sogame.R.id.tv_view);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)tvView.getLayoutParams();
        layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        tvView.setLayoutParams(layoutParams);

        int textColorId = R.color.white;
        if (message.isReceived()) {
            textColorId = R.color.gray_4a4a4a;
        }
        tvView.setTextColor(getResources().getColor(textColorId));
        int bubbleResId = MessageListItem.getBubbleBackground(message);
        tvView.setBackgroundResource(bubbleResId);
        if (message.isReceived()) {
            tvView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.msg_list_icon_phone_black, 0, 0, 0);
        } else {
            tvView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.msg_list_icon_phone, 0);
        }
        // The receiver sees the invitee text and the sender sees the plain text. Other data types
        // leave the text unchanged.
        if (message.getMsgData() instanceof LinkMicMsgData) {
            LinkMicMsgData linkMicMsgData = (LinkMicMsgData)message.getMsgData();
            if (message.isReceived()) {
                tvView.setText(linkMicMsgData.getInviteeText());
            } else {
                tvView.setText(linkMicMsgData.getText());
            }
        }
    }

    @Override
    public void onBubbleClick(ChatMessage msg, MessageListItem parent) {
    }

    /**
     * Returns false so the long click is not consumed here.
     */
    @Override
    public boolean onBubbleLongClick(ChatMessage msg, MessageListItem parent) {
        return false;
    }
}
