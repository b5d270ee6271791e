/*
 * Receives the filtered friend list from FriendsSource and shows it through the map activity's
 * showInviteFriends. Delivery is skipped once the activity is gone.
 */
package com.kwai.sogame.subbus.travel.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.travel.data.TravelFriend;

import java.util.List;

import io.reactivex.functions.Consumer;

class FriendsConsumer implements Consumer<List<TravelFriend>> {
    final TravelMapPresenter presenter;
    FriendsConsumer(TravelMapPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(List<TravelFriend> friends) throws Exception {
        onFriendsReceived(friends);
    }

    public void onFriendsReceived(List<TravelFriend> friends) throws Exception {
        // This is logged before the activity check, so it also records deliveries that end up
        // discarded.
        Logger.debug("recv Friends");
        if (presenter.activityRef == null || presenter.activityRef.get() == null) {
            return;
        }
        presenter.activityRef.get().showInviteFriends(friends);
    }
}
