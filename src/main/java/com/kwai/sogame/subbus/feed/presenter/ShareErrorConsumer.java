/*
 * Error handler for a share request. It logs the error message under the presenter's tag and calls
 * the view with null share info.
 */
package com.kwai.sogame.subbus.feed.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class ShareErrorConsumer implements Consumer<Throwable>  {
    final FeedOperatePresenter presenter;

    ShareErrorConsumer(FeedOperatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        onShareError(e);
    }

    public void onShareError(Throwable throwable) throws Exception {
        Logger.e(FeedOperatePresenter.TAG, throwable.getMessage());
        if (presenter.viewRef != null && presenter.viewRef.get() != null) {
            // null is what the view receives when a share fails, so showShareInfo must accept
            // null.
            presenter.viewRef.get().showShareInfo(null);
        }
    }
}
