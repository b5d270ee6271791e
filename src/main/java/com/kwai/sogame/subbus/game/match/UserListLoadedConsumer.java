/*
 * Success consumer for the zipped user-details load that passes the combined list to the
 * presenter, which shows it if the view is still attached. An empty list, as when UserCombiner
 * skipped every user, is passed on unchanged.
 */
package com.kwai.sogame.subbus.game.match;

import io.reactivex.functions.Consumer;

import java.util.List;

class UserListLoadedConsumer implements Consumer<List<com.kwai.sogame.subbus.game.data.UserGameProfile>> {
    UserListLoadedConsumer(final GameUserPresenter owner) {
        this.owner = owner;
    }

    private final GameUserPresenter owner;

    @Override
    public void accept(final List<com.kwai.sogame.subbus.game.data.UserGameProfile> userGameProfiles) throws Exception {
        onUserListLoaded(userGameProfiles);
    }

    public void onUserListLoaded(final List<com.kwai.sogame.subbus.game.data.UserGameProfile> userGameProfiles) throws Exception {
        owner.deliverUserList(userGameProfiles);
    }
}
