/*
 * Shows a travel album entry as one picture and a text line, and opens the photo detail screen on
 * a tap. bind finds the two views and fills them from the TravelAlbumMessage inside the
 * TravelMessage. onBubbleClick needs the album content, the peer's cached profile and the current
 * account's profile; if any of these is missing, the tap does nothing.
 */
package com.kwai.sogame.subbus.chat.adapter.bubblechild.travel;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.data.RelationProfile;
import com.kwai.sogame.subbus.chat.adapter.MessageListItem;
import com.kwai.sogame.subbus.chat.adapter.bubblechild.BubbleChildHelper;
import com.kwai.sogame.subbus.chat.adapter.bubblechild.BubbleChildView;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.data.TravelAlbumMessage;
import com.kwai.sogame.subbus.chat.data.TravelMessage;
import com.kwai.sogame.subbus.travel.ui.TravelPhotoDetailActivity;

/**
 * 旅行-展示照片 + 文本消息
 */

public class TravelPhotoTextBubbleChildView extends RelativeLayout implements BubbleChildView {

	private SogameDraweeView picView;
	private TextView descView;

	public TravelPhotoTextBubbleChildView(Context context) {
		super(context);
	}

	public TravelPhotoTextBubbleChildView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TravelPhotoTextBubbleChildView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void bind(ChatMessage chatMessage, MessageListItem item) {
		picView = (SogameDraweeView) findViewById(R.id.sdv_pic);
		descView = (TextView) findViewById(R.id.tv_desc);
		bindContent(chatMessage);
	}

	/**
	 * If the album content is null, the text and picture are cleared. If the photo is null, the picture is cleared.
	 */
	private void bindContent(ChatMessage chatMessage) {
		TravelMessage message = (TravelMessage) chatMessage.getContent();
		TravelAlbumMessage albumMessage = (TravelAlbumMessage) message.getContent();
		if (albumMessage != null) {
			descView.setText(albumMessage.getText());
			if (albumMessage.getPhoto() != null) {
				picView.setImageURI4(albumMessage.getPhoto().photoUrl);
			} else {
				// The Uri cast selects the setImageURI overload that takes a Uri, clearing the
				// picture.
				picView.setImageURI((Uri) null);
			}
		} else {
			descView.setText("");
			picView.setImageURI((Uri) null);
		}
	}

	@Override
	public boolean isSelectable() {
		return BubbleChildHelper.isSelectable(this);
	}

	@Override
	public void onBubbleClick(ChatMessage chatMessage, MessageListItem item) {
		TravelMessage message = (TravelMessage) chatMessage.getContent();
		TravelAlbumMessage albumMessage = (TravelAlbumMessage) message.getContent();
		// The peer profile is looked up only in the cache, so a peer not yet cached makes the tap
		// do nothing.
		ProfileCore profileCore = RelationUtils.getCachedProfile(item.getTargetInfo().getEffectiveTargetId());
		if (albumMessage == null || profileCore == null) {
			return;
		}
		RelationProfile relationProfile = AccountHelper.getProfileData();
		if (relationProfile == null) {
			return;
		}
		// The current account's remark and name go first, then the peer's display name and
		// nickname, then the album photo; both flags are passed as false.
		TravelPhotoDetailActivity.start(getContext(), relationProfile.getRemark(), relationProfile.getName(),
			RelationUtils.getDisplayName(profileCore), RelationUtils.getDisplayNickname(profileCore),
			albumMessage.getPhoto(), false, false);
	}

	@Override
	public boolean onBubbleLongClick(ChatMessage chatMessage, MessageListItem item) {
		return false;
	}
}
