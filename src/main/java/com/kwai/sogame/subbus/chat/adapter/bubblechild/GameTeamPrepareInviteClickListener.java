/*
 * Plain View.OnClickListener that passes a tap to
 * GameTeamInviteBubbleChildView.prepareInviteAction, with the stored list item and message.
 */
package com.kwai.sogame.subbus.chat.adapter.bubblechild;

import android.view.View;

import com.kwai.sogame.subbus.chat.adapter.MessageListItem;
import com.kwai.sogame.subbus.chat.data.ChatMessage;

class GameTeamPrepareInviteClickListener implements View.OnClickListener {

    final GameTeamInviteBubbleChildView bubbleView;
    final MessageListItem item;
    final ChatMessage message;

    /**
     * Unlike the other listeners here, it takes the item before the message, and it passes them to
     * prepareInviteAction in that same order.
     */
    GameTeamPrepareInviteClickListener(GameTeamInviteBubbleChildView bubbleView, MessageListItem item, ChatMessage message) {
        this.bubbleView = bubbleView;
        this.item = item;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        bubbleView.prepareInviteAction(item, message);
    }
}
