/*
 * Error path for a FeedNotificationPresenter request. With the view attached, it hides the loading
 * indicator and shows a fixed empty-response message from resources.
 */
package com.kwai.sogame.combus.setting.bind;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.R;

import io.reactivex.functions.Consumer;

class ErrorConsumer implements Consumer {
    final FeedNotificationPresenter presenter;

    ErrorConsumer(FeedNotificationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object __) throws Exception {
        handleError((Throwable) __);
    }
    public void handleError(Throwable __) throws Exception {
            // The throwable is never read, so every error shows the same text.
            if (presenter.isViewAttached()) {
                presenter.viewRef.get().hideLoading();
                presenter.viewRef.get().showBindError(
                        AppContext.getContext().getString(R.string.common_response_null));
            }

    }
}
