/*
 * Click handler bound to one friend on the result screen: it accepts a play-again with that friend
 * through the presenter, but only when GameManager reports the game available for the friend id;
 * otherwise the tap does nothing.
 */
package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.subbus.game.GameManager;

class NewGameResultInviteListener extends SafeClickListener {

    final NewGameResultFragment fragment;
    final String friendId;
    final String friendName;

    NewGameResultInviteListener(NewGameResultFragment fragment, String friendId, String friendName) {
        this.fragment = fragment;
        this.friendId = friendId;
        this.friendName = friendName;
    }

    @Override
    public void onSafeClick(View v) {
        if (GameManager.getInstance().isGameAvailable(friendId)) {
            // The arguments go name first and id second, the reverse of the constructor order.
            fragment.presenter.acceptPlayAgain(friendName, friendId);
        }
    }
}
