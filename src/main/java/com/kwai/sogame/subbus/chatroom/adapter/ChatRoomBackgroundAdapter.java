/*
 * Shows a list of chat room background choices. The selection is kept in each item's own selected
 * flag and matched by its background image string. setBackgrounds replaces the items and marks the
 * one matching the given key, while deselectBackgroundById clears one flag and refreshes only that
 * row. Holders receive the constructor's listener, so choose and clear events go from the holder
 * straight to the listener.
 */
package com.kwai.sogame.subbus.chatroom.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.recyclerview.BaseRawHolder;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomBackgroundItem;
import com.kwai.sogame.subbus.chatroom.holder.ChatRoomBackgroundHolder;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomBackgroundAdapter extends RecyclerView.Adapter {
    private List<ChatRoomBackgroundItem> backgrounds = new ArrayList<>();
    private BackgroundListener listener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseRawHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ChatRoomBackgroundAdapter(BackgroundListener listener) {
        this.listener = listener;
    }

    /**
     * A null or empty list is ignored and the current items are kept. With an empty key, the flags
     * stay as the items arrived.
     */
    public void setBackgrounds(List<ChatRoomBackgroundItem> items, String selectedKey) {
        if (items == null || items.size() == 0) {
            return;
        }
        backgrounds.clear();
        backgrounds.addAll(items);
        selectBackgroundById(selectedKey);
        notifyDataSetChanged();
    }

    /**
     * Marks every item whose image equals the key as selected and all others as unselected;
     * several items with the same image would all be selected.
     */
    private void selectBackgroundById(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        for (ChatRoomBackgroundItem background : backgrounds) {
            if (background.getBackgroundImage().equals(key)) {
                background.setSelected(true);
            } else {
                background.setSelected(false);
            }
        }
    }

    /**
     * Only the first match is cleared. A key with no match changes nothing and triggers no
     * refresh.
     */
    public void deselectBackgroundById(String key) {
        int deselectIndex = -1;
        for (int i = 0; i < backgrounds.size(); i++) {
            if (backgrounds.get(i).getBackgroundImage().equals(key)) {
                backgrounds.get(i).setSelected(false);
                deselectIndex = i;
                break;
            }
        }

        if (deselectIndex != -1) {
            notifyItemChanged(deselectIndex);
        }
    }

    /**
     * viewType is always 0 here, because getItemViewType is not overridden.
     */
    public BaseRawHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_chat_room_background, parent, false);
        return new ChatRoomBackgroundHolder(v, viewType, listener);
    }

    public void bindHolder(@NonNull BaseRawHolder holder, int position) {
        holder.bind(backgrounds.get(position), position);
    }

    @Override
    public int getItemCount() {
        return backgrounds.size();
    }

    public interface BackgroundListener {
        void onBackgroundChosen(ChatRoomBackgroundItem item);

        void onBackgroundCleared(ChatRoomBackgroundItem item);
    }
}
