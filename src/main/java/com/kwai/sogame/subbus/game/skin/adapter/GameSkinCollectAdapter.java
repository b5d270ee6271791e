/*
 * Shows a list of GameSkin items in a RecyclerView, one inflated row per skin. The adapter keeps
 * its own list, filled by setSkins, and creates GameSkinCollectHolder rows that receive the click
 * listener; binding hands each skin and its position to the holder. setListener should be called
 * before rows are created, because each holder gets only the listener current at its creation, and
 * a later listener does not reach existing holders.
 */
package com.kwai.sogame.subbus.game.skin.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.recyclerview.BaseParcelHolder;
import com.kwai.sogame.subbus.game.skin.data.GameSkin;
import com.kwai.sogame.subbus.game.skin.holder.GameSkinCollectHolder;

import java.util.ArrayList;
import java.util.List;

public class GameSkinCollectAdapter extends RecyclerView.Adapter {

    private List<GameSkin> skins;
    private GameSkinCollectAdapter.OnSkinClickListener listener;

    public interface OnSkinClickListener {
        void onSkinClick(GameSkin gameSkin);
    }

    public GameSkinCollectAdapter() {
        skins = new ArrayList<>();
    }

    public void setSkins(List<GameSkin> skins) {
        // A null or empty list is ignored, so the previous skins stay shown; this method cannot
        // clear the list.
        if (skins == null || skins.size() == 0) {
            return;
        }
        
        // Copies the entries into the adapter's own list rather than keeping the caller's list,
        // then rebinds every row.
        this.skins.clear();
        this.skins.addAll(skins);
        this.notifyDataSetChanged();
    }

    public BaseParcelHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_game_skin_collect, parent,
                false);
        return new GameSkinCollectHolder(root, viewType, listener);
    }

    public void bindHolder(@NonNull BaseParcelHolder holder, int position) {
        holder.bind(skins.get(position), position);
    }

    @Override
    public int getItemCount() {
        return skins.size();
    }

    public void setListener(OnSkinClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast relies on every holder coming from createHolder, which returns a
        // BaseParcelHolder.
        bindHolder((BaseParcelHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
