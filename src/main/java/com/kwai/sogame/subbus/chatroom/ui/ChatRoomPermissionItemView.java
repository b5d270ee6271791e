/*
 * One row of a chat room permission checklist: a condition title plus either an action button or a
 * passed icon. Each constructor chains to the three-argument one, which inflates the layout and
 * starts in the not-passed state. The action stays visible until setPassed(true).
 */
package com.kwai.sogame.subbus.chatroom.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.sogame.R;

public class ChatRoomPermissionItemView extends RelativeLayout {

    private BaseTextView titleView;
    private BaseTextView actionView;
    private BaseImageView passIcon;

    public ChatRoomPermissionItemView(Context context) {
        // Chains with null attributes; the next constructor adds defStyleAttr 0.
        this(context, null);
    }

    public ChatRoomPermissionItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatRoomPermissionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_chatroom_permission_item, this);
        initViews();
    }

    private void initViews() {
        titleView = (BaseTextView) findViewById(R.id.tv_title_chat_permission_item);
        actionView = (BaseTextView) findViewById(R.id.tv_action_chat_permission_item);
        passIcon = (BaseImageView) findViewById(R.id.iv_pass_chat_permission_item);
        setPassed(false);
    }

    /**
     * 设置action信息
     *
     * @param label    button文案
     */
    public void setAction(String label, OnClickListener listener) {
        // The listener stays attached while setPassed(true) hides the button, and it works again
        // once the row is set back to not passed.
        actionView.setText(label);
        actionView.setOnClickListener(listener);
    }

    /**
     * 设置条件文案
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * 是否满足条件
     *
     * @param pass 是否满足条件
     */
    public void setPassed(boolean pass) {
        // The icon and the action button are never visible together.
        if (pass) {
            passIcon.setVisibility(VISIBLE);
            actionView.setVisibility(GONE);
        } else {
            passIcon.setVisibility(GONE);
            actionView.setVisibility(VISIBLE);
        }
    }
}
