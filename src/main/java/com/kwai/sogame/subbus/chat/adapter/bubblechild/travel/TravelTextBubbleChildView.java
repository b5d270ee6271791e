/*
 * Text bubble for display-only travel messages, with a left compound drawable that is resized and
 * shifted against the text height. bind sets the bubble background and fills text_view through
 * bindText. A long press opens a menu with copy, plus recall or delete unless the target type is
 * 2.
 */
package com.kwai.sogame.subbus.chat.adapter.bubblechild.travel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.chat.adapter.MessageListItem;
import com.kwai.sogame.subbus.chat.adapter.bubblechild.BubbleChildHelper;
import com.kwai.sogame.subbus.chat.adapter.bubblechild.BubbleChildView;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.data.DescMessageContent;
import com.kwai.sogame.subbus.chat.data.TravelMessage;
import com.kwai.sogame.subbus.chat.view.ChatBubbleMenu;

/**
 * 旅行-展示类的文本消息
 */

public class TravelTextBubbleChildView extends BaseTextView implements BubbleChildView {

	private TextView textView;

	public TravelTextBubbleChildView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public TravelTextBubbleChildView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TravelTextBubbleChildView(Context context) {
		super(context);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		Drawable img = getCompoundDrawables()[0];
		if (img != null) {
			int top = -getLineCount() * getLineHeight() / 2 + getLineHeight() / 2;
			img.setBounds(0, top, DisplayUtils.dip2px(getContext(), 20f),
				DisplayUtils.dip2px(getContext(), 20f) + top);
		}
		// Called even when there is no left drawable, in which case all four drawables are set to
		// null.
		setCompoundDrawables(img, null, null, null);
	}

	@Override
	public void bind(ChatMessage chatMessage, MessageListItem item) {
		textView = (TextView) findViewById(R.id.text_view);
		// The background is set on every bind, whoever sent the message.
		setBackgroundResource(R.drawable.item_compose_message_other_bg);

		bindText(chatMessage);
	}

	private void bindText(ChatMessage chatMessage) {
		TravelMessage message = (TravelMessage) chatMessage.getContent();
		// A type 1 message reads its text from the description content. If that cast fails, the
		// exception is swallowed and the message's display text is shown instead.
		if (TravelMessage.isType1(message.getMessageType())) {
			DescMessageContent desc = null;
			try {
				desc = (DescMessageContent) message.getContent();
			} catch (Exception e) {
			}
			if (desc != null) {
				textView.setText(desc.getText());
			} else {
				textView.setText(chatMessage.getDisplayText());
			}
		} else {
			textView.setText(chatMessage.getDisplayText());
		}

	}

	@Override
	public boolean isSelectable() {
		return BubbleChildHelper.isSelectable(this);
	}

	@Override
	public void onBubbleClick(ChatMessage chatMessage, MessageListItem item) {
		// do nothing
	}

	@Override
	public boolean onBubbleLongClick(ChatMessage chatMessage, MessageListItem item) {
		ChatBubbleMenu menu = new ChatBubbleMenu(getContext());
		int[] menuRes;
		// canRecall is computed once and passed both to the menu label choice and to
		// TravelBubbleMenuListener.
		boolean canRecall = item.canRecall(chatMessage.getMsgType());
		// Target type 2 gets only the copy entry; otherwise the second entry is recall when
		// allowed and delete when not.
		if ((item.getTargetInfo() != null && item.getTargetInfo().getTargetType() == 2)) {
			menuRes = new int[]{R.string.copy};
		} else {
			menuRes = new int[]{R.string.copy, canRecall ? R.string.recall : R.string.delete};
		}
		menu.showMenu(menuRes, new TravelBubbleMenuListener(this, chatMessage, canRecall, item, menu));
		// The menu is anchored to the item's bubbleArea, not to this view.
		menu.showAt(item.bubbleArea);
		return true;
	}

}
