/*
 * Feeds the game's chat messages into a MyListViewAdapter-based list. There is one view type, so
 * every data row is inflated from the message layout, and its root WhoSpyGameMessageListItem binds
 * the message itself. Header, footer, empty and prepare hooks are left empty.
 */
package com.kwai.sogame.subbus.multigame.whospy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyListViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.chat.data.MessageItem;

import java.util.ArrayList;
import java.util.List;

public class WhoSpyMessageAdapter extends MyListViewAdapter{

	
	
	private Context context;
	
	
	/**
	 * setMessages replaces this list wholesale, and the count and bind calls read from it.
	 */
	private List<MessageItem> messages = new ArrayList<MessageItem>();
	
	
	public WhoSpyMessageAdapter(Context context,
			RecyclerView recyclerView) {
		super(context, recyclerView);
		this.context = context;
	}

	/**
	 * A null list is ignored and the current messages stay; any other list replaces them and
	 * refreshes the rows.
	 */
	public void setMessages(List<MessageItem> messageList){
		if(messageList != null){
			messages.clear();
			messages.addAll(messageList);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getDataCount() {
		return messages.size();
	}

	@Override
	public int getDataItemViewType(int position){
		// Every data row reports type 0, the only case createDataViewHolder inflates.
		return 0;
	}
	
	@Override
	public void bindHeaderView(BaseRecyclerViewHolder holder) {
	}

	@Override
	public void bindDataItem(BaseRecyclerViewHolder holder, int position) {
		MessageItem message = messages.get(position);
		// The cast needs the root of the message layout to be a WhoSpyGameMessageListItem; that
		// view also skips messages it does not render.
		WhoSpyGameMessageListItem	messageListItem = (WhoSpyGameMessageListItem)holder.itemView;
		messageListItem.bindMessage(message);
	}

	@Override
	public void bindFooterView(BaseRecyclerViewHolder holder) {
	}

	@Override
	public BaseRecyclerViewHolder createDataViewHolder(ViewGroup parent,
			int viewType) {
		BaseRecyclerViewHolder viewHolder = null;
		switch (viewType) {
		case 0:
			viewHolder = new BaseRecyclerViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_whospy_game_message, parent, false));
			// The view type is stored on the holder as its index.
			viewHolder.setIndex(viewType);
			break;
		default:
			break;
		}
		return viewHolder;
	}

	
	@Override
	public void bindEmptyView(BaseRecyclerViewHolder holder) {
	}

	@Override
	public void prepareDataItem(BaseRecyclerViewHolder holder) {
	}
	
	
	
}
