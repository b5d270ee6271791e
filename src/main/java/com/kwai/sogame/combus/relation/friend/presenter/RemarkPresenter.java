/*
 * Updates a friend's remark on the io scheduler and reports the outcome to RemarkView on the main
 * thread. Both consumers end in deliverResult: a returned PacketResult is passed through as-is,
 * and any error is replaced by an error-code result. The view therefore handles success and
 * failure through the single onRemarkResult callback.
 */
package com.kwai.sogame.combus.relation.friend.presenter;

import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.combus.relation.friend.view.RemarkView;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;

public class RemarkPresenter {

    private WeakReference<RemarkView> viewRef = null;

    public RemarkPresenter(RemarkView view) {
        viewRef = new WeakReference<>(view);
    }

    public void updateRemark(final long uid, final String remark) {
        // With no view, there is nothing to bind the lifecycle to, so the update is not started at
        // all.
        if (viewRef == null || viewRef.get() == null) {
            return;
        }

        Observable.create(new RemarkUpdateSource(this, uid, remark))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().<Object>bindLifecycle())
                .subscribe(new RemarkResultConsumer(this), new RemarkErrorConsumer(this));
    }

    /**
     * Shared by both consumers. It checks the view again because the view may have been collected
     * during the request.
     */
    final void deliverResult(final PacketResult<String> result) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        viewRef.get().onRemarkResult(result);
    }

}
