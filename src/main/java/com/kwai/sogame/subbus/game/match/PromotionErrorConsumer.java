/*
 * Failure callback for the banner load: it hands the view a null banner list, so the view can tell
 * a failure from a loaded list.
 */
package com.kwai.sogame.subbus.game.match;

import java.util.List;

class PromotionErrorConsumer implements io.reactivex.functions.Consumer {

    final GameHomePresenter2 presenter;
    PromotionErrorConsumer(GameHomePresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        onPromotionError((Throwable) o);
    }

    /**
     * The throwable carries no message from PromotionBannerSource, so it is not read.
     */
    public void onPromotionError(Throwable throwable) throws Exception {
        presenter.view.onBannersLoaded((List) null);
    }
}
