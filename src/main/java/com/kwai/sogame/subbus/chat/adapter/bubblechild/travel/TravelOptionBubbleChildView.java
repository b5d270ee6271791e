/*
 * Shows a travel multiple-choice question as a description line plus one button per option, and
 * sends the current user's choice. bind keeps its own ChatMessage, built from the bound one, in
 * chatItem; it then clears buttons left from a previous bind, parses the option content and
 * inflates new buttons. Buttons get an OptionClickListener only while the current user has no
 * clicked entry; once one exists, all are styled as chosen or not and lose their listeners.
 * sendOptionChoice runs the request on a background pool and writes the outcome back into chatItem
 * through updateClickedOption and ChatMessageStore.
 */
package com.kwai.sogame.subbus.chat.adapter.bubblechild.travel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.util.SoGameUtils;
import com.kwai.sogame.subbus.chat.adapter.MessageListItem;
import com.kwai.sogame.subbus.chat.adapter.bubblechild.BubbleChildHelper;
import com.kwai.sogame.subbus.chat.adapter.bubblechild.BubbleChildView;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.data.OptionMessageContent;
import com.kwai.sogame.subbus.chat.data.TravelClickedItem;
import com.kwai.sogame.subbus.chat.data.TravelMessage;
import com.kwai.sogame.subbus.chat.data.TravelOptionItem;
import com.kwai.sogame.subbus.chat.service.ChatMessageStore;
import com.kwai.sogame.subbus.travel.TravelManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 旅行-选项题
 */

public class TravelOptionBubbleChildView extends LinearLayout implements BubbleChildView {

	/**
	 * Horizontal margin for each option button: 0 dp converted to pixels once, when the class
	 * loads.
	 */
	private static final int leftMargin = DisplayUtils.dip2px(AppContext.getContext(), 0f);
	/**
	 * Gap above each option button: 12 dp in pixels.
	 */
	private static final int topMargin = DisplayUtils.dip2px(AppContext.getContext(), 12f);

	/**
	 * Package-visible so that OptionClickListener can pass it to sendOptionChoice, which modifies
	 * it and stores it.
	 */
	ChatMessage chatItem;

	private TextView descView;
	private List<TextView> optionViews;

	public TravelOptionBubbleChildView(Context context) {
		super(context);
	}

	public TravelOptionBubbleChildView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TravelOptionBubbleChildView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void bind(ChatMessage chatMessage, MessageListItem item) {
		chatItem = new ChatMessage(chatMessage);

		descView = (TextView) findViewById(R.id.tv_desc);
		// Must run before bindOptions, since addOptionViews returns early while optionViews is
		// non-null.
		removeOptionViews();
		bindOptions(chatMessage, item);
	}

	@Override
	public boolean isSelectable() {
		return BubbleChildHelper.isSelectable(this);
	}

	private void bindOptions(ChatMessage chatMessage, MessageListItem item) {
		TravelMessage message = (TravelMessage) chatMessage.getContent();
		OptionMessageContent option = null;
		// The cast fails when this travel message does not carry option content. The exception is
		// logged, the description keeps its earlier text, and no buttons are added.
		try {
			option = (OptionMessageContent) message.getContent();
		} catch (Exception e) {
			Logger.e("TravelMessage Option or ActionTab parse exception");
		}
		if (option == null) {
			return;
		}
		descView.setText(option.getText());
		addOptionViews(option.getOptions(), option.getClickedItems(), item, message.getMessageType(), message.getMsgId(), message.getScenarioId());
	}

	private void removeOptionViews() {
		if (optionViews != null) {
			for (TextView textView : optionViews) {
				removeView(textView);
			}
			optionViews = null;
		}
	}

