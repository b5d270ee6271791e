/*
 * Error handler for load-more requests. It casts the error to Throwable and ignores it, so a
 * failed page leaves both the list and currentSearch unchanged.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

class LoadMoreErrorConsumer implements io.reactivex.functions.Consumer {
    final KtvSearchPresenter presenter;

    LoadMoreErrorConsumer(KtvSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        onError((Throwable)o);
    }

    public void onError(Throwable e) throws Exception {
    }
}
