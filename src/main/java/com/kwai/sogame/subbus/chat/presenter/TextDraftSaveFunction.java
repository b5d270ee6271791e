/*
 * Rx map step that sends the given string as a text message to the current session via
 * sendTextMessage. It returns true when sent and false when the view is gone or isSessionValid
 * refuses.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.sogame.subbus.chat.cloud.ChatCloudStoreMgr;

class TextDraftSaveFunction implements io.reactivex.functions.Function {

  final ComposeMessagePresenter self;

  TextDraftSaveFunction(ComposeMessagePresenter presenter) {
    self = presenter;
  }

  @Override
  public Object apply(Object o) throws Exception {
    return saveTextDraft((String) o);
  }

  public Boolean saveTextDraft(String text) throws Exception {

    if (self.isValid() && self.isSessionValid()) {

      ChatCloudStoreMgr.getInstance()
          .sendTextMessage(text, self.viewRef.get().getSessionId(),
              self.viewRef.get().getTargetType());
      return true;

    }
    {
      return false;
    }
  }
}
