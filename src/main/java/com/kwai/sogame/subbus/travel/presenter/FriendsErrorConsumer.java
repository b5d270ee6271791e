/*
 * On a friend-list failure, calls showInviteFriends with null on the map activity if it still
 * exists. The screen is thus told the load ended without data.
 */
package com.kwai.sogame.subbus.travel.presenter;

import io.reactivex.functions.Consumer;

class FriendsErrorConsumer implements Consumer<Throwable> {
    final TravelMapPresenter presenter;
    FriendsErrorConsumer(TravelMapPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        onFriendsError(throwable);
    }

    public void onFriendsError(Throwable throwable) throws Exception {
        if (presenter.activityRef == null || presenter.activityRef.get() == null) {
            return;
        }
        presenter.activityRef.get().showInviteFriends(null);
    }
}
