/*
 * Forwards the promotion join-count entries from PromotionDetailSource to the view. This is the
 * success side of loadPromotionsByIds.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.combus.promotion.data.PromotionEntry;

import java.util.List;

class PromotionDetailConsumer implements io.reactivex.functions.Consumer {

    final GameHomePresenter2 presenter;

    PromotionDetailConsumer(GameHomePresenter2 presenter) {
        this.presenter = presenter;
    }

    /**
     * The cast assumes a List of PromotionEntry, which is the only type PromotionDetailSource
     * emits.
     */
    @Override
    public void accept(Object o) throws Exception {
        applyPromotionDetails((List<PromotionEntry>) o);
    }

    public void applyPromotionDetails(List<PromotionEntry> promotionList) throws Exception {
        this.presenter.view.onPromotionsLoaded(promotionList);
    }
}
