/*
 * Saves a drawn bitmap as a JPEG at filePath and records its absolute path on the shared
 * pictureRecord. When AccountManager reports userId as the current account, it also starts an
 * upload on ThreadPools.executeLong, which reports back through PictureUploadCallback. The emitted
 * empty string only means the local file is saved. It is sent without waiting for the upload, so
 * picUrl may still be unset when subscribers react.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame.presenter;

import android.graphics.Bitmap;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.myshare.base.util.BitmapUtils;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.net.upload.FileUploadService;
import com.kwai.sogame.subbus.multigame.drawgame.data.PictureRecord;

import java.io.File;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class BitmapSaveAndUpload implements ObservableOnSubscribe<String> {

    final Bitmap bitmap;

    final String filePath;

    final PictureRecord pictureRecord;

    final long userId;
    final String roomId;

    final ChatDrawGuessPresenter presenter;

    BitmapSaveAndUpload(ChatDrawGuessPresenter presenter,Bitmap bitmap, String filePath, PictureRecord pictureRecord, long userId, String roomId) {
        this.presenter = presenter;
        this.bitmap = bitmap;
        this.filePath = filePath;
        this.pictureRecord = pictureRecord;
        this.userId = userId;
        this.roomId = roomId;
    }

    @Override
    public void subscribe(ObservableEmitter<String> e) throws Exception {
        Attachment attachment = new Attachment();
        attachment.height = bitmap.getHeight();
        attachment.width = bitmap.getWidth();
        attachment.mimeType = "image/bmp";
        final File destFile = new File(filePath);
        // saveBitmap runs synchronously on the subscribing thread. localPath is set before
        // anything is emitted, so downstream consumers already see it.
        File localFile = BitmapUtils.saveBitmap(bitmap, destFile, Bitmap.CompressFormat.JPEG);
        pictureRecord.localPath = localFile.getAbsolutePath();
        Logger.debug("ChatDrawGuessInGamePresenter", "localFile:" + localFile);
        if (AccountManager.getInstance().isUserId(userId)) {
            Logger.debug("ChatDrawGuessInGamePresenter", "uploadPic");
            // The upload reads filePath, the file just written. The callback receives this
            // instance and the same pictureRecord, so a later success writes picUrl onto the
            // record the subscriber already holds.
            ThreadPools.executeLong(() ->
                FileUploadService.uploadFile(filePath, "jpg", "image/jpg", "0",
                        new PictureUploadCallback(this, roomId, userId, pictureRecord))
            );
        }
        // After disposal nothing is emitted, but the file stays saved and any upload already
        // started keeps running.
        if (!e.isDisposed()){
            e.onNext("");
            e.onComplete();
        }
    }
}
