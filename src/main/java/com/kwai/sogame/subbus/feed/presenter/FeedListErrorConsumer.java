/*
 * Error consumer that casts the value to Throwable and, while the owner's view is still held,
 * calls showFeed(false, null); the throwable's content is not read.
 */
package com.kwai.sogame.subbus.feed.presenter;

class FeedListErrorConsumer implements io.reactivex.functions.Consumer {
    final BasePresenter owner;

    FeedListErrorConsumer(BasePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object o) throws Exception {
        onLoadError((Throwable) o);
    }

    public void onLoadError(Throwable throwable) throws Exception {
        if (owner.view == null || owner.view.get() == null) {
            return;
        }
        ((FeedListView) owner.view.get()).showFeed(false, null);
    }
}
