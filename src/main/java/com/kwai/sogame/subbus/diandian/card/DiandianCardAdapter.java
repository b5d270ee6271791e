/*
 * Adapts the swipe-card layout to album cards. Every view holder is created by inflating
 * view_diandian_card into a DiandianCardViewHolder, and binding looks up the album at that
 * position in the inherited data list and hands it to the holder.
 */
package com.kwai.sogame.subbus.diandian.card;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.swipecardlayout.CardLayoutAdapter;
import com.kwai.sogame.subbus.diandian.data.DianDianAlbumData;

/**
 * Binds DianDianAlbumData cards into view_diandian_card holders. Every item in the inherited data
 * list must be an album, because bindCardViewHolder casts it.
 */
public class DiandianCardAdapter extends CardLayoutAdapter {

    public DiandianCardAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCardViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns DiandianCardViewHolder
        // instances.
        bindCardViewHolder((DiandianCardViewHolder) holder, position);
    }

    public DiandianCardViewHolder createCardViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself; the parent only
        // provides layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_diandian_card, parent, false);
        return new DiandianCardViewHolder(itemView);
    }

    public void bindCardViewHolder(DiandianCardViewHolder holder, int position) {
        holder.bindCard((DianDianAlbumData) data.get(position));
    }
}
