/*
 * Error handler for a first-page search. If the view is attached and the failed keyword is still
 * current, the view gets onSearchResult(null). Errors for an older keyword are dropped.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

class SearchErrorConsumer implements io.reactivex.functions.Consumer {
    final KtvSearchPresenter presenter;
    final String keyword;

    SearchErrorConsumer(KtvSearchPresenter presenter, String keyword) {
        this.presenter = presenter;
        this.keyword = keyword;
    }

    @Override
    public void accept(Object o) throws Exception {
        onError((Throwable)o);
    }

    public void onError(Throwable e) throws Exception {
        if (presenter.isViewAttached()) {
            //由于是异步的，所以可能输了之后，才来结果，这里处理下
            if (presenter.currentSearch != null && presenter.currentSearch.first.equals(keyword)) {
                presenter.viewRef.get().onSearchResult(null);
            }
        }
    }
}
