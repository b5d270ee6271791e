/*
 * Observable source that makes the blocking report call when subscribed, on the scheduler that
 * subscribeOn chose, and turns its outcome into a single event.
 */
package com.kwai.sogame.combus.report;

import com.kwai.sogame.combus.data.PacketResult;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

class ReportSendSource implements ObservableOnSubscribe<PacketResult> {

    final ReportPresenter presenter;
    final String targetId;
    final int category;
    final int reportType;
    final byte[] reportData;
    final int from;

    ReportSendSource(ReportPresenter presenter, String targetId, int category, int reportType, byte[] reportData,
                     int from) {
        this.presenter = presenter;
        this.targetId = targetId;
        this.category = category;
        this.reportType = reportType;
        this.reportData = reportData;
        this.from = from;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<PacketResult> emitter) throws Exception {
        PacketResult packetResult = ReportSender.sendReport(targetId, category, reportType, reportData, from);
        // A non-null result is emitted and then completed. A null result becomes a bare Throwable,
        // which SendErrorConsumer replaces with its generic failure. Nothing is emitted once the
        // subscriber has disposed, for example after the activity's lifecycle ended.
        if (packetResult != null && !emitter.isDisposed()) {
            emitter.onNext(packetResult);
            emitter.onComplete();
        } else {
            if (!emitter.isDisposed()) {
                emitter.onError(new Throwable());
            }
        }
    }
}
