/*
 * Receives the feed notification status on the main thread and passes it to the presenter's view
 * through setBindResult, doing nothing if the view has already been collected.
 */
package com.kwai.sogame.combus.setting.bind;

import com.kwai.sogame.combus.setting.view.PhoneBindView;

import io.reactivex.functions.Consumer;

class FeedSwitchConsumer implements Consumer<Boolean> {
    final FeedNotificationPresenter presenter;

    FeedSwitchConsumer(FeedNotificationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Boolean isOpen) throws Exception {
        this.applyStatus(isOpen);
    }

    public void applyStatus(Boolean isOpen) throws Exception {
        if(this.presenter.isViewAttached()) {
            this.presenter.viewRef.get().setBindResult(isOpen);
        }

    }
}
