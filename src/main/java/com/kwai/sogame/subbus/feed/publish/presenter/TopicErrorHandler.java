/*
 * Logs a failed topic search; unlike CityErrorHandler, it sends nothing to the view, so the view
 * is left unchanged.
 */
package com.kwai.sogame.subbus.feed.publish.presenter;

import com.kwai.chat.components.log.Logger;

class TopicErrorHandler implements io.reactivex.functions.Consumer<Throwable> {

    final PublishPresenter presenter;

    TopicErrorHandler(PublishPresenter publisher) {
        presenter = publisher;
    }

    @Override
    public void accept(Throwable t) throws Exception {
        this.onTopicsError(t);
    }

    public void onTopicsError(Throwable t) throws Exception {
        Logger.e("FeedPublishPresenter", t.getMessage());
    }
}
