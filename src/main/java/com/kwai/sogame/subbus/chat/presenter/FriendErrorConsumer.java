/*
 * Error callback for loadFriendDataWithMissing: it logs the message and, if the view is still
 * attached, reports every requested id as missing, since no data arrived.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.chat.components.log.Logger;

import java.util.List;

class FriendErrorConsumer implements io.reactivex.c.g {
  final ConversationPresenter presenter;

  final List ids;

  FriendErrorConsumer(ConversationPresenter presenter, List ids) {
    this.presenter = presenter;
    this.ids = ids;
  }

  @Override
  public void accept(Object throwable) throws Exception {
    logFriendLoadError((Throwable) throwable);
  }

  public void logFriendLoadError(Throwable error) throws Exception {
    Logger.e(error.getMessage());
    if (presenter.isViewAttached()) {
      presenter.viewRef.get().onFriendDataMissing(ids);
    }
  }
}
