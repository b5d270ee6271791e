/*
 * Plain View.OnClickListener that sends a tap on a game invite bubble to
 * GameInviteBubbleChildView.onClickInvite, with the message and list item it captured.
 */
package com.kwai.sogame.subbus.chat.adapter.bubblechild;

import android.view.View;

import com.kwai.sogame.subbus.chat.adapter.MessageListItem;
import com.kwai.sogame.subbus.chat.data.ChatMessage;

class InviteClickListener implements View.OnClickListener {

    final GameInviteBubbleChildView bubbleView;
    final ChatMessage message;
    final MessageListItem item;

    /**
     * The message and item are final. A recycled bubble needs a new listener to act on its new
     * message.
     */
    InviteClickListener(GameInviteBubbleChildView bubbleView, ChatMessage message, MessageListItem item) {
        this.bubbleView = bubbleView;
        this.message = message;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        bubbleView.onClickInvite(message, item);
    }
}
