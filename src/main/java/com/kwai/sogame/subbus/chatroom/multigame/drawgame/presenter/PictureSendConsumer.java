/*
 * When the save signal arrives, forwards the upload details fixed at construction to the view's
 * onUploadSuccess. The emitted string itself is ignored.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame.presenter;

import com.kwai.sogame.subbus.multigame.drawgame.data.PictureRecord;

import io.reactivex.functions.Consumer;

class PictureSendConsumer implements Consumer<String>{

    final ChatDrawGuessPresenter presenter;

    final PictureRecord pictureRecord;

    final long userId;
    final String filePath;
    final String url;
    final String roomId;

    PictureSendConsumer(ChatDrawGuessPresenter presenter, long userId, String filePath, String url, PictureRecord pictureRecord, String roomId) {
        this.presenter = presenter;
        this.userId = userId;
        this.filePath = filePath;
        this.url = url;
        this.pictureRecord = pictureRecord;
        this.roomId = roomId;
    }

    /**
     * Implements Consumer.accept even without the annotation.
     */
    public void accept(String s) throws Exception {
        notifyPicture(s);
    }

    public void notifyPicture(String s) throws Exception {
        // If the view is gone, the notification is dropped and the details are not kept.
        if (presenter.viewRef == null || presenter.viewRef.get() == null){
            return;
        }
        presenter.viewRef.get().onUploadSuccess(userId, filePath, url, pictureRecord, roomId);
    }
}
