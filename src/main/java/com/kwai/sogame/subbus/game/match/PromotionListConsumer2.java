/*
 * RxJava success callback that forwards each loaded promotion banner list to the presenter's view
 * through onBannersLoaded.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.combus.promotion.data.PromotionBanner;

import java.util.List;

//banner
class PromotionListConsumer2 implements io.reactivex.functions.Consumer<List<PromotionBanner>> {
    
    final GameHomePresenter2 manager;

    PromotionListConsumer2(GameHomePresenter2 manager) {
        this.manager = manager;
    }
    
    @Override
    public void accept(List<PromotionBanner> value) throws Exception {
        this.onPromotionLoaded(
            value
        );
    }


    public void onPromotionLoaded(List<PromotionBanner> list) throws Exception {
        // The list is handed over as received, with no copy and no check.
        manager.view.onBannersLoaded(list);
    }
}
