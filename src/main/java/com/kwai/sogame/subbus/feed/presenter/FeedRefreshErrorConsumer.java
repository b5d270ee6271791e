/*
 * Refresh error consumer that casts the value to Throwable and, if the owner's view is still
 * referenced, calls showFeed(false, null); the error details are ignored.
 */
package com.kwai.sogame.subbus.feed.presenter;

class FeedRefreshErrorConsumer implements io.reactivex.functions.Consumer {
    final BasePresenter owner;

    FeedRefreshErrorConsumer(BasePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object o) throws Exception {
        onRefreshError((Throwable) o);
    }

    public void onRefreshError(Throwable throwable) throws Exception {
        if (owner.view == null || owner.view.get() == null) {
            return;
        }
        ((FeedListView) owner.view.get()).showFeed(false, null);
    }
}
