package com.kwai.sogame.combus.setting.bind;

import com.kwai.sogame.combus.data.PbResult;

import io.reactivex.functions.Consumer;

/**
 * Handles a PbResult for a FeedNotificationPresenter request. With the view attached, it always
 * hides loading first. On success it sets the bind result to the enabled value captured at
 * construction; otherwise it shows the result's message as an error.
 */
class UnbindResultConsumer implements Consumer {
    final FeedNotificationPresenter presenter;
    final boolean enabled;

    UnbindResultConsumer(FeedNotificationPresenter presenter, boolean enabled) {
        this.presenter = presenter;
        this.enabled = enabled;
    }

    @Override
    public void accept(Object __) throws Exception {
        handleResult((PbResult) __);
    }
    public void handleResult(PbResult __) throws Exception {
            if (presenter.isViewAttached()) {
                presenter.viewRef.get().hideLoading();

                // With no view attached, the result is dropped without any UI change.
                if (__.isSuccess()) {
                    presenter.viewRef.get().setBindResult(enabled);

                } else {
                    presenter.viewRef.get().showBindError(__.getMessage());
                }
            }

    }
}
