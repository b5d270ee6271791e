/*
 * Click listener for a team bubble's retry control. It calls the same
 * GameTeamInviteBubbleChildView.onClickAgainGame as the play-again listeners, with the captured
 * message and item.
 */
package com.kwai.sogame.subbus.chat.adapter.bubblechild;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.subbus.chat.adapter.MessageListItem;
import com.kwai.sogame.subbus.chat.data.ChatMessage;

class GameTeamAgainRetryListener extends SafeClickListener {

    final GameTeamInviteBubbleChildView bubbleView;
    final ChatMessage message;
    final MessageListItem item;

    /**
     * The message and item are fixed here. A bubble reused for another message needs a new
     * listener, or the retry acts on the old message.
     */
    GameTeamAgainRetryListener(GameTeamInviteBubbleChildView bubbleView, ChatMessage message, MessageListItem item) {
        this.bubbleView = bubbleView;
        this.message = message;
        this.item = item;
    }

    @Override
    public void onSafeClick(View v) {
        bubbleView.onClickAgainGame(message, item);
    }
}
