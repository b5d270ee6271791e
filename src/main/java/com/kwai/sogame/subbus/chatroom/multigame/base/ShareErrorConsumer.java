/*
 * Error consumer for BasePresenter2.loadShareInfo: it logs the failure and calls showShareInfo
 * with null, so the view hears about the failed fetch.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class ShareErrorConsumer implements Consumer {

    final BasePresenter2 presenter;

    ShareErrorConsumer(BasePresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        handleError((Throwable) o);
    }

    public void handleError(Throwable throwable) throws Exception {
        // When the view has been collected, the logging is skipped along with the view call.
        if (presenter.viewRef == null || presenter.viewRef.get() == null) {
            return;
        }
        Logger.logException("BaseMultiGamePresenter", throwable);
        presenter.viewRef.get().showShareInfo(null);
    }
}
