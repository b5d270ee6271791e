package com.kwai.sogame.combus.relation.friend.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class PacketErrorConsumer implements Consumer {
    final FansListPresenter parent;

    PacketErrorConsumer(FansListPresenter parent) {
        this.parent = parent;
    }

    @Override
    public void accept(Object error) throws Exception {
        handleError((Throwable) error);
    }

    /**
     * Send errors are only logged; the view gets no onSearchResult for them.
     */
    public void handleError(Throwable error) throws Exception {
        Logger.exception(error);
    }
}
