/*
 * Runs on the io scheduler to write the drawn bitmap as a JPEG to the cache path and store its
 * absolute path on the PictureRecord. For the current user's picture it also starts a background
 * upload, whose outcome goes to BitmapUploadCallback. The Rx stream then emits one empty string
 * and completes without waiting for the upload, so the downstream consumer only sees that the
 * local save is done.
 */
package com.kwai.sogame.subbus.multigame.drawgame.presenter;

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

class BitmapUploadEmitter implements ObservableOnSubscribe<String> {

    final DrawGuessPresenter presenter;
    final Bitmap bitmap;
    final String localPath;
    final PictureRecord record;
    final long pictureId;
    final String roomId;

    public BitmapUploadEmitter(DrawGuessPresenter presenter, Bitmap bitmap, String localPath, PictureRecord record,
                               long pictureId, String roomId) {
        this.presenter = presenter;
        this.bitmap = bitmap;
        this.localPath = localPath;
        this.record = record;
        this.pictureId = pictureId;
        this.roomId = roomId;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
        Attachment attachment = new Attachment();
        attachment.height = bitmap.getHeight();
        attachment.width = bitmap.getWidth();
        attachment.mimeType = "image/bmp";

        File localFile = new File(localPath);
        // saveBitmap returns the file it wrote, and the record takes that file's absolute path.
        localFile = BitmapUtils.saveBitmap(bitmap, localFile, Bitmap.CompressFormat.JPEG);

        record.localPath = localFile.getAbsolutePath();

        Logger.info("DrawGuessPresenter", "localFile:" + localFile);

        // Uploads only when the account manager reports pictureId as the user's id; other pictures
        // are saved locally and nothing more.
        if (AccountManager.getInstance().isUserId(pictureId)) {
            Logger.info("DrawGuessPresenter", "uploadPic");

            String finalLocalPath = localPath;
            String finalRoomId = roomId;
            long finalPictureId = pictureId;
            PictureRecord finalRecord = record;

            // The upload runs on the long-task pool outside the Rx chain, so disposing the
            // subscription does not stop it.
            ThreadPools.executeLong(() ->
                    FileUploadService.uploadFile(finalLocalPath, "jpg", "image/jpg", "0",
                            new BitmapUploadCallback(this,
                                    finalRoomId, finalPictureId, finalRecord)));
        }

        // Emits whether or not an upload was started; the value carries no data.
        if (!emitter.isDisposed()) {
            emitter.onNext("");
            emitter.onComplete();
        }
    }
}
