/*
 * Shows GameSkinInfo entries in a RecyclerView and edits their status codes in place as skins are
 * picked, bought or taken back. Status values 1, 2 and 3 are written directly, while
 * GameSkinStatusEnum checks decide which entries to change; every mutation ends with a full
 * notifyDataSetChanged so all rows rebind. A selectedPosition, -1 when nothing is selected, is
 * passed to each holder's bindFiltered together with the entry and its own position.
 */
package com.kwai.sogame.subbus.game.skin.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.sogame.R;
import com.kwai.sogame.subbus.game.skin.data.GameSkinInfo;
import com.kwai.sogame.subbus.game.skin.enums.GameSkinStatusEnum;
import com.kwai.sogame.subbus.game.skin.holder.GameSkinInfoHolder;

import java.util.ArrayList;
import java.util.List;

public class GameSkinInfoAdapter extends RecyclerView.Adapter {

    private List<GameSkinInfo> infos;
    private int selectedPosition;

    public GameSkinInfoAdapter() {
        selectedPosition = -1;
        infos = new ArrayList<>();
    }

    public void setInfos(List<GameSkinInfo> infos) {
        // Null or empty input is ignored, leaving the current entries in place.
        if (infos == null || infos.size() == 0) {
            return;
        }

        this.infos.clear();
        this.infos.addAll(infos);
        this.notifyDataSetChanged();
    }
    
    /**
     * Gives the entry with this id status 2 and moves other entries for which isUse holds to
     * status 1. Example: entries with ids 5 and 7, where 7 passes isUse; markSelected(5) sets 5 to
     * status 2 and 7 to status 1.
     */
    public void markSelected(int skinId) {
        for (GameSkinInfo i : infos) {
            if (skinId == i.getSkinId()) {
                i.setStatus(2);
            } else {
                if (GameSkinStatusEnum.isUse(i.getStatus())) {
                    i.setStatus(1);
                }
            }
        }
        
        this.notifyDataSetChanged();
    }
    
    /**
     * Only the entry with this id can change, and only while isUsing holds for its status; it goes
     * back to status 1 and other entries are untouched.
     */
    public void restoreStatus(int skinId) {
        for (GameSkinInfo i : infos) {
            if (skinId == i.getSkinId()) {
                if (GameSkinStatusEnum.isUsing(i.getStatus())) {
                    i.setStatus(1);
                }
            }
        }

        this.notifyDataSetChanged();        
    }

    /**
     * Selection is a single int, so a new value replaces the old one; rebinding all rows redraws
     * both the previously and newly selected rows.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public GameSkinInfoHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_game_skin_info, parent,
                false);
        return new GameSkinInfoHolder(root, viewType);
    }

    public void bindHolder(@NonNull GameSkinInfoHolder holder, int position) {
        // The holder receives the selected position alongside its own position so it can compare
        // the two.
        holder.bindFiltered(infos.get(position), position, selectedPosition);
    }

    @Override
    public int getItemCount() {
        return infos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((GameSkinInfoHolder) holder, position);
    }

    public GameSkinInfo getInfo(int position) {
        // Out-of-range positions, including -1, return null instead of throwing.
        if (position >= 0 && position < infos.size()) {
            return infos.get(position);
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * A skin bought in the mall or unlocked by sharing: a locked entry with this id becomes owned
     * (status 1).
     */
    public void onProductAdded(int skinId) {
        // Entries for which isOwned or isUsed already holds keep their current status.
        for (GameSkinInfo i : infos) {
            if (skinId == i.getSkinId() && !GameSkinStatusEnum.isOwned(i.getStatus())
                    && !GameSkinStatusEnum.isUsed(i.getStatus())) {
                i.setStatus(1);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * A skin taken back in the mall: the entry with this id becomes locked (status 3).
     */
    public void onProductRemoved(int skinId) {
        // Every entry with this id is set to 3, whatever its current status.
        for (GameSkinInfo i : infos) {
            if (skinId == i.getSkinId()) {
                i.setStatus(3);
            }
        }
        notifyDataSetChanged();
    }

    /** Shows only the skin with this id (the others keep their cells, invisible). */
    public void hideOtherSkins(int skinId) {
        selectedPosition = skinId;
        notifyDataSetChanged();
    }

    /** Shows every skin again. */
    public void showAllSkins() {
        clearSelection();
    }
}
