/*
 * Delivers the loaded friend profiles to the weakly held GameFriendView. If the view has been
 * collected, the list is dropped.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;

class PreInviteFriendsConsumer implements Consumer<List<UserProfile>> {

    final GamePreInvitePresenter presenter;

    PreInviteFriendsConsumer(GamePreInvitePresenter p) {
        presenter = p;
    }

    @Override
    public void accept(@NonNull List<UserProfile> userProfiles) throws Exception {
        onPreInviteFriends(userProfiles);
    }

    /**
     * When the list comes from PreInviteFriendsSource it is never empty, since an empty result is
     * turned into an error there.
     */
    public void onPreInviteFriends(@NonNull List<UserProfile> userProfiles) throws Exception {
        if (presenter.isViewGone()) {
            return;
        }
        presenter.view.get().onFriendsLoaded(userProfiles);
    }
}
