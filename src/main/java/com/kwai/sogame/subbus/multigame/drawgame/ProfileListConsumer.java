/*
 * Success callback for the game-over dialog's profile load: it stores the list on the dialog and
 * calls refresh, so each row rebinds and matches its uid against the new profiles.
 */
package com.kwai.sogame.subbus.multigame.drawgame;

import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import io.reactivex.functions.Consumer;

import java.util.List;

class ProfileListConsumer implements Consumer {
    final DrawGameOverDialog dialog;

    ProfileListConsumer(DrawGameOverDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void accept(Object o) throws Exception {
        onProfilesLoaded((List<UserProfile>) o);
    }

    public void onProfilesLoaded(List<UserProfile> o) throws Exception {
        dialog.profiles = o;
        dialog.refresh();
    }
}
