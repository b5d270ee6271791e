/*
 * Passes a loaded gift list to the page's onGiftListLoaded on the main thread, and does nothing if
 * the view has been collected. GiftListSource2 emits only non-empty lists, so an empty list never
 * arrives this way.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.sogame.subbus.gift.data.GiftInfo;

import java.util.List;

import io.reactivex.functions.Consumer;

class GiftListConsumer implements Consumer<List<GiftInfo>> {

    final ChatGiftPresenter presenter;

    GiftListConsumer(ChatGiftPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(List<GiftInfo> giftInfos) throws Exception {
        onGiftsLoaded(giftInfos);
    }

    public void onGiftsLoaded(List<GiftInfo> giftInfos) throws Exception {
        if (presenter.viewRef == null || presenter.viewRef.get() == null) {
            return;
        }
        presenter.viewRef.get().onGiftListLoaded(giftInfos);
    }
}
