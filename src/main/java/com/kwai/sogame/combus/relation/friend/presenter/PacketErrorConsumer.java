package com.kwai.sogame.combus.relation.friend.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class PacketErrorConsumer implements Consumer {
    final FansListPresenter parent;
    final String openId;

    PacketErrorConsumer(FansListPresenter parent, String openId) {
        this.parent = parent;
        this.openId = openId;
    }

    @Override
    public void accept(Object error) throws Exception {
        handleError((Throwable) error);
    }

    /**
     * Send errors, a missing response among them, are logged and reported like a null response.
     */
    public void handleError(Throwable error) throws Exception {
        Logger.exception(error);
        new PacketConsumer(parent, openId).handlePacket(null);
    }
}
