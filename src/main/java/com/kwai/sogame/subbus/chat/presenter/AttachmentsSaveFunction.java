/*
 * Rx map step that sends a batch of attachments to the current session and then reports a
 * photo-send statistic. The sent list arrives through apply, while the reported count comes from
 * the list given to the constructor; onAttachmentsLoaded passes the same list to both.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.subbus.chat.cloud.ChatCloudStoreMgr;
import com.kwai.sogame.subbus.chat.imagewatch.ChatStatisticsUtils;

import java.util.List;

class AttachmentsSaveFunction implements io.reactivex.functions.Function {

  final ComposeMessagePresenter self;

  final List attachments;

  final boolean isCamera;

  AttachmentsSaveFunction(ComposeMessagePresenter presenter, List list, boolean camera) {
    self = presenter;
    attachments = list;
    isCamera = camera;
  }

  @Override
  public Object apply(Object o) throws Exception {
    return saveAttachments((List<Attachment>) o);
  }

  public Boolean saveAttachments(List<Attachment> attachments) throws Exception {

    if (self.isValid() && self.isSessionValid()) {

      ChatCloudStoreMgr.getInstance()
          .sendAttachmentMessages(
              attachments, self.viewRef.get().getSessionId(), self.viewRef.get().getTargetType());

      // A null constructor list skips only the report; the batch has already been sent.
      if (null != this.attachments) {
        ChatStatisticsUtils.reportSendPhoto(this.attachments.size(), isCamera);
      }
      return true;

    } else {
      return false;
    }
  }
}
