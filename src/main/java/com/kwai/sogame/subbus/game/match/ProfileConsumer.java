/*
 * Forwards each user profile unchanged to presenter.showUserProfile, which does the display work;
 * this consumer adds no checks of its own.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import io.reactivex.functions.Consumer;

class ProfileConsumer implements Consumer<UserProfile> {
    final GameResultPresenter presenter;

    ProfileConsumer(GameResultPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(UserProfile profile) throws Exception {
        handleProfile(profile);
    }

    public void handleProfile(UserProfile profile) throws Exception {
        presenter.showUserProfile(profile);
    }
}
