/*
 * Shows one supported game in the chat room game list, with its icon, a bold name, player-count
 * text and a per-item background drawable. Taps on the whole cell go to the adapter's
 * ItemClickListener.
 */
package com.kwai.sogame.subbus.chatroom.holder;

import android.view.View;
import android.widget.TextView;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.ui.recyclerview.BasePBHolder;
import com.kwai.sogame.subbus.chatroom.adapter.ChatRoomGameAdapter;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomSupportedGameItem;

public class ChatRoomGameHolder extends BasePBHolder<ChatRoomSupportedGameItem> {

    private SogameDraweeView iconView;
    private TextView nameView;
    private TextView numView;

    /**
     * May be null; taps then do nothing.
     */
    private ChatRoomGameAdapter.ItemClickListener listener;

    public ChatRoomGameHolder(View view, int viewType, ChatRoomGameAdapter.ItemClickListener listener) {
        super(view, viewType);
        iconView = (SogameDraweeView) findView(R.id.icon_dv);
        nameView = (TextView) findView(R.id.name_tv);
        numView = (TextView) findView(R.id.num_tv);
        this.listener = listener;
        setupClickListener();
    }

    private void setupClickListener() {
        // Sends the item bound at click time, read from model when clicked.
        itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(model);
            }
        });
    }

    @Override
    public void bind(ChatRoomSupportedGameItem item, int position) {
        super.bind(item, position);
        iconView.setSmallImage(item.getIcon());
        nameView.setText(item.getName());
        // Fake bold is applied through the paint on each bind, so the name draws bolder without a
        // bold typeface.
        nameView.getPaint().setFakeBoldText(true);
        numView.setText(item.getPlayerNumText());
        // The background comes from the item, so a recycled cell takes the new item's drawable
        // instead of keeping the previous one.
        itemView.setBackground(item.getBackgroundDrawable());
    }
}
