/*
 * Fetches the promotion banner list on a background thread and emits it once. A null result, an
 * unsuccessful result or a null data list becomes an empty-message error, which
 * PromotionErrorConsumer handles.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.promotion.PromotionManager;
import com.kwai.sogame.combus.promotion.data.PromotionBanner;

import io.reactivex.ObservableEmitter;
import io.reactivex.annotations.NonNull;

import java.util.List;

class PromotionBannerSource implements io.reactivex.ObservableOnSubscribe<List<PromotionBanner>> {

    final GameHomePresenter2 presenter;

    PromotionBannerSource(GameHomePresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<List<PromotionBanner>> e) throws Exception {
        PbResult<PromotionBanner> pbResult = PromotionManager.getInstance().fetchPromotions();
        // A successful empty list is still emitted as success. The disposed check keeps anything
        // from being sent after the fragment is destroyed.
        if (pbResult == null || !pbResult.isSuccess()
                || pbResult.getDataList() == null || e.isDisposed()) {
            if (!e.isDisposed()) {
                e.onError(new Throwable());
            }
        } else {
            e.onNext(pbResult.getDataList());
            e.onComplete();
        }
    }
}
