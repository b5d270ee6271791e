/*
 * Success callback for the opponent profile load; it fills the fragment's avatar and nickname
 * views.
 */
package com.kwai.sogame.subbus.multigame.drawgame;

import com.kwai.sogame.combus.relation.profile.data.SimpleProfile;

import io.reactivex.functions.Consumer;

class ProfileLoadConsumer implements Consumer {
    final OppositeChoiceWordFragment fragment;

    ProfileLoadConsumer(OppositeChoiceWordFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void accept(Object o) throws Exception {
        onProfileLoaded((SimpleProfile)o);
    }

    public void onProfileLoaded(SimpleProfile o) throws Exception {
        // A null profile leaves both views unchanged.
        if (o != null) {
            fragment.avatarView.setSmallImage(o.getName());
            fragment.nickView.setText(o.getNickname());
            fragment.nickView.setVipStyle(true, 3, false);
            // Verified users get the VIP look applied; for others no reset is done here, so the
            // nickname keeps whatever style it had before.
            if (o.isVerified()) {
                fragment.nickView.applyVipStyle();
            }
        }
    }
}
