/*
 * Forwards each report result to the presenter. If the report succeeded, it also asks the
 * presenter to block the reported user when `needBlock` is set.
 */
package com.kwai.sogame.combus.report;

import com.kwai.sogame.combus.data.GlobalRawResponse;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class ReportResponseConsumer implements Consumer<GlobalRawResponse> {

  final ReportPresenter presenter;
  final String userId;
  final boolean needBlock;

  ReportResponseConsumer(ReportPresenter presenter, String userId, boolean needBlock) {
    this.presenter = presenter;
    this.userId = userId;
    this.needBlock = needBlock;
  }

  @Override
  public void accept(@NonNull GlobalRawResponse response) throws Exception {
    presenter.setResultToView(response);
    // Blocking waits for a successful report, so a failed report never triggers it; the flag is
    // passed on as is.
    if (response.isSuccess()) {
      presenter.blockUser(userId, needBlock);
    }
  }
}
