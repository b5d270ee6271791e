/*
 * Shows chat messages in a RecyclerView through the MyListViewAdapter base, using a single row
 * type. setMessages replaces the whole list and refreshes the view. The base then calls
 * getDataCount, createDataViewHolder and bindDataItem. Each row's inflated root view is cast to
 * DrawGameMessageListItem, which renders its own message.
 */
package com.kwai.sogame.subbus.multigame.drawgame.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyListViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.chat.data.MessageItem;
import com.kwai.sogame.subbus.multigame.drawgame.ui.DrawGameMessageListItem;

import java.util.ArrayList;
import java.util.List;

public class DrawMessageAdapter extends MyListViewAdapter {

    private Context context;

    /**
     * The adapter keeps its own list and copies into it in setMessages, so later changes to the
     * caller's list do not show until the next call.
     */
    private List<MessageItem> messages = new ArrayList<>();

    public DrawMessageAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        this.context = context;
    }

    /**
     * A null list is ignored and leaves the current rows as they are. Any non-null list, even an
     * empty one, replaces every row.
     */
    public void setMessages(List<MessageItem> list) {
        if (list != null) {
            messages.clear();
            messages.addAll(list);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getDataCount() {
        return messages.size();
    }

    @Override
    public BaseRecyclerViewHolder createDataViewHolder(ViewGroup parent, int index) {
        BaseRecyclerViewHolder viewHolder = null;
        // Only view type 0 is built here; any other index falls through and returns a null holder.
        switch (index) {
            case 0: {
                View view = LayoutInflater.from(context).inflate(R.layout.list_item_draw_game_message, parent, false);
                viewHolder = new BaseRecyclerViewHolder(view);
                viewHolder.setIndex(0);
            }
            break;
        }
        return viewHolder;
    }

    @Override
    public int getDataItemViewType(int position) {
        // Every row reports type 0, which is the only case createDataViewHolder handles.
        return 0;
    }

    @Override
    public void bindEmptyView(BaseRecyclerViewHolder holder) {

    }

    @Override
    public void prepareDataItem(BaseRecyclerViewHolder holder) {

    }

    @Override
    public void bindHeaderView(BaseRecyclerViewHolder holder) {

    }

    @Override
    public void bindDataItem(BaseRecyclerViewHolder holder, int position) {
        // position must be below getDataCount. The cast on the next line requires the layout's
        // root to be a DrawGameMessageListItem.
        MessageItem messageItem = messages.get(position);
        ((DrawGameMessageListItem) holder.itemView).bindMessage(messageItem);
    }

    @Override
    public void bindFooterView(BaseRecyclerViewHolder holder) {

    }
}
