/*
 * Error handler for FansListPresenter.loadFans and loadMore. It only logs the throwable and does
 * not call the view at all.
 */
package com.kwai.sogame.combus.relation.friend.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class AuthLogConsumer implements Consumer {
    final FansListPresenter parent;

    AuthLogConsumer(FansListPresenter parent) {
        this.parent = parent;
    }

    @Override
    public void accept(Object error) throws Exception {
        handleError((Throwable) error);
    }

    public void handleError(Throwable error) throws Exception {
        Logger.exception(error);
    }
}
