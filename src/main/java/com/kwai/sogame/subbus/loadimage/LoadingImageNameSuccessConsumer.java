/*
 * Passes the applied image name back to the view on the main thread once a switch succeeds, and
 * drops it when the weakly held view is gone.
 */
package com.kwai.sogame.subbus.loadimage;

import io.reactivex.functions.Consumer;

class LoadingImageNameSuccessConsumer implements Consumer {

    final LoadingImagePresenter presenter;

    LoadingImageNameSuccessConsumer(LoadingImagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object nameResponse) throws Exception {
        String name = (String) nameResponse;
        onNameLoaded(name);
    }

    public void onNameLoaded(String result) throws Exception {
        if (!presenter.isViewAttached()) {
            return;
        }
        presenter.viewRef.get().showImageName(result);
    }

}
