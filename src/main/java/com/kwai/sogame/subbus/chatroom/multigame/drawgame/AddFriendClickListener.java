/*
 * Click handler for a ranking row's add-friend button: it forwards the row's userId to the
 * dialog's AddFriendListener, then logs a follow event for that user.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import android.view.View;

import com.kwai.sogame.combus.relation.RelationUtils;

class AddFriendClickListener implements View.OnClickListener {

    final GameOverDialog dialog;
    final long userId;

    AddFriendClickListener(GameOverDialog dialog, long userId) {
        this.dialog = dialog;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        // The listener is held weakly; if it is unset or already collected, the click does nothing
        // and no follow event is logged.
        if (dialog.listener == null || dialog.listener.get() == null) {
            return;
        }
        dialog.listener.get().onAddFriend(userId);
        RelationUtils.logFollowUser("2", null, "70", null, userId, null);
    }
}
