/*
 * Plain View click listener for the pre-invite screen that finishes the activity only when the
 * tapped view is the back image.
 */
package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.sogame.R;

class PreInviteBackClickListener implements View.OnClickListener {
    final GamePreInviteFriendActivity activity;

    PreInviteBackClickListener(GamePreInviteFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Any other view id is ignored.
        if (id == R.id.img_preinvite_back) {
            activity.finish();
        }
    }
}
