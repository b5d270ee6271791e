/*
 * Receives an Attachment from an RxJava stream and passes it to the ChatRoomPresenter's view
 * through showAttachment. Nothing happens when the weak reference is unset or its view has been
 * collected. Because the raw Consumer type delivers items as Object, any other item type fails the
 * cast with a ClassCastException.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.sogame.combus.attachment.Attachment;

import io.reactivex.functions.Consumer;

class BackgroundAttachmentConsumer implements Consumer {
    final ChatRoomPresenter presenter;

    BackgroundAttachmentConsumer(ChatRoomPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object value) throws Exception {
        handleAttachment((Attachment) value);
    }

    public void handleAttachment(Attachment attachment) throws Exception {
        if ((presenter.viewRef != null) && (presenter.viewRef.get() != null)) {
            presenter.viewRef.get().showAttachment(attachment);
        }
    }
}
