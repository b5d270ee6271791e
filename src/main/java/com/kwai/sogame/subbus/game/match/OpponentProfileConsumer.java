/*
 * Shows the received profile and then the profile data from AccountHelper, both through the
 * controller's view reference, in that order.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import io.reactivex.functions.Consumer;

class OpponentProfileConsumer implements Consumer<UserProfile> {

    final MatchUserController presenter;

    OpponentProfileConsumer(MatchUserController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(UserProfile profile) throws Exception {
        presenter.viewRef.get().showProfile(profile);
        presenter.viewRef.get().showSelfProfile(AccountHelper.getProfileData());
    }
}
