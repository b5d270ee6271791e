/*
 * Fills the result dialog's nickname and avatar from a loaded profile on the main thread; a null
 * profile leaves them untouched.
 */
package com.kwai.sogame.subbus.multigame.drawgame;

import com.kwai.sogame.combus.relation.profile.data.SimpleProfile;

import io.reactivex.functions.Consumer;

class ProfileConsumer implements Consumer<SimpleProfile> {
    final DrawResultDialog dialog;
    ProfileConsumer(DrawResultDialog drawResultDialog) {
        this.dialog=drawResultDialog;
    }

    @Override
    public void accept(SimpleProfile simpleProfile) throws Exception {
        onProfileLoaded(simpleProfile);
    }

    public void onProfileLoaded(SimpleProfile profile) throws Exception {
        if (profile != null) {
            dialog.nickView.setText(profile.getNickname());
            // VIP styling parameters are set for every profile, but applyVipStyle is called only
            // for verified ones.
            dialog.nickView.setVipStyle(true, 4, true);
            dialog.nickView.setPayFrom(9);
            if (profile.isVerified()) {
                dialog.nickView.applyVipStyle();
            }
            dialog.avatarView.setSmallImage(profile.getName());
        }
    }
}
