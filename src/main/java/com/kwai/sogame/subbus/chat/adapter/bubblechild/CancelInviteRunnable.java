/*
 * Runs the cancellation of a game invite shown in an invite bubble. It reads the invite data from
 * the original message, redraws the bubble from the updated message, sends a cancel statistic
 * tagged with the room id, and then drops the invite from GameManager.
 */
package com.kwai.sogame.subbus.chat.adapter.bubblechild;

import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.data.GameInviteData;
import com.kwai.sogame.subbus.game.GameManager;

class CancelInviteRunnable implements Runnable {

    final BaseInviteBubbleChildView view;
    final ChatMessage message;
    final ChatMessage updatedMessage;

    CancelInviteRunnable(BaseInviteBubbleChildView view, ChatMessage message, ChatMessage updatedMessage) {
        this.view = view;
        this.message = message;
        this.updatedMessage = updatedMessage;
    }

    @Override
    public void run() {
        // The message content must be a GameInviteData, or this cast throws ClassCastException
        // before the view or GameManager is touched.
        GameInviteData inviteData = (GameInviteData) message.getContent();
        view.updateInviteState(updatedMessage, inviteData);
        GameManager.getInstance().reportInviteStatistics("GAME_INVITE_CANCEL_USER", inviteData.roomId);
        // The invite is removed by the string getInviteText builds from the same inviteData.
        GameManager.getInstance().removeGameInvite(view.getInviteText(inviteData));
    }

}
