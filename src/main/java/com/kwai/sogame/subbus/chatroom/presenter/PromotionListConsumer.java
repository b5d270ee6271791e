/*
 * Passes the emitted promotion banner list to the presenter's view for display, but only while the
 * presenter reports that view alive; if the view is gone, the list is dropped.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.sogame.combus.promotion.data.PromotionBanner;

import java.util.List;

import io.reactivex.functions.Consumer;

class PromotionListConsumer implements Consumer<List<PromotionBanner>> {
    final ChatRoomDataPresenter presenter;
    PromotionListConsumer(ChatRoomDataPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(List<PromotionBanner> promotionBannerList) throws Exception {
        if (presenter.isViewAlive()) {
            presenter.viewRef.get().showPromotionItems(promotionBannerList);
        }
    }
}
