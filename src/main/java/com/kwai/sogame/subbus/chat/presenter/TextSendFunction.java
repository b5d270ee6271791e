/*
 * Rx map step that sends an audio message: the incoming string goes to sendAudioMessage together
 * with the totalProgress value stored as duration. It returns true when sent and false when the
 * view is gone or isSessionValid refuses.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.sogame.subbus.chat.cloud.ChatCloudStoreMgr;

class TextSendFunction implements io.reactivex.functions.Function {

  final ComposeMessagePresenter self;

  final int duration;

  TextSendFunction(ComposeMessagePresenter presenter, int totalProgress) {
    self = presenter;
    duration = totalProgress;
  }

  @Override
  public Object apply(Object o) throws Exception {
    return saveTextDraftWithType((String) o);
  }

  public Boolean saveTextDraftWithType(String text) throws Exception {

    if (self.isValid() && self.isSessionValid()) {

      ChatCloudStoreMgr.getInstance()
          .sendAudioMessage(
              text, duration, self.viewRef.get().getSessionId(), self.viewRef.get().getTargetType());
      return true;

    } else {

      return false;
    }


  }
}
