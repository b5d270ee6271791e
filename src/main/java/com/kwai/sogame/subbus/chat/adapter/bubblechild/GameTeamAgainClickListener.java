/*
 * Click listener that passes a team bubble's play-again tap to
 * GameTeamInviteBubbleChildView.onClickAgainGame, using the message and item stored at
 * construction.
 */
package com.kwai.sogame.subbus.chat.adapter.bubblechild;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.subbus.chat.adapter.MessageListItem;
import com.kwai.sogame.subbus.chat.data.ChatMessage;

class GameTeamAgainClickListener extends SafeClickListener {

    final GameTeamInviteBubbleChildView bubbleView;
    final ChatMessage message;
    final MessageListItem item;

    /**
     * The fields are final, so the listener stays tied to one message. Rebinding a recycled bubble
     * requires a new instance.
     */
    GameTeamAgainClickListener(GameTeamInviteBubbleChildView bubbleView, ChatMessage message, MessageListItem item) {
        this.bubbleView = bubbleView;
        this.message = message;
        this.item = item;
    }

    @Override
    public void onSafeClick(View v) {
        bubbleView.onClickAgainGame(message, item);
    }
}
