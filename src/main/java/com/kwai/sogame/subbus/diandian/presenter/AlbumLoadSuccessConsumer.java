/*
 * Success handler for the album save stream: if the view is still referenced, hides loading and
 * passes the Boolean save result to onSaveResult.
 */
package com.kwai.sogame.subbus.diandian.presenter;

import io.reactivex.functions.Consumer;

/**
 * 相册加载回调成功
 */
class AlbumLoadSuccessConsumer implements Consumer<Boolean> {
    final AlbumPresenter presenter;

    AlbumLoadSuccessConsumer(AlbumPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Boolean result) throws Exception {
        if (presenter.isViewAttached()) {
            presenter.viewRef.get().hideLoading();
            presenter.viewRef.get().onSaveResult(result);
        }
    }
}