	private void addOptionViews(List<TravelOptionItem> items, List<TravelClickedItem> clickedItems,
	                            MessageListItem item, int messageType, int msgId, long scenarioId) {
		// A missing or empty option list adds nothing, and optionViews stays null.
		if (items == null || items.isEmpty() || optionViews != null) {
			return;
		}
		optionViews = new ArrayList<>(items.size());
		for (TravelOptionItem itemO : items) {
			// inflate
			TextView textView =
				(TextView) inflate(getContext(), R.layout.item_travel_feedback_btn, null);
			textView.setText(itemO.getHint());
			// add
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				DisplayUtils.dip2px(getContext(), 45f));
			params.setMargins(leftMargin, topMargin, leftMargin, 0);
			// hasSelectedOption depends only on clickedItems, so every button in this pass takes
			// the same branch.
			if (hasSelectedOption(clickedItems)) {
				textView.setOnClickListener(null);
				boolean isSelected = false;
				// An option counts as selected only if a clicked entry both matches its item id
				// and belongs to the current user.
				for (TravelClickedItem clickedItem : clickedItems) {
					if (itemO.getItemId() == clickedItem.getClickedItemId()
							&& AccountManager.getInstance().isUserId(clickedItem.getUid())) {
						isSelected = true;
						break;
					}
				}
				if (isSelected) {
					textView.setBackgroundResource(R.drawable.c62ead9_solid_corner_50dp);
					textView.setTextColor(getResources().getColor(R.color.white));
				} else {
					textView.setBackgroundResource(R.drawable.color6_solid_corner_50dp);
					textView.setTextColor(getResources().getColor(R.color.white));
				}
			} else {
				textView.setOnClickListener(
					new OptionClickListener(this, item, itemO, messageType, msgId, scenarioId));
			}
			addView(textView, params);
			optionViews.add(textView);
		}
	}

	/**
	 * True when any clicked entry belongs to the current user; a null or empty list gives false.
	 */
	private boolean hasSelectedOption(List<TravelClickedItem> items) {
		if (items == null || items.isEmpty()) {
			return false;
		}
		for (TravelClickedItem item : items) {
			if (AccountManager.getInstance().isUserId(item.getUid())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onBubbleClick(ChatMessage chatMessage, MessageListItem item) {

	}

	/**
	 * Returns false, leaving the long press unhandled by this view.
	 */
	@Override
	public boolean onBubbleLongClick(ChatMessage chatMessage, MessageListItem item) {
		return false;
	}

	static void sendOptionChoice(int contextHash, int itemId, int messageType, int msgId, long peerId, long scenarioId,
	                             ChatMessage chatItem) {
		// Without a network connection, the tap is dropped with no feedback and nothing is stored.
		if (!SoGameUtils.isNetworkAvailable()) {
			return;
		}
		// The request runs on a background pool. A null result, or any result that is neither a
		// travel error code nor a success, leaves the stored message unchanged.
		ThreadPools.executeLong(() -> {
			PbResult pbResult = TravelManager.getInstance().sendAckMessage(contextHash, "", itemId, null, messageType,
				msgId, peerId, scenarioId);
			if (pbResult != null && chatItem != null) {
				if (TravelManager.getInstance().isTravelErrorCode(pbResult.getErrorCode())) {
					// A travel error code records clicked item -1000 in place of the chosen id.
					ChatMessageStore.updateMessage(updateClickedOption(chatItem, -1000), 0);
				} else if (pbResult.isSuccess()) {
					ChatMessageStore.updateMessage(updateClickedOption(chatItem, itemId), 0);
				}
			}
		});
	}

	/**
	 * Parses the option content, appends the clicked id, and re-serialises the travel message into
	 * chatItem's content, returning that same object. Content that is not option content yields
	 * null.
	 */
	private static ChatMessage updateClickedOption(ChatMessage chatItem, int itemId) {
		TravelMessage message = (TravelMessage) chatItem.getContent();
		OptionMessageContent option = null;
		try {
			option = (OptionMessageContent) message.getContent();
		} catch (Exception e) {
			Logger.e("TravelMessage updateMessageClickItem Option or ActionTab parse exception");
		}
		if (option != null) {
			option.addClickedItem(itemId);
			message.setContent(option);
			chatItem.setContent(message.toBytes());
			return chatItem;
		}
		return null;
	}

}
