/*
 * Closes the view's loading dialog after a successful publish if the view still exists; the
 * emitted FeedItemRecord is not read.
 */
package com.kwai.sogame.subbus.feed.publish.presenter;

import com.kwai.sogame.subbus.feed.model.FeedItemRecord;

class PublishDoneAcceptor implements io.reactivex.functions.Consumer<FeedItemRecord> {

    final PublishPresenter presenter;

    PublishDoneAcceptor(PublishPresenter publisher) {
        presenter = publisher;
    }

    @Override
    public void accept(FeedItemRecord t) throws Exception {
        this.onPublishDone(t);
    }

    public void onPublishDone(FeedItemRecord feedItemRecord) throws Exception {
        if (presenter.viewRef == null || presenter.viewRef.get() == null) return;

        presenter.viewRef.get().dismissLoadingDialog();
    }
}
