/*
 * Click listener that sends a bubble's play-again tap to
 * GameInviteBubbleChildView.onClickAgainGame, with the message and list item it captured.
 */
package com.kwai.sogame.subbus.chat.adapter.bubblechild;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.subbus.chat.adapter.MessageListItem;
import com.kwai.sogame.subbus.chat.data.ChatMessage;

class GameInviteAgainActionListener extends SafeClickListener {

    final GameInviteBubbleChildView bubbleView;
    final ChatMessage message;
    final MessageListItem item;

    /**
     * The message and item are fixed at construction. A rebound bubble needs a new listener, or
     * the old message is passed on.
     */
    GameInviteAgainActionListener(GameInviteBubbleChildView bubbleView, ChatMessage message, MessageListItem item) {
        this.bubbleView = bubbleView;
        this.message = message;
        this.item = item;
    }

    @Override
    public void onSafeClick(View v) {
        bubbleView.onClickAgainGame(message, item);
    }
}
