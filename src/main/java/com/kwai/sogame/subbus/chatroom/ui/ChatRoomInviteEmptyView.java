/*
 * A LinearLayout with no behaviour of its own. Each constructor and onFinishInflate only defer to
 * the superclass, so everything it shows comes from the layout it is inflated in.
 */
package com.kwai.sogame.subbus.chatroom.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ChatRoomInviteEmptyView extends LinearLayout {
    public ChatRoomInviteEmptyView(Context context) {
        super(context);
    }

    public ChatRoomInviteEmptyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatRoomInviteEmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
}
