/*
 * Error callback for loadFriendData: it casts the argument to Throwable and logs its message, and
 * the view is not told.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.chat.components.log.Logger;

class ErrorLogConsumer implements io.reactivex.c.g {
  final ConversationPresenter presenter;

  ErrorLogConsumer(ConversationPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void accept(Object throwable) throws Exception {
    logError((Throwable) throwable);
  }

  public void logError(Throwable error) throws Exception {
    Logger.e(error.getMessage());
  }
}
