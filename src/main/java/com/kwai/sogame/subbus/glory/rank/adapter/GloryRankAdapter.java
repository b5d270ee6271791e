/*
 * Adapter for the ranking list, built on MyListViewAdapter's data-item hooks. setItems wraps each
 * GloryRankItem in a GloryRankHeader and keeps the headers in a private list. That list drives the
 * count and the view type. Each row is a GloryRankHolder bound to its header and position, and the
 * position decides how the rank is shown.
 */
package com.kwai.sogame.subbus.glory.rank.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyListViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.glory.data.GloryRankItem;
import com.kwai.sogame.subbus.glory.holder.BaseGloryHolder;
import com.kwai.sogame.subbus.glory.rank.holder.GloryRankHolder;

import java.util.ArrayList;
import java.util.List;

import app.core.GloryListItem;
import app.core.GloryRankHeader;

public class GloryRankAdapter extends MyListViewAdapter {

    private List<GloryListItem> items = new ArrayList<>();

    public GloryRankAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    public void setItems(List<GloryRankItem> items) {
        // Null or empty input returns before clearing, so the rows shown before remain.
        if (items == null || items.isEmpty()) {
            return;
        }

        this.items.clear();
        for (GloryRankItem item : items) {
            this.items.add(new GloryRankHeader(item));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getDataCount() {
        return items.size();
    }

    @Override
    public int getDataItemViewType(int position) {
        // Each wrapped item supplies its own type, but onCreateDataViewHolder builds the same
        // holder for every type and only passes the type on.
        return items.get(position).getItemType();
    }

    @Override
    public BaseRecyclerViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_glory_rank, parent, false);
        return new GloryRankHolder(itemView, viewType);
    }

    @Override
    public void onBindDataViewHolder(BaseRecyclerViewHolder holder, int position) {
        // Only BaseGloryHolder instances are bound. The raw cast lets bind take the GloryListItem,
        // and for the holders made here it reaches GloryRankHolder.bind with a GloryRankHeader.
        if (holder instanceof BaseGloryHolder) {
            BaseGloryHolder baseHolder = (BaseGloryHolder) holder;
            baseHolder.bind(items.get(position), position);
        }
    }

    public void onHolderAttached(BaseRecyclerViewHolder holder) {

    }

    public void onHolderDetached(BaseRecyclerViewHolder holder) {

    }

    public void onHolderRecycled(BaseRecyclerViewHolder holder) {

    }

    public void onHolderReleased(BaseRecyclerViewHolder holder) {

    }
}
