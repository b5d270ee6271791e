/*
 * Receives upload events for a saved drawing. On success it registers the returned URL with the
 * server through savePicture, then stores the URL on the pictureRecord shared with
 * BitmapSaveAndUpload. Progress events are ignored, and failures are only logged.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.net.upload.FileUploadService;
import com.kwai.sogame.subbus.multigame.drawgame.biz.DrawGuessRequests;
import com.kwai.sogame.subbus.multigame.drawgame.data.PictureRecord;

import java.io.IOException;

class PictureUploadCallback implements FileUploadService.UploadCallback {

    final BitmapSaveAndUpload saveAndUpload;

    final String roomId;
    final long userId;
    final PictureRecord pictureRecord;

    PictureUploadCallback(BitmapSaveAndUpload saveAndUpload, String roomId, long userId, PictureRecord pictureRecord) {
        this.saveAndUpload = saveAndUpload;
        this.roomId = roomId;
        this.userId = userId;
        this.pictureRecord = pictureRecord;
    }

    @Override
    public void onError(int errorCode, IOException e) {
        // A failure is only logged. pictureRecord.picUrl stays unset and savePicture is not called.
        Logger.info("ChatDrawGuessInGamePresenter", "upload bitmap failure");
    }

    @Override
    public void onProgress(long progress, long total) {

    }

    @Override
    public void onSuccess(String url) {
        Logger.info("ChatDrawGuessInGamePresenter", "upload bitmap success");
        // savePicture is called synchronously in the callback before picUrl is assigned. If it
        // throws, the record keeps no URL.
        DrawGuessRequests.savePicture(roomId, userId, url);
        // After a success the record holds both localPath, set during saving, and this remote URL.
        pictureRecord.picUrl = url;
        
    }
    
}
