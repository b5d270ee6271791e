/*
 * Click listener that hands a play-again tap to GameInviteBubbleChildView.onClickAgainGame, along
 * with the message and list item it was built with.
 */
package com.kwai.sogame.subbus.chat.adapter.bubblechild;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.subbus.chat.adapter.MessageListItem;
import com.kwai.sogame.subbus.chat.data.ChatMessage;

class GameInviteAgainClickListener extends SafeClickListener {

    final GameInviteBubbleChildView bubbleView;
    final ChatMessage message;
    final MessageListItem item;

    /**
     * All three references are final. The listener always acts on the message it was created for,
     * even if the view now shows another.
     */
    GameInviteAgainClickListener(GameInviteBubbleChildView bubbleView, ChatMessage message, MessageListItem item) {
        this.bubbleView = bubbleView;
        this.message = message;
        this.item = item;
    }

    @Override
    public void onSafeClick(View v) {
        bubbleView.onClickAgainGame(message, item);
    }
}
