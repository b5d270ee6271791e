/*
 * Error handler for the album save stream: logs the throwable under the presenter's tag and, if
 * the view is still referenced, hides loading and reports a failed save.
 */
package com.kwai.sogame.subbus.diandian.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

/**
 * 相册加载回调失败
 */
class AlbumLoadErrorConsumer implements Consumer<Throwable> {
    final AlbumPresenter presenter;

    AlbumLoadErrorConsumer(AlbumPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable t) throws Exception {
        Logger.log(presenter.tag, String.valueOf(t));
        if (presenter.isViewAttached()) {
            presenter.viewRef.get().hideLoading();
            presenter.viewRef.get().onSaveResult(false);
        }
    }
}
