/*
 * Error callback for the draft load. It only logs the throwable, so a failed load leaves the input
 * box and the draft fields as they were.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.annotations.NonNull;

class DraftErrorConsumer implements io.reactivex.functions.Consumer {

  final ComposeMessagePresenter self;

  DraftErrorConsumer(final ComposeMessagePresenter presenter) {
    self = presenter;
  }

  @Override
  public void accept(@NonNull Object throwable) throws Exception {
    onLoadError((Throwable) throwable);
  }

  public void onLoadError(@NonNull Throwable throwable) throws Exception {
    Logger.e("ComposeMessageFragmentP loadDraft error " + throwable);
  }
}
