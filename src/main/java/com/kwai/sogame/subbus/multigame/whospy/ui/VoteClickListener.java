/*
 * Forwards a click on the vote button to the user view's vote listener with that view's user id;
 * with no listener set, the click is ignored.
 */
package com.kwai.sogame.subbus.multigame.whospy.ui;

import android.view.View;

final class VoteClickListener implements View.OnClickListener {

    final WhoSpyUserView userView;

    VoteClickListener(WhoSpyUserView userView) {
        this.userView = userView;
    }

    @Override
    public void onClick(View v) {
        if (userView.voteListener != null) {
            userView.voteListener.onVote(userView.getUserId());
        }
    }
}
