/*
 * Takes a combined profiles-and-levels result and shows the other members with their levels on the
 * match task's view.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.subbus.game.data.GameProfileData;

import io.reactivex.functions.Consumer;

class FriendsLevelsConsumer implements Consumer<GameProfileData> {

    final GameMatchTask presenter;

    FriendsLevelsConsumer(GameMatchTask presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(GameProfileData gameProfileData) throws Exception {
        onFriendsAndLevels(gameProfileData);
    }

    public void onFriendsAndLevels(GameProfileData gameProfileData) throws Exception {
        // Both fields go straight to the view with no emptiness check, so an empty profile list is
        // still passed on.
        presenter.view.showOtherMember(gameProfileData.profiles, gameProfileData.levelInfos);
    }
}
