/*
 * Shows a plain list of supported chat-room games in a RecyclerView. `setGames` replaces the list,
 * and each row is a `ChatRoomGameHolder` that receives the click listener when it is created.
 */
package com.kwai.sogame.subbus.chatroom.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.recyclerview.BasePBHolder;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomSupportedGameItem;
import com.kwai.sogame.subbus.chatroom.holder.ChatRoomGameHolder;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomGameAdapter extends RecyclerView.Adapter {

    private List<ChatRoomSupportedGameItem> games = new ArrayList<>();
    private ItemClickListener listener;


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because `createHolder` only ever returns `ChatRoomGameHolder` instances.
        bindHolder((BasePBHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * A null or empty list is ignored, so the games already shown stay on screen.
     */
    public void setGames(List<ChatRoomSupportedGameItem> games) {
        if (games == null || games.size() == 0) {
            return;
        }
        this.games.clear();
        this.games.addAll(games);
        notifyDataSetChanged();
    }

    /**
     * The listener is captured when the holder is built, so `setItemClickListener` must be called
     * before rows are created, or those rows keep the old (possibly null) listener.
     */
    public BasePBHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_chat_room_game, parent, false);
        return new ChatRoomGameHolder(itemView, viewType, listener);
    }

    public void bindHolder(@NonNull BasePBHolder holder, int position) {
        holder.bind(games.get(position), position);
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(ChatRoomSupportedGameItem item);
    }
}
