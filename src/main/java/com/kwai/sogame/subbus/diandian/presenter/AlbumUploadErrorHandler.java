/*
 * Error handler for MyCardPresenter's save stream: logs the presenter tag, then, if the view is
 * still referenced, hides progress and reports a failed save.
 */
package com.kwai.sogame.subbus.diandian.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

/**
 * 上传错误回调
 */
class AlbumUploadErrorHandler implements Consumer<Throwable> {
    final MyCardPresenter presenter;

    AlbumUploadErrorHandler(MyCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable t) throws Exception {
        Logger.error(presenter.tag);
        if (presenter.isViewAttached()) {
            presenter.viewRef.get().hideProgress();
            presenter.viewRef.get().onSaveResult(false);
        }
    }
}
