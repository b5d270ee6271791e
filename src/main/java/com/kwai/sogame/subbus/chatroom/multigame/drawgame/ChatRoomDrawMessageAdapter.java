/*
 * RecyclerView adapter for the draw-game message list. It keeps its own copy of ChatRoomMessage
 * items, and every item uses one view type that inflates list_item_chatroom_draw_game_message and
 * fills it through ChatRoomDrawGameMessageListItem.bindMessage. Header, empty and footer hooks are
 * left empty.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyListViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomMessage;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomDrawMessageAdapter extends MyListViewAdapter {

    private List<ChatRoomMessage> messages = new ArrayList<>();
    private Context context3;

    public ChatRoomDrawMessageAdapter(Context context, RecyclerView topView) {
        super(context, topView);
        this.context3 = context;
    }

    /**
     * A null list is ignored and the current items stay. Otherwise the items are copied into the
     * adapter's own list, so later edits to the caller's list show up only after another
     * setMessages call.
     */
    public void setMessages(List<ChatRoomMessage> messages) {
        if (messages != null) {
            this.messages.clear();
            this.messages.addAll(messages);

            safeNotifyDataSetChanged();
        }
    }

    @Override
    public int getDataCount() {
        return messages.size();
    }

    @Override
    public BaseRecyclerViewHolder createDataViewHolder(ViewGroup parent, int index) {
        BaseRecyclerViewHolder holder = null;
        switch (index) {
            case 0:
                View itemView = LayoutInflater.from(context3).inflate(R.layout.list_item_chatroom_draw_game_message, parent, false);
                holder = new BaseRecyclerViewHolder(itemView);
                holder.setIndex(0);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void bindDataItem(BaseRecyclerViewHolder holder, int position) {
        ChatRoomMessage data = messages.get(position);
        // The cast relies on the inflated layout's root view being a
        // ChatRoomDrawGameMessageListItem.
        ChatRoomDrawGameMessageListItem view = (ChatRoomDrawGameMessageListItem) holder.itemView;
        view.bindMessage(data);
    }

    @Override
    public int getDataItemViewType(int position) {
        return 0;
    }

    /**
     * No extra preparation is done, and no header, empty or footer content is bound.
     */
    @Override
    public void prepareDataItem(BaseRecyclerViewHolder holder) {

    }

    @Override
    public void bindHeaderView(BaseRecyclerViewHolder holder) {

    }

    @Override
    public void bindEmptyView(BaseRecyclerViewHolder holder) {

    }

    @Override
    public void bindFooterView(BaseRecyclerViewHolder holder) {

    }
}
