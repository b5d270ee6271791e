/*
 * Feeds the glory grid by flattening an achievement summary into one list of tab-title rows and
 * item rows, which drives item count, view type, span and binding. Each entry reports its own view
 * type and span; text entries get the text holder and item entries get the item holder with the
 * click listener. getSpanSize is the hook the activity's span lookup calls, translating adapter
 * positions into list indices.
 */
package com.kwai.sogame.subbus.glory.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyListViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.glory.data.GloryAchievementSummary;
import com.kwai.sogame.subbus.glory.data.GloryAchievementTab;
import com.kwai.sogame.subbus.glory.data.GloryItemData;
import com.kwai.sogame.subbus.glory.holder.BaseGloryHolder;
import com.kwai.sogame.subbus.glory.holder.GloryItemHolder;
import com.kwai.sogame.subbus.glory.holder.GloryTextHolder;

import java.util.ArrayList;
import java.util.List;

import app.core.GloryItemListItem;
import app.core.GloryListItem;
import app.core.GloryTitleItem;

public class MyGloryAdapter extends MyListViewAdapter {

    /**
     * These are the view types returned by the list entries' getItemType;
     * onCreateContentViewHolder switches on these exact values.
     */
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_ITEM = 2;

    /**
     * Flattened rows, rebuilt in full by setGloryData. Indices here are content positions, not
     * adapter positions.
     */
    private List<GloryListItem> list;
    private OnGloryItemClickListener clickListener;

    public MyGloryAdapter(Context context, RecyclerView recyclerView, OnGloryItemClickListener clickListener) {
        super(context, recyclerView);
        this.list = new ArrayList<>();
        this.clickListener = clickListener;
    }

    /**
     * A null summary or an empty tab list leaves the current rows untouched. Otherwise each tab
     * adds a title row followed by its item rows; for example, tab A with 2 items and tab B with 1
     * give 5 rows: title A, item, item, title B, item.
     */
    public void setGloryData(GloryAchievementSummary achievementSummary) {
        if (achievementSummary == null) {
            return;
        }
        List<GloryAchievementTab> tabs = achievementSummary.getTabs();
        if (tabs.isEmpty()) {
            return;
        }
        // Cleared only after the emptiness check, so a later empty summary cannot wipe rows
        // already shown.
        list.clear();
        for (GloryAchievementTab tab : tabs) {
            list.add(new GloryTitleItem(tab.getTabName()));
            List<GloryItemData> itemList = tab.getItems();
            for (GloryItemData item : itemList) {
                GloryItemListItem listItem = new GloryItemListItem(item);
                list.add(listItem);
            }
        }
        // Triggers a full refresh, since the whole row list may differ from before.
        notifyDataSetChanged();
    }

    @Override
    public int getContentItemCount() {
        return list.size();
    }

    @Override
    public int getContentItemViewType(int position) {
        // Indexes the list directly, so the position must already be a content index.
        return list.get(position).getItemType();
    }

    public int getSpanSize(int position) {
        // Receives raw adapter positions, so it converts first. Any index outside the list gets
        // the full grid width of 3.
        int realPosition = getContentPosition(position);
        if (realPosition >= 0 && realPosition < list.size()) {
            return list.get(realPosition).getSpanSize();
        }
        // 头部等非列表项占满整行
        return 3;
    }

    @Override
    public BaseRecyclerViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a view type other than TYPE_TEXT or TYPE_ITEM, in which case null is
        // returned.
        BaseGloryHolder baseHolder = null;
        switch (viewType) {
            case TYPE_TEXT:
                View textItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_glory_text, parent, false);
                baseHolder = new GloryTextHolder(textItemView, viewType);
                break;
            case TYPE_ITEM:
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_glory, parent, false);
                baseHolder = new GloryItemHolder(itemView, viewType, clickListener);
                break;
        }
        return baseHolder;
    }

    @Override
    public void onBindContentViewHolder(BaseRecyclerViewHolder holder, int position) {
        // Only glory holders are bound, and each receives its list entry and its content index.
        if (holder instanceof BaseGloryHolder) {
            BaseGloryHolder itemHolder = (BaseGloryHolder) holder;
            itemHolder.bind(list.get(position), position);
        }
    }

    @Override
    public void onHolderAttached(BaseRecyclerViewHolder holder) {

    }

    @Override
    public void onHolderDetached(BaseRecyclerViewHolder holder) {

    }

    @Override
    public void onHolderRecycled(BaseRecyclerViewHolder holder) {

    }

    @Override
    public void onHolderReleased(BaseRecyclerViewHolder holder) {

    }

    /**
     * Implemented by the activity and handed to each GloryItemHolder, which reports the tapped
     * item's data through it.
     */
    public interface OnGloryItemClickListener {
        void onItemClick(GloryItemData item);
    }
}
