/*
 * Delivers a loaded list to the view on the main thread, and does nothing when the weakly held
 * view has already been collected.
 */
package com.kwai.sogame.subbus.loadimage;

import com.kwai.sogame.subbus.loadimage.model.LoadingImageList;

import io.reactivex.functions.Consumer;

class LoadingImageListSuccessConsumer implements Consumer {

    final LoadingImagePresenter presenter;

    LoadingImageListSuccessConsumer(LoadingImagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object listResponse) throws Exception {
        // The Consumer is raw, so the value arrives as Object. The cast relies on this consumer
        // being subscribed only to the list stream.
        LoadingImageList list = (LoadingImageList) listResponse;
        onListLoaded(list);
    }
    public void onListLoaded(LoadingImageList result) throws Exception {
        if (!presenter.isViewAttached()) {
            return;
        }
        presenter.viewRef.get().showImageList(result);
    }
}
