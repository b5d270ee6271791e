/*
 * Feeds chat messages to a draw-game message list: setItems replaces the adapter's own list, and
 * each row is an inflated list_item_draw_game_message whose root view binds its message. Only one
 * view type exists, and the header, footer, empty and prepare hooks do nothing.
 */
package com.kwai.sogame.subbus.drawgame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.kwai.chat.components.commonview.myswiperefresh.adapter.SwipeRefreshListViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.drawgame.ui.DrawGameMessageListItem;

import java.util.ArrayList;
import java.util.List;

public class DrawMessageAdapter extends SwipeRefreshListViewAdapter {
    private Context context;
    private List<ChatMessage> items = new ArrayList<>();

    public DrawMessageAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * A null list is ignored and the previous items stay; otherwise the contents are copied, so
     * later changes to the caller's list do not show until setItems is called again.
     */
    public void setItems(List<ChatMessage> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getDataCount() {
        return items.size();
    }

    @Override
    public BaseRecyclerViewHolder createDataHolder(ViewGroup parent, int dataViewType) {
        BaseRecyclerViewHolder messageViewHolder = null;
        switch (dataViewType) {
            // The only type getDataViewType returns; any other type would yield a null holder.
            case 0:
                messageViewHolder = new BaseRecyclerViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_draw_game_message, parent, false));
                messageViewHolder.setViewType(dataViewType);
                break;
        }
        return messageViewHolder;
    }

    @Override
    public int getDataViewType(int position) {
        return 0;
    }

    @Override
    public void onBindEmpty(BaseRecyclerViewHolder empty) {

    }

    @Override
    public void onBindHeader(BaseRecyclerViewHolder header) {

    }

    @Override
    public void onBindFooter(BaseRecyclerViewHolder footer) {

    }

    @Override
    public void prepareDataHolder(BaseRecyclerViewHolder dataHolder) {

    }

    @Override
    public void bindDataItem(BaseRecyclerViewHolder dataHolder, int position) {
        ChatMessage message = items.get(position);
        // The layout's root view must be a DrawGameMessageListItem, or this cast throws.
        DrawGameMessageListItem listItem = (DrawGameMessageListItem) dataHolder.itemView;
        listItem.bind(message);
    }
}
