/*
 * Hands each followers-list PacketResult unchanged to FansPresenter.showFollowers, whatever its
 * success state.
 */
package com.kwai.sogame.combus.relation.friend.presenter;

import com.kwai.sogame.combus.data.PacketResult;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class ShowFollowersConsumer implements Consumer {

    final FansPresenter presenter;

    ShowFollowersConsumer(FansPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(@NonNull Object o) throws Exception {
        // The cast is required by the raw Consumer type. Any other item type throws
        // ClassCastException.
        handleResult((PacketResult) o);
    }

    public void handleResult(@NonNull PacketResult packetResult) throws Exception {
        presenter.showFollowers(packetResult);
    }

}
