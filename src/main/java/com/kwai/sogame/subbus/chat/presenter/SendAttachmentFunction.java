/*
 * Rx mapping step that sends one attachment to the temp chat room store under the view's session
 * id and uid. It returns true when sent and false when the view is gone.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.subbus.chat.cloud.TempChatRoomStore;

class SendAttachmentFunction implements io.reactivex.functions.Function {
    final TempChatRoomMessagePresenter presenter;
    final Attachment attachment;

    SendAttachmentFunction(TempChatRoomMessagePresenter presenter, Attachment attachment) {
        this.presenter = presenter;
        this.attachment = attachment;
    }

    @Override
    public Object apply(Object key) throws Exception {
        return this.sendAttachment((Attachment) key);
    }

    public Boolean sendAttachment(Attachment attachment1) throws Exception {

        if (!presenter.isPresenterValid()) {
            return false;
        }

        // Sends the attachment captured at construction rather than the mapped item;
        // onAttachmentAdded passes the same object as both.
        TempChatRoomStore.getInstance().sendAttachment(this.attachment,
                presenter.viewRef.get().getSessionId(),
                presenter.viewRef.get().getUid());
        return true;
    }
}
