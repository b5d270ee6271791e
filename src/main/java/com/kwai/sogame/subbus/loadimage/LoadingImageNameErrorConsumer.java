/*
 * Handles a failed image switch on the main thread. When the view is still held, it logs the error
 * message and asks the view to show a load error.
 */
package com.kwai.sogame.subbus.loadimage;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class LoadingImageNameErrorConsumer implements Consumer {

    final LoadingImagePresenter presenter;

    LoadingImageNameErrorConsumer(LoadingImagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object throwable) throws Exception {
        Throwable err = (Throwable) throwable;
        onNameError(err);
    }

    public void onNameError(Throwable throwable) throws Exception {
        if (!presenter.isViewAttached()) {
            return;
        }
        Logger.e(throwable.getMessage());
        presenter.viewRef.get().showLoadError();
    }
}
