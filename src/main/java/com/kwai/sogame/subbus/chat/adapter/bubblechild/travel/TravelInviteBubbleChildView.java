/*
 * Renders a travel invitation inside a chat bubble and reacts to taps on it. bind looks up the
 * child views and hands off to renderInvite, which picks the sender or receiver wording and then
 * calls updateStatus. updateStatus sets the status line, the dimming layer and the waiting flag.
 * While a status-one invite is under ten minutes old, updateStatus reposts the item's refresh
 * runnable each second and keeps waiting true. While waiting, onBubbleClick opens the accept
 * screen for the receiver, and onBubbleLongClick offers its delete menu only when not waiting and
 * the target type is not 2.
 */
package com.kwai.sogame.subbus.chat.adapter.bubblechild.travel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.subbus.chat.adapter.MessageListItem;
import com.kwai.sogame.subbus.chat.adapter.bubblechild.BubbleChildHelper;
import com.kwai.sogame.subbus.chat.adapter.bubblechild.BubbleChildView;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.data.TravelInviteData;
import com.kwai.sogame.subbus.chat.event.TravelInviteClickEvent;
import com.kwai.sogame.subbus.chat.view.ChatBubbleMenu;
import com.kwai.sogame.subbus.travel.ui.TravelInviteAcceptFragment;

/**
 * 旅行-邀请
 */

public class TravelInviteBubbleChildView extends RelativeLayout implements BubbleChildView {

	private SogameDraweeView picView;
	private TextView titleView;
	private TextView descView;
	private TextView statusView;
	private View layerView;

	private MessageListItem item;
	private TravelInviteData inviteData;
	/**
	 * True only while a status-one invite still has time left; it gates both the click and the
	 * long-click menu.
	 */
	private boolean waiting = false;

	public TravelInviteBubbleChildView(Context context) {
		super(context);
	}

	public TravelInviteBubbleChildView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TravelInviteBubbleChildView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void bind(ChatMessage chatMessage, MessageListItem item) {
		this.item = item;
		picView = (SogameDraweeView) findViewById(R.id.sdv_pic);
		titleView = (TextView) findViewById(R.id.tv_invite_title);
		descView = (TextView) findViewById(R.id.tv_desc);
		statusView = (TextView) findViewById(R.id.tv_status);
		layerView = findViewById(R.id.v_layer);
		renderInvite(chatMessage, item);
	}

	@Override
	public boolean isSelectable() {
		return BubbleChildHelper.isSelectable(this);
	}

	private void renderInvite(ChatMessage chatMessage, MessageListItem item) {
		inviteData = (TravelInviteData) chatMessage.getContent();
		picView.setImageURI4(inviteData.getBackground());
		if (AccountManager.getInstance().isUserId(chatMessage.getSenderId())) {
			titleView.setText(getContext().getString(R.string.start_travel_invite_place, inviteData.getCity()));
		} else {
			titleView.setText(getContext().getString(R.string.receive_travel_invite_place, inviteData.getCity()));
		}
		descView.setText(inviteData.getDescription());
		updateStatus(AccountManager.getInstance().isUserId(chatMessage.getSenderId()), inviteData.getInviteStatus(),
				inviteData.getCreateTime(), item);
	}

	/**
	 * Resets waiting and hides the layer first, so a reused view does not keep the previous
	 * message's state. Every branch except a live invite and status three shows the layer again.
	 */
	private void updateStatus(boolean isSelf, int status, long openTime, MessageListItem item) {
		waiting = false;
		layerView.setVisibility(View.GONE);
		if (TravelInviteData.isStatusOne(status)) {
			// the invite stays valid for 10 minutes after it was created
			long remainTime = (600000L - (System.currentTimeMillis() - openTime)) / 1000;
			// Example: an invite created 240000 ms ago gives (600000 - 240000) / 1000 = 360
			// seconds. With under 1000 ms left, the integer division yields 0 and the invite is
			// shown as invalid.
			if (remainTime > 0) {
				// Each updateStatus call that finds time left schedules the item's refreshRunnable
				// one second later on the main handler.
				AppContext.getMainHandler().postDelayed(item.refreshRunnable, 1000);
				if (isSelf) {
					statusView.setText(getContext().getString(R.string.travel_wait_for_accept_invite, remainTime));
				} else {
					statusView.setText(getContext().getString(R.string.click_for_detail));
				}
				waiting = true;
			} else {
				statusView.setText(getContext().getString(R.string.travel_invite_invalid));
				layerView.setVisibility(View.VISIBLE);
			}
		} else if (TravelInviteData.isStatusThree(status)) {
			if (isSelf) {
				statusView.setText(getContext().getString(R.string.opposite_accept_travel_invite));
			} else {
				statusView.setText(getContext().getString(R.string.accept_travel_invite));
			}
		} else if (TravelInviteData.isStatusFour(status)) {
			if (isSelf) {
				statusView.setText(getContext().getString(R.string.opposite_refuse_invite));
			} else {
				statusView.setText(getContext().getString(R.string.refuse_invite));
			}
			layerView.setVisibility(View.VISIBLE);
		} else {
			statusView.setText(getContext().getString(R.string.travel_invite_invalid));
			layerView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onBubbleClick(ChatMessage chatMessage, MessageListItem item) {
		// Only the receiver of a still-waiting invite can act on it; the sender's own bubble and
		// missing item or invite data end the click here.
		if (!waiting
				|| AccountManager.getInstance().isUserId(chatMessage.getSenderId())
				|| item == null || inviteData == null) {
			return;
		}

		EventBusUtils.post(new TravelInviteClickEvent());
		// The item's context is cast to BaseFragmentActivity, and the accept fragment goes into
		// R.id.main_container with the peer id from the chat target.
		TravelInviteAcceptFragment.show((BaseFragmentActivity) item.getContext(), R.id.main_container,
				inviteData.getTravelId(), inviteData.getCity(), inviteData.getInviteDescription(),
				item.getTargetInfo().getEffectiveTargetId());
	}

	@Override
	public boolean onBubbleLongClick(ChatMessage chatMessage, MessageListItem item) {
		// Returns true, consuming the long press without a menu, when the target type is 2 or the
		// invite is still waiting.
		if ((item.getTargetInfo() != null && item.getTargetInfo().getTargetType() == 2)
				|| waiting) {
			return true;
		}
		ChatBubbleMenu menu = new ChatBubbleMenu(getContext());
		int[] menuRes = {R.string.delete};
		// The listener receives the menu itself so it can dismiss it after the click.
		menu.showMenu(menuRes, new DeleteMenuListener(this, item, chatMessage, item.getTargetInfo(), menu));
		menu.showAt(this);
		return true;
	}
}
