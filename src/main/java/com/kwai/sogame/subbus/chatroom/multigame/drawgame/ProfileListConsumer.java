/*
 * Rx consumer that stores the loaded profiles on the game over dialog and then refreshes its score
 * list.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import java.util.List;

import io.reactivex.functions.Consumer;

class ProfileListConsumer implements Consumer<List<UserProfile>> {
    final DrawGameOverDialog dialog;

    ProfileListConsumer(DrawGameOverDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void accept(List<UserProfile> userProfiles) throws Exception {
        dialog.profiles = userProfiles;
        dialog.notifyScoresChanged();
    }
}
