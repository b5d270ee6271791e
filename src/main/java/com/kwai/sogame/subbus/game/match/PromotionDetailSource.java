/*
 * Queries join counts for the given promotion ids off the main thread and emits the resulting list
 * once. A missing result, an unsuccessful result or a null list becomes an error, which
 * IgnoreErrorConsumer2 discards.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.promotion.PromotionManager;
import com.kwai.sogame.combus.promotion.data.PromotionEntry;

import io.reactivex.ObservableEmitter;
import io.reactivex.annotations.NonNull;

import java.util.List;

class PromotionDetailSource implements io.reactivex.ObservableOnSubscribe<List<PromotionEntry>> {

    final GameHomePresenter2 presenter;
    /**
     * Ids come from loadPromotionBanners and may contain null slots for null banners.
     */
    final String[] ids;

    PromotionDetailSource(GameHomePresenter2 presenter, String[] ids) {
        this.presenter = presenter;
        this.ids = ids;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<List<PromotionEntry>> e) throws Exception {

        PbResult<PromotionEntry> pbResult = PromotionManager.getInstance().getJoinCount(ids);
        // The disposed check comes last in the condition, and the inner check avoids signalling an
        // error to a subscriber that is already gone.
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
