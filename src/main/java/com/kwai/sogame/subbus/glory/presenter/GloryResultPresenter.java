/*
 * Runs exchange and delete requests for a result view held by weak reference. Each call checks
 * that the view is reachable and passes its hash code to a source that calls GloryManager on the
 * long pool. The PacketResult then reaches onGloryResult or onGloryAction on the main thread
 * through a consumer pair. Both chains are bound with the view's bindLifecycle transformer.
 */
package com.kwai.sogame.subbus.glory.presenter;

import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.subbus.glory.view2.GloryResultView;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;

public class GloryResultPresenter {

    WeakReference<GloryResultView> viewRef = null;

    public GloryResultPresenter(GloryResultView view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * Shared guard used here and by all four result and delete consumers; it turns false once the
     * view is collected.
     */
    final boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    public void exchangeGlory(String gloryId, String successor) {
        if (!isViewAttached())
            return;
        // The hash of the current view instance travels with the request to GloryManager.
        int viewHash = viewRef.get().hashCode();
        Observable
                .create(new GloryExchangeSource(this, viewHash, gloryId, successor))
                .subscribeOn(RxSchedulers.longPool())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindLifecycle())
                .subscribe(new GloryResultConsumer(this), new GloryResultErrorConsumer(this));
    }

    public void deleteGlory(String gloryId) {
        if (!isViewAttached())
            return;
        int viewHash = viewRef.get().hashCode();
        Observable
                .create(new GloryDeleteSource(this, viewHash, gloryId))
                .subscribeOn(RxSchedulers.longPool())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindLifecycle())
                .subscribe(new GloryDeleteConsumer(this), new GloryDeleteErrorConsumer(this));
    }
}
