/*
 * Rx map step that sends one attachment into the current chat session through ChatCloudStoreMgr,
 * on whatever thread it runs. It yields true when sent and false when the view is gone or
 * isSessionValid refuses.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.subbus.chat.cloud.ChatCloudStoreMgr;

class AttachmentSaveFunction implements io.reactivex.functions.Function {

  final ComposeMessagePresenter self;

  AttachmentSaveFunction(final ComposeMessagePresenter presenter) {
    self = presenter;
  }

  @Override
  public Object apply(Object o) throws Exception {
    return saveAttachment((Attachment) o);
  }

  public Boolean saveAttachment(Attachment attachment) throws Exception {

    if (self.isValid() && self.isSessionValid()) {

      ChatCloudStoreMgr.getInstance()
          .sendAttachmentMessage(
              attachment, self.viewRef.get().getSessionId(), self.viewRef.get().getTargetType());
      return true;
    } else {
      return false;
    }
  }
}
