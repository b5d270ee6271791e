/*
 * Shows a travel question with one answer button whose label and action depend on the message type
 * (3, 5 or 7). bind stores the message and the peer id and resets the button's listener and style.
 * bindQuestion then fills the texts, and updateAnswerButton locks the button once the current user
 * has a clicked entry. A click builds a TravelAckData from the stored message, then starts the
 * text input or audio screen or posts a TravelAckOnlyEvent.
 */
package com.kwai.sogame.subbus.chat.adapter.bubblechild.travel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.subbus.chat.adapter.MessageListItem;
import com.kwai.sogame.subbus.chat.adapter.bubblechild.BubbleChildHelper;
import com.kwai.sogame.subbus.chat.adapter.bubblechild.BubbleChildView;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.data.TravelClickedItem;
import com.kwai.sogame.subbus.chat.data.TravelDescMessage;
import com.kwai.sogame.subbus.chat.data.TravelMessage;
import com.kwai.sogame.subbus.travel.data.TravelAckData;
import com.kwai.sogame.subbus.travel.event.TravelAckOnlyEvent;
import com.kwai.sogame.subbus.travel.ui.TravelAudioRecordActivity;
import com.kwai.sogame.subbus.travel.ui.TravelTextInputActivity;

import java.util.List;

/**
 * 旅行-问答类消息
 */

public class TravelTextQABubbleChildView extends LinearLayout implements View.OnClickListener, BubbleChildView {

	private TextView questionView;
	private TextView answerView;

	/**
	 * Set in bind and read in onClick and buildAckData. content holds the question text, and
	 * peerId holds the chat target's id for the ack.
	 */
	private ChatMessage chatItem;
	private String content = "";
	private long peerId = 0;

	public TravelTextQABubbleChildView(Context context) {
		super(context);
	}

	public TravelTextQABubbleChildView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TravelTextQABubbleChildView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void bind(ChatMessage chatMessage, MessageListItem item) {
		this.chatItem = chatMessage;
		this.peerId = item.getTargetInfo().getEffectiveTargetId();

		questionView = (TextView) findViewById(R.id.tv_question);
		answerView = (TextView) findViewById(R.id.tv_click_answer);
		// The listener, background and text colour are reset on every bind, so a recycled view is
		// clickable again before updateAnswerButton may lock it.
		answerView.setOnClickListener(this);
		answerView.setBackgroundResource(R.drawable.travel_text_qa_btn_selector);
		answerView.setTextColor(getContext().getResources().getColor(R.color.color5_pressed_white));

		bindQuestion(chatMessage);
	}

	@Override
	public boolean isSelectable() {
		return BubbleChildHelper.isSelectable(this);
	}

	private void bindQuestion(ChatMessage chatMessage) {
		TravelMessage message = (TravelMessage) chatMessage.getContent();
		TravelDescMessage desc = (TravelDescMessage) message.getContent();
		// With a null desc nothing is updated, so the question, content and button label keep
		// their earlier values.
		if (desc != null) {
			content = desc.getText();
			questionView.setText(desc.getText());
			// Message types other than 3, 5 and 7 leave the button label unchanged.
			if (TravelMessage.isType3(message.getMessageType())) {
				answerView.setText(getContext().getString(R.string.travel_click_input_text));
			} else if (TravelMessage.isType5(message.getMessageType())) {
				answerView.setText(getContext().getString(R.string.travel_click_record_audio));
			} else if (TravelMessage.isType7(message.getMessageType())) {
				answerView.setText(getContext().getString(R.string.travel_click_upload_photo));
			}
			updateAnswerButton(desc.getClickedItems());
		}
	}

	/**
	 * Only the current user's first clicked entry decides the style: a positive id gets one style,
	 * and zero or a negative id gets another. Either way, the listener is removed.
	 */
	private void updateAnswerButton(List<TravelClickedItem> clickedItems) {
		if (clickedItems == null || clickedItems.isEmpty()) {
			return;
		}
		for (TravelClickedItem item : clickedItems) {
			if (AccountManager.getInstance().isUserId(item.getUid())) {
				if (item.getClickedItemId() > 0) {
					answerView.setOnClickListener(null);
					answerView.setBackgroundResource(R.drawable.c62ead9_solid_corner_50dp);
					answerView.setTextColor(getResources().getColor(R.color.white));
				} else {
					answerView.setOnClickListener(null);
					answerView.setBackgroundResource(R.drawable.color6_solid_corner_50dp);
					answerView.setTextColor(getResources().getColor(R.color.white));
				}
				break;
			}
		}
	}

	/**
	 * Maps message fields into TravelAckData's setters: server type as type, this view's hashCode
	 * as status, message type as count, msgId as timestamp, peerId as end time and scenario id as
	 * start time.
	 */
	private TravelAckData buildAckData() {
		if (chatItem == null || chatItem.getContent() == null) {
			return null;
		}
		TravelMessage message = (TravelMessage) chatItem.getContent();
		TravelAckData ackData = new TravelAckData();
		ackData.setType(chatItem.getServerType());
		ackData.setStatus(hashCode());
		ackData.setCount(message.getMessageType());
		ackData.setTimestamp(message.getMsgId());
		ackData.setEndTime(peerId);
		ackData.setStartTime(message.getScenarioId());
		return ackData;
	}

	@Override
	public void onClick(View view) {
		if (chatItem == null || chatItem.getContent() == null) {
			return;
		}
		TravelAckData ackData = buildAckData();
		TravelMessage message = (TravelMessage) chatItem.getContent();
		switch (view.getId()) {
			case R.id.tv_click_answer:
				// Type 3 opens text input with the question text, type 7 only posts the ack event,
				// and type 5 opens audio recording; other types do nothing.
				if (TravelMessage.isType3(message.getMessageType())) {
					TravelTextInputActivity.start(getContext(), true, 60, content, ackData);
				} else if (TravelMessage.isType7(message.getMessageType())) {
					EventBusUtils.post(new TravelAckOnlyEvent(ackData));
				} else if (TravelMessage.isType5(message.getMessageType())) {
					TravelAudioRecordActivity.start(getContext(), true, content, ackData);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onBubbleClick(ChatMessage chatMessage, MessageListItem item) {

	}

	@Override
	public boolean onBubbleLongClick(ChatMessage chatMessage, MessageListItem item) {
		return false;
	}
}
