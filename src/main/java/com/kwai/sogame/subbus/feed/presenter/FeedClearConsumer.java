/*
 * RxJava consumer that takes a Throwable and answers it by showing a null item list on the owner's
 * FeedListView; it does nothing when the owner's view reference is null or cleared.
 */
package com.kwai.sogame.subbus.feed.presenter;

class FeedClearConsumer implements io.reactivex.functions.Consumer {
    final BasePresenter owner;

    FeedClearConsumer(BasePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object o) throws Exception {
        onClearFeed((Throwable) o);
    }

    public void onClearFeed(Throwable throwable) throws Exception {
        if (owner.view == null || owner.view.get() == null) {
            return;
        }
        ((FeedListView) owner.view.get()).showItems(null);
    }
}
