package com.kwai.sogame.subbus.game.adapter;

import android.view.View;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.relation.profile.data.Profile;

/**
 * Shared click handler for invite list rows. The row's Profile is read from the tag_item_data
 * keyed tag.
 */
class InviteFriendClickListener implements View.OnClickListener {

    final GamePreviewInviteFriendAdapter adapter;

    InviteFriendClickListener(GamePreviewInviteFriendAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Object object = v.getTag(R.id.tag_item_data);
        // Views whose tag is null or not a Profile are ignored.
        if (object instanceof Profile) {
            Profile userProfile = (Profile) object;
            if (v.getId() == R.id.img_item_gamepreview_invitefriend_avatar) {
                if (adapter.listener != null) {
                    adapter.listener.onAvatarClick(userProfile);
                }
            } else {
                // Any clicked view other than the avatar counts as an invite. Clicks are dropped
                // when no listener is set.
                if (adapter.listener != null) {
                    adapter.listener.onInviteClick(userProfile);
                }
            }
        }
    }
}
