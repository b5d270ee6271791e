/*
 * Receives the result of uploading a saved drawing. On success it registers the download URL with
 * the server for the room and picture, then stores the URL on the shared PictureRecord. Failures
 * are only logged, and progress reports are ignored.
 */
package com.kwai.sogame.subbus.multigame.drawgame.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.net.upload.FileUploadService;
import com.kwai.sogame.subbus.multigame.drawgame.biz.DrawGuessRequests;
import com.kwai.sogame.subbus.multigame.drawgame.data.PictureRecord;

import java.io.IOException;

class BitmapUploadCallback implements FileUploadService.UploadCallback {

    final BitmapUploadEmitter owner;
    final String roomId;
    final long pictureId;
    final PictureRecord record;

    public BitmapUploadCallback(BitmapUploadEmitter owner, String roomId, long pictureId, PictureRecord record) {
        this.owner = owner;
        this.roomId = roomId;
        this.pictureId = pictureId;
        this.record = record;
    }

    @Override
    public void onError(int code, IOException e) {
        Logger.debug("DrawGuessPresenter", "upload bitmap failure");
    }

    @Override
    public void onProgress(long key, long totalProgress) {

    }

    @Override
    public void onSuccess(String downloadUrl) {
        Logger.debug("DrawGuessPresenter", "upload bitmap success");

        // The server call comes first, so picUrl is set only after savePicture has returned.
        DrawGuessRequests.savePicture(roomId, pictureId, downloadUrl);

        record.picUrl = downloadUrl;
    }
}
