/*
 * Runs the blocking report request when the observable is subscribed, then emits the result once
 * and completes. A null result is turned into a stream error, which reaches `ReportErrorConsumer`.
 */
package com.kwai.sogame.combus.report;

import com.kwai.sogame.combus.data.GlobalRawResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

class ReportSubscriber implements ObservableOnSubscribe<GlobalRawResponse> {

  final ReportPresenter presenter;
  final String id;
  final int reportCategory;
  final int reportReason;
  final byte[] bizData;
  final int reportUserSource;

  ReportSubscriber(ReportPresenter presenter, String id, int reportCategory, int reportReason,
      byte[] bizData, int reportUserSource) {
    this.presenter = presenter;
    this.id = id;
    this.reportCategory = reportCategory;
    this.reportReason = reportReason;
    this.bizData = bizData;
    this.reportUserSource = reportUserSource;
  }

  @Override
  public void subscribe(@NonNull ObservableEmitter<GlobalRawResponse> emitter)
      throws Exception {
    // Any link failure is already folded into the returned result by `ReportBiz`, so it arrives
    // here as a value and not as an exception.
    GlobalRawResponse response = ReportBiz
        .sendReportRequest(id, reportCategory, reportReason,
            bizData, reportUserSource);
    // Nothing is emitted once the subscriber has been disposed, for example after the view's
    // lifecycle ended.
    if (response != null && !emitter.isDisposed()) {
      emitter.onNext(response);
      emitter.onComplete();
    } else if (!emitter.isDisposed()) {
      emitter.onError(new Throwable());
    }
  }
}
