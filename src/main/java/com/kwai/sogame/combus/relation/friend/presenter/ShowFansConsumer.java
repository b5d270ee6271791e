/*
 * Hands each fans-list PacketResult unchanged to FansPresenter.showFans, whether it succeeded or
 * not.
 */
package com.kwai.sogame.combus.relation.friend.presenter;

import com.kwai.sogame.combus.data.PacketResult;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class ShowFansConsumer implements Consumer {

    final FansPresenter presenter;

    ShowFansConsumer(FansPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(@NonNull Object o) throws Exception {
        // Unchecked cast from the raw Consumer type. A non-PacketResult item throws
        // ClassCastException.
        handleResult((PacketResult) o);
    }

    public void handleResult(@NonNull PacketResult packetResult) throws Exception {
        presenter.showFans(packetResult);
    }

}
