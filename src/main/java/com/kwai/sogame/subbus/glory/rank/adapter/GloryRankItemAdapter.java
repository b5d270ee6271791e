/*
 * Adapter for the horizontal strip of glory items inside a ranking row. setItems wraps each
 * GloryItemData in a GloryItemListItem. Every row is a GloryItemHolder inflated from
 * list_item_glory_30dp and bound to the item at its position.
 */
package com.kwai.sogame.subbus.glory.rank.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.sogame.R;
import com.kwai.sogame.subbus.glory.data.GloryItemData;
import com.kwai.sogame.subbus.glory.holder.GloryItemHolder;

import java.util.ArrayList;
import java.util.List;

import app.core.GloryItemListItem;

public class GloryRankItemAdapter extends RecyclerView.Adapter {

    private List<GloryItemListItem> items = new ArrayList<>();

    public void setItems(List<GloryItemData> data) {
        // Null or empty data returns without clearing, so the old items stay. For this reason
        // GloryRankHolder installs a fresh adapter for a row with no items.
        if (data == null || data.size() == 0) {
            return;
        }

        items.clear();
        for (GloryItemData item : data) {
            items.add(new GloryItemListItem(item));
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder makes every holder for this adapter through
        // createHolder.
        bindHolder((GloryItemHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public GloryItemHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_glory_30dp, parent, false);
        return new GloryItemHolder(itemView, viewType, null);
    }

    public void bindHolder(@NonNull GloryItemHolder holder, int position) {
        holder.bind(items.get(position), position);
    }
}
