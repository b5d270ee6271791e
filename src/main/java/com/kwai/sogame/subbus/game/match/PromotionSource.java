/*
 * Observable source that emits the cached promotion banners once, or errors when no cache exists.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.combus.promotion.PromotionManager;
import com.kwai.sogame.combus.promotion.data.PromotionBanner;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.util.List;

class PromotionSource implements ObservableOnSubscribe<List<PromotionBanner>> {

    final GameHomePresenter2 presenter;

    PromotionSource(GameHomePresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<List<PromotionBanner>> s) throws Exception {
        // Only the cache is read; no request is made here.
        List<PromotionBanner> promotionList = PromotionManager.getInstance()
                .getCachedPromotions();
        if (!s.isDisposed()) {
            // Only null is an error. An empty list is still emitted and completes normally.
            if (promotionList != null) {
                s.onNext(promotionList);
                s.onComplete();
            } else {
                s.onError(new Throwable());
            }
        }
    }
}
