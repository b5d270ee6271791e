/*
 * Success callback for the banner load: it passes the fetched banner list straight to the view on
 * the main thread.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.combus.promotion.data.PromotionBanner;

import java.util.List;

class PromotionListConsumer implements io.reactivex.functions.Consumer {

    final GameHomePresenter2 presenter;

   PromotionListConsumer(GameHomePresenter2 presenter) {
        this.presenter = presenter;
    }

    /**
     * An empty list is forwarded as is. Only failures produce the null that PromotionErrorConsumer
     * sends.
     */
    @Override
    public void accept(Object o) throws Exception {
        applyPromotions((List<PromotionBanner>) o);
    }

    public void applyPromotions(List<PromotionBanner> promotionBanners) throws Exception {
        presenter.view.onBannersLoaded(promotionBanners);
    }
}
