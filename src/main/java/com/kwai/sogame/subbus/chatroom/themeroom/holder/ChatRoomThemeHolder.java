/*
 * Shows one theme entry in a recycler list as an icon and a title, and reports a tap on the icon
 * to the selection listener given at construction. The icon's click listener calls getItem() when
 * the tap happens, not when the holder is bound, so a recycled holder reports the item it was last
 * bound to.
 */
package com.kwai.sogame.subbus.chatroom.themeroom.holder;

import android.view.View;
import android.widget.TextView;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.ui.recyclerview.BaseRawHolder;
import com.kwai.sogame.subbus.chatroom.themeroom.adapter.ChatRoomThemeAdapter;
import com.kwai.sogame.subbus.chatroom.themeroom.config.ChatRoomThemeItem;

public class ChatRoomThemeHolder extends BaseRawHolder<ChatRoomThemeItem> {

    private SogameDraweeView iconView;
    private TextView titleView;

    /**
     * Package-visible so ThemeClickListener can read it. It may be null, and then taps are
     * ignored.
     */
    ChatRoomThemeAdapter.OnThemeItemSelectedListener listener;

    public ChatRoomThemeHolder(View itemView, int type, ChatRoomThemeAdapter.OnThemeItemSelectedListener listener) {
        super(itemView, type);
        iconView = (SogameDraweeView) findView(R.id.icon_dv);
        titleView = (TextView) findView(R.id.title_tv);
        this.listener = listener;
        bindClick();
    }

    private void bindClick() {
        iconView.setOnClickListener(new ThemeClickListener(this));
    }

    @Override
    public void bind(ChatRoomThemeItem item, int pos) {
        super.bind(item, pos);
        iconView.setSmallImage(item.getIcon());
        titleView.setText(item.getTitle());
    }

    /** The item this holder shows now (read by its click listener). */
    ChatRoomThemeItem getItem() {
        return model;
    }
}
