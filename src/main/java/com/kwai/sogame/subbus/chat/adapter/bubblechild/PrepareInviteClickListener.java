/*
 * Plain View.OnClickListener that sends a tap on a game invite bubble to
 * GameInviteBubbleChildView.prepareInviteAction, with the stored item and message.
 */
package com.kwai.sogame.subbus.chat.adapter.bubblechild;

import android.view.View;

import com.kwai.sogame.subbus.chat.adapter.MessageListItem;
import com.kwai.sogame.subbus.chat.data.ChatMessage;

class PrepareInviteClickListener implements View.OnClickListener {

    final GameInviteBubbleChildView bubbleView;
    final MessageListItem item;
    final ChatMessage message;

    /**
     * The list item comes before the message here, the same order prepareInviteAction takes them
     * in.
     */
    PrepareInviteClickListener(GameInviteBubbleChildView bubbleView, MessageListItem item, ChatMessage message) {
        this.bubbleView = bubbleView;
        this.item = item;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        bubbleView.prepareInviteAction(item, message);
    }
}
