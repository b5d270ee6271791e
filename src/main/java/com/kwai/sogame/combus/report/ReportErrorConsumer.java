/*
 * Turns any error from the report stream into a failed result with code -3 and a report-failed
 * message. It then hands that result to the presenter, so the view gets one callback for every
 * outcome.
 */
package com.kwai.sogame.combus.report;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.GlobalRawResponse;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class ReportErrorConsumer implements Consumer<Throwable> {

  final ReportPresenter presenter;

  ReportErrorConsumer(ReportPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void accept(@NonNull Throwable throwable) throws Exception {
    GlobalRawResponse response = new GlobalRawResponse();
    response.setErrorCode(-3);
    response.setMsg(GlobalData.app().getString(R.string.report_failed));
    presenter.setResultToView(response);
  }
}
