/*
 * Forwards the list from sendGiftWithMessage's source to the page's onGiftsUpdated on the main
 * thread; nothing happens once the view has been collected.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.sogame.subbus.gift.data.GiftInfo;

import java.util.List;

import io.reactivex.functions.Consumer;

class GiftUpdateConsumer implements Consumer<List<GiftInfo>> {
    final ChatGiftPresenter presenter;

    GiftUpdateConsumer(ChatGiftPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(List<GiftInfo> giftInfoList) throws Exception {
        onGiftsUpdated(giftInfoList);
    }

    public void onGiftsUpdated(List<GiftInfo> giftInfos) throws Exception {
        if (presenter.viewRef == null || presenter.viewRef.get() == null) {
            return;
        }
        presenter.viewRef.get().onGiftsUpdated(giftInfos);
    }
}
