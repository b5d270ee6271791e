/*
 * Handles a failed gift load: logs the error's message and tells the view to show a null gift
 * list.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.gift.view.GiftPanelView;

import io.reactivex.functions.Consumer;

class GiftLoadErrorConsumer implements Consumer<Throwable> {

    final GiftPresenter presenter;

    GiftLoadErrorConsumer(GiftPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        handleLoadError(throwable);
    }

    public void handleLoadError(Throwable throwable) throws Exception {
        Logger.e("ChatRoomGiftPresenter", throwable.getMessage());
        // The view is called only while the presenter still holds one.
        if (presenter.viewRef != null && presenter.viewRef.get() != null) {
            presenter.viewRef.get().showGiftList(null);
        }
    }
}
