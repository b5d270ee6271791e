/*
 * A single chat line in the game's message list, showing an optional position tag, the sender's
 * nickname and the text. Its text color depends on the message's index bits. WhoSpyMessageAdapter
 * hands each MessageItem to bindMessage, which filters by type and then calls renderMessage.
 */
package com.kwai.sogame.subbus.multigame.whospy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.SimpleProfile;
import com.kwai.sogame.combus.relation.profile.enums.AccountTypeEnum;
import com.kwai.sogame.combus.ui.view.NicknameTextView;
import com.kwai.sogame.subbus.chat.data.MessageItem;

public class WhoSpyGameMessageListItem extends LinearLayout{

	
	
	private BaseTextView targetPosView;
	
	private NicknameTextView nicknameView;
	
	private BaseTextView contentView;
	
	public WhoSpyGameMessageListItem(Context context) {
		super(context);
	}
	
	
	public WhoSpyGameMessageListItem(Context context,AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The three child views are looked up once, after inflation, so bindMessage and
		// renderMessage work only on a view inflated from layout.
		targetPosView = (BaseTextView)findViewById(R.id.tv_target_pos);
		nicknameView = (NicknameTextView)findViewById(R.id.tv_nick);
		contentView = (BaseTextView)findViewById(R.id.tv_content);
	}
	
	/**
	 * Only messages of type 1 are drawn; a null message or any other type leaves a recycled row
	 * showing whatever it held before.
	 */
	public void bindMessage(MessageItem item){
		if(null == item || item.getMessageType() != 1){
			return;
		}
		renderMessage(item);
	}
	
	public void renderMessage(MessageItem message){
		if(message == null){
			return;
		}
		String nickname = message.getSubtitle();
		// The profile is fetched even when a subtitle exists, because the verified check further
		// down also needs it.
		SimpleProfile profile = RelationUtils.getUserProfile(message.getSenderId(), true, false);
		// Nickname fallback order is subtitle, then profile nickname, then the sender id as text,
		// e.g. an empty subtitle and no profile for sender 1234 gives "1234".
		if(TextUtils.isEmpty(nickname)){
			if(profile == null){
				nickname = String.valueOf(message.getSenderId());
			}else{
				nickname = profile.getNickname();
			}
		}

		// A negative level hides the tag; otherwise the level is shown 1-based, e.g. level 0
		// becomes "[1] ".
		if(message.getLevel() < 0){
			targetPosView.setVisibility(GONE);
		}else{
			targetPosView.setVisibility(VISIBLE);
			String target = "[" + String.valueOf(message.getLevel() + 1) + "] ";
			targetPosView.setText(target);
		}
		nicknameView.setText(nickname);
		nicknameView.resetStyle();
		// When the bit is set, all three views are white; otherwise they use color2, and the
		// nickname gets the VIP style only for a verified sender.
		boolean hasBitOne = AccountTypeEnum.hasBitOne(message.getIndex());
		if(hasBitOne){
			int txtColor = 	AppContext.getContext().getResources().getColor(R.color.white);
			targetPosView.setTextColor(txtColor);
			nicknameView.setTextColor(txtColor);
			contentView.setTextColor(txtColor);
		}else{
			int txtColor = 	AppContext.getContext().getResources().getColor(R.color.color2);
			targetPosView.setTextColor(txtColor);
			// The VIP style is configured before applyVipStyle; an unverified sender falls back to
			// the plain color2 text.
			nicknameView.setVipStyle(true, 3, false);
			if(profile != null && profile.isVerified()){
				nicknameView.applyVipStyle();
			}else{
				nicknameView.setTextColor(txtColor);
			}
			contentView.setTextColor(txtColor);
		}
		// The text gets a ": " prefix so it reads after the nickname, e.g. "hi" becomes ": hi".
		String content = ": " + message.getText();
		contentView.setText(content);
	}
}
