/*
 * Game-picker listener for an invite bubble: once a game is chosen, it looks up that game's info
 * and hands it to the bubble view to query the invite's status, together with the chat target and
 * the invite and message data captured at construction.
 */
package com.kwai.sogame.subbus.chat.adapter.bubblechild;

import com.kwai.sogame.subbus.chat.adapter.MessageListItem;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.data.GameInviteData;
import com.kwai.sogame.subbus.chat.view.GameSelectListener;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.playstation.ipc.PlayStationServerBinder;

class InviteGameCallback implements GameSelectListener {
    final BaseInviteBubbleChildView view;
    final MessageListItem item;
    final GameInviteData inviteData;
    final ChatMessage chatData;

    InviteGameCallback(BaseInviteBubbleChildView view, MessageListItem item, GameInviteData inviteData,
                       ChatMessage chatData) {
        this.view = view;
        this.item = item;
        this.inviteData = inviteData;
        this.chatData = chatData;
    }

    @Override
    public void onGameSelected(String gameCode) {
        // While the play-station binder reports being in the foreground, selections are dropped
        // and no status request is made.
        if (PlayStationServerBinder.getInstance().isInForeground()) {
            return;
        }

        GameInfo gameInfo = GameManager.getInstance().getGameInfo(gameCode);
        view.requestGameInviteStatus(item.getTargetInfo(), inviteData, gameInfo, chatData);
    }
}
