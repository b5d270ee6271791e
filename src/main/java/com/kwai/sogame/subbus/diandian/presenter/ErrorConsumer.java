/*
 * Error handler for the card load in MyCardPresenter.loadCards. It logs the presenter's tag and,
 * if the view is still reachable, stops the view's refresh indicator so a failed load does not
 * leave it spinning.
 */
package com.kwai.sogame.subbus.diandian.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class ErrorConsumer implements Consumer<Throwable> {

    final MyCardPresenter presenter;

    ErrorConsumer(MyCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        onError(throwable);
    }

    public void onError(Throwable throwable) throws Exception {
        Logger.error(presenter.tag);
        if (presenter.isViewAttached()) {
            presenter.viewRef.get().setRefreshing(false);
        }
    }
}
