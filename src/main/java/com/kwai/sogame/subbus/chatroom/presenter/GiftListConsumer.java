/*
 * Sends a loaded gift list to the presenter's view, and does nothing when the presenter holds no
 * view.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.sogame.subbus.gift.data.GiftInfo;
import com.kwai.sogame.subbus.gift.view.GiftPanelView;

import java.util.List;

import io.reactivex.functions.Consumer;

class GiftListConsumer implements Consumer<List<GiftInfo>> {

    final GiftPresenter presenter;

    GiftListConsumer(GiftPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(List<GiftInfo> list) throws Exception {
        handleGiftList(list);
    }

    /**
     * Both the reference and the view it holds are checked; the list goes to the view unchanged.
     */
    public void handleGiftList(List<GiftInfo> list) throws Exception {
        if (presenter.viewRef != null && presenter.viewRef.get() != null) {
            presenter.viewRef.get().showGiftList(list);
        }
    }
}
