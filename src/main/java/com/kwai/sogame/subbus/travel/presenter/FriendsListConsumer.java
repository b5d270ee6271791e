/*
 * Hands the loaded friend list to the invite activity's showList. It reads the weak reference
 * directly and passes on whatever list arrives.
 */
package com.kwai.sogame.subbus.travel.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.travel.data.TravelFriend;

import java.util.List;

import io.reactivex.functions.Consumer;

class FriendsListConsumer implements Consumer<List<TravelFriend>> {
    final TravelInvitePresenter presenter;
    FriendsListConsumer(TravelInvitePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(List<TravelFriend> list) throws Exception {
        onFriendsListReceived(list);
    }

    public void onFriendsListReceived(List<TravelFriend> list) throws Exception {
        Logger.debug("recv Friends");
        presenter.view.get().showList(list);
    }
}
