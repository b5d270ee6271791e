/*
 * Click handler for a player row in the game over dialog. It passes that row's user id to the
 * dialog listener obtained through get(), then reports a follow event for the same user.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import android.view.View;

import com.kwai.sogame.combus.relation.RelationUtils;

class PlayerClickListener implements View.OnClickListener {
    final DrawGameOverDialog gameOverDialog;
    final long userId;

    PlayerClickListener(DrawGameOverDialog gameOverDialog, long userId) {
        this.gameOverDialog = gameOverDialog;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        // If there is no listener or get() returns null, the follow event is not reported either.
        if (gameOverDialog.listener != null && gameOverDialog.listener.get() != null) {
            gameOverDialog.listener.get().onUserCleared(userId);
            // The event is reported only after the listener has been told.
            RelationUtils.reportFollowEvent("2", null, "70", null, userId, null);
        }
    }
}
