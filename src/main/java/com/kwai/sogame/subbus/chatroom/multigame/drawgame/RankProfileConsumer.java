/*
 * Main-thread receiver of the ranking profile list: stores it on the GameOverDialog, replacing any
 * earlier list, and refreshes so rows rebind with gender, avatar and nickname.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import com.kwai.sogame.subbus.relation.profile.data.UserProfile;

import java.util.ArrayList;

import io.reactivex.functions.Consumer;

class RankProfileConsumer implements Consumer<ArrayList<UserProfile>> {

    final GameOverDialog dialog;

    RankProfileConsumer(GameOverDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void accept(ArrayList<UserProfile> userProfile) throws Exception {
        handleProfiles(userProfile);
    }

    public void handleProfiles(ArrayList<UserProfile> profiles) {
        dialog.profiles = profiles;
        dialog.refresh();
    }
}
