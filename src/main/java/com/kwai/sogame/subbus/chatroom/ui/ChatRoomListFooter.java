/*
 * Footer row for the chat room list. Each constructor fixes its height, inflates its layout into
 * itself and keeps the loading view for setLoading to toggle.
 */
package com.kwai.sogame.subbus.chatroom.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;

public class ChatRoomListFooter extends RelativeLayout {

    private View loadingView;

    public ChatRoomListFooter(Context context) {
        super(context);
        initView();
    }

    public ChatRoomListFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChatRoomListFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The 225 dp height is set before inflating, so the footer keeps a fixed height whatever
        // its content.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(getContext(), 225)));
        inflate(getContext(), R.layout.list_footer_chat_room_list, this);
        loadingView = findViewById(R.id.tv_loading);
    }

    public void setLoading(boolean loading) {
        if (loading) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the loading view's space, so the footer's contents
            // do not shift when loading toggles.
            loadingView.setVisibility(View.INVISIBLE);
        }
    }

}
