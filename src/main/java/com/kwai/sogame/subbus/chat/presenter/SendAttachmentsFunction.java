/*
 * Rx mapping step that sends a batch of attachments for the view's session and uid. It then
 * reports a photo-send statistic with the batch size and the original-image flag. When the view is
 * gone it returns false without sending.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.subbus.chat.imagewatch.ChatStatisticsUtils;
import com.kwai.sogame.subbus.chat.cloud.TempChatRoomStore;

import java.util.List;

class SendAttachmentsFunction implements io.reactivex.functions.Function {
    final TempChatRoomMessagePresenter presenter;
    final List attachments;
    final boolean isOriginal;

    SendAttachmentsFunction(TempChatRoomMessagePresenter presenter, List list, boolean isOriginal) {
        this.presenter = presenter;
        this.attachments = list;
        this.isOriginal = isOriginal;
    }

    @Override
    public Object apply(Object key) throws Exception {
        return this.sendAttachments((List) key);
    }

    public Boolean sendAttachments(List<Attachment> list) throws Exception {

        if (!presenter.isPresenterValid()) {
            return false;
        }

        // Uses the list captured at construction, which onAttachmentsLoaded also passes as the
        // mapped item.
        TempChatRoomStore.getInstance().sendAttachments(attachments,
                presenter.viewRef.get().getSessionId(),
                presenter.viewRef.get().getUid());

        // Example: three attachments sent as originals report a count of 3 with true; a null list
        // skips the report.
        if (attachments != null) {
            final int imageCount = attachments.size();
            final boolean isOrig = isOriginal;
            ChatStatisticsUtils.reportSendPhoto(imageCount, isOrig);
        }
        return true;
    }
}
