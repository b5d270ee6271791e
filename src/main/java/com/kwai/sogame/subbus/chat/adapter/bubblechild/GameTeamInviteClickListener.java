/*
 * Plain View.OnClickListener that sends a tap on a team invite bubble to
 * GameTeamInviteBubbleChildView.onClickInvite, along with the message and list item it holds.
 */
package com.kwai.sogame.subbus.chat.adapter.bubblechild;

import android.view.View;

import com.kwai.sogame.subbus.chat.adapter.MessageListItem;
import com.kwai.sogame.subbus.chat.data.ChatMessage;

class GameTeamInviteClickListener implements View.OnClickListener {

    final GameTeamInviteBubbleChildView bubbleView;
    final ChatMessage message;
    final MessageListItem item;

    /**
     * The message and item are captured once, so the listener keeps acting on the message it was
     * created for.
     */
    GameTeamInviteClickListener(GameTeamInviteBubbleChildView bubbleView, ChatMessage message, MessageListItem item) {
        this.bubbleView = bubbleView;
        this.message = message;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        bubbleView.onClickInvite(message, item);
    }
}
