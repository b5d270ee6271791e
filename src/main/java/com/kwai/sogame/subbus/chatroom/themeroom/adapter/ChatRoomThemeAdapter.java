/*
 * Shows an array of ChatRoomThemeItem as rows, each bound through a ChatRoomThemeHolder. Every
 * holder receives the selection listener given to the constructor. onCreateViewHolder and
 * onBindViewHolder forward to createHolder and bindHolder, and setThemeItems swaps the array and
 * redraws everything.
 */
package com.kwai.sogame.subbus.chatroom.themeroom.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.recyclerview.BaseRawHolder;
import com.kwai.sogame.subbus.chatroom.themeroom.config.ChatRoomThemeItem;
import com.kwai.sogame.subbus.chatroom.themeroom.holder.ChatRoomThemeHolder;

/**
 * 功能描述:主题列表适配器
 */
public class ChatRoomThemeAdapter extends RecyclerView.Adapter {

    /**
     * Starts as an empty array, so getItemCount returns 0 before any themes arrive.
     */
    private ChatRoomThemeItem[] themeItems = {};

    private OnThemeItemSelectedListener listener;

    public ChatRoomThemeAdapter(OnThemeItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setThemeItems(ChatRoomThemeItem[] themeItems) {
        // A null or empty array is ignored, which keeps the previously shown themes rather than
        // clearing them.
        if (themeItems == null || themeItems.length == 0) {
            return;
        }
        this.themeItems = themeItems;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return themeItems.length;
    }

    public BaseRawHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .list_item_chat_room_theme, parent, false);
        // getItemViewType is not overridden, so viewType is always RecyclerView's default of 0
        // here.
        return new ChatRoomThemeHolder(view, viewType, listener);
    }

    public void bindHolder(@NonNull BaseRawHolder holder, int position) {
        holder.bind(themeItems[position], position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only produces ChatRoomThemeHolder instances, which
        // it returns as BaseRawHolder.
        bindHolder((BaseRawHolder) holder, position);
    }

    public interface OnThemeItemSelectedListener {
        void onItemSelected(ChatRoomThemeItem item);
    }

}
