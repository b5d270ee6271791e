/*
 * Receives a failed list request on the main thread. If the view is still held, it passes null to
 * showImageList, the same call a successful list uses.
 */
package com.kwai.sogame.subbus.loadimage;

import io.reactivex.functions.Consumer;

class LoadingImageListErrorConsumer implements Consumer {

    final LoadingImagePresenter presenter;

    LoadingImageListErrorConsumer(LoadingImagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object throwable) throws Exception {
        Throwable err = (Throwable) throwable;
        onListError(err);
    }
    public void onListError(Throwable throwable) throws Exception {
        if (!presenter.isViewAttached()) {
            return;
        }
        presenter.viewRef.get().showImageList(null);
    }
}
