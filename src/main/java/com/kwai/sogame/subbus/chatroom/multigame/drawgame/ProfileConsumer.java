/*
 * Main-thread receiver for a loaded ProfileBrief: it passes the profile to
 * DrawResultDialog.showUserInfo only if the loader's dialog is still alive and showing, and drops
 * it otherwise.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import com.kwai.sogame.subbus.relation.ProfileBrief;

import io.reactivex.functions.Consumer;

class ProfileConsumer implements Consumer<ProfileBrief> {

    final ProfileLoader loader;

    ProfileConsumer(ProfileLoader loader) {
        this.loader = loader;
    }

    @Override
    public void accept(ProfileBrief profileBrief) throws Exception {
        handleProfile(profileBrief);
    }

    public void handleProfile(ProfileBrief profileInfo) {
        // Checked on delivery because the load is asynchronous, and the dialog may have been
        // dismissed or collected in the meantime.
        if (loader.activityRef == null
                || loader.activityRef.get() == null
                || !loader.activityRef.get().isShowing()) {
            return;
        }
        DrawResultDialog.showUserInfo(loader.activityRef.get(), profileInfo);
    }
}
