/*
 * Handles a failed bind on the main thread, whether it came from a null response or an exception
 * in the call. It logs the error and, if the view still exists, calls onBindError; the log is
 * written even when the view is gone.
 */
package com.kwai.sogame.combus.relation.friendrquest.presenter;

import android.support.annotation.NonNull;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class SnsBindErrorConsumer implements Consumer<Throwable> {
    final FriendSnsPresenter presenter;

    SnsBindErrorConsumer(FriendSnsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(@NonNull Throwable throwable) throws Exception {
        handleBindError(throwable);
    }

    public void handleBindError(@NonNull Throwable e) throws Exception {
        Logger.e(" bind Kwai error " + e);

        if (presenter.isViewAttached()) {
            presenter.view.get().onBindError();
        }
    }
}
