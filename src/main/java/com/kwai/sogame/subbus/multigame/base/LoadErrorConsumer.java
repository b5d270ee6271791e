/*
 * Rx error callback that casts the item to Throwable and logs it under the presenter's tag. It
 * then tells the view held in the presenter's viewRef to stop showing loading.
 */
package com.kwai.sogame.subbus.multigame.base;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class LoadErrorConsumer implements Consumer {

    final MultiGamePresenter presenter;

    LoadErrorConsumer(MultiGamePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        handleError((Throwable) o);
    }

    public void handleError(Throwable throwable) throws Exception {
        Logger.logTagException("BaseMultiGamePresenter", throwable);
        presenter.viewRef.get().setLoading(false);
    }
}
