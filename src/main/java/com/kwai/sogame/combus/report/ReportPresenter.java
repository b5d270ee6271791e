/*
 * Links the activity to the network sender. sendReport builds an Observable from ReportSendSource,
 * runs it on the io scheduler and delivers the outcome on the main thread, bound to the view's
 * lifecycle. SendResultConsumer or SendErrorConsumer then receives the outcome, and both call back
 * into onResult.
 */
package com.kwai.sogame.combus.report;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.combus.relation.RelationUtils;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;

public class ReportPresenter {

    /**
     * A weak reference, so the presenter does not keep the activity reachable. Each entry point
     * returns early once it has been cleared.
     */
    private WeakReference<ReportView> viewRef = null;

    public ReportPresenter(ReportView view) {
        viewRef = new WeakReference<ReportView>(view);
    }

    public void sendReport(String targetId, int category, int reportType, byte[] bizData, int from, boolean forbid,
                           String userId) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Observable.create(new ReportSendSource(this, targetId, category, reportType, bizData, from))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread()).compose(viewRef.get().lifecycleProvider())
                .subscribe(new SendResultConsumer(this, userId, forbid), new SendErrorConsumer(this));
    }

    final void notifyRelationChanged(String targetId, boolean forbid) {

        if (forbid) {
            final long uid = NumberUtils.parseLong(targetId);
            // Only when forbid is set: the id is parsed to a long, and
            // RelationUtils.getUserProfile for it is handed to ThreadPools.executeLong.
            ThreadPools.executeLong(() -> {
                RelationUtils.getUserProfile(uid, false, true);
            });
        }
    }

    final void onResult(PacketResult result) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        viewRef.get().onReportResult(result);
    }

}
