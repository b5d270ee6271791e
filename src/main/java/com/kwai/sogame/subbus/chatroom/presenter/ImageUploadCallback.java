/*
 * Connects FileUploadService's asynchronous callback to ImageUploadSubscriber's blocking wait.
 * Each terminal callback, success or error, releases the shared semaphore once. On success, the
 * returned url is written into the subscriber's attachment before the release.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.net.upload.FileUploadService;

import java.io.IOException;
import java.util.concurrent.Semaphore;

class ImageUploadCallback implements FileUploadService.UploadCallback {
    final ImageUploadSubscriber uploader;
    final Semaphore semaphore;

    ImageUploadCallback(ImageUploadSubscriber uploader, Semaphore semaphore) {
        this.uploader = uploader;
        this.semaphore = semaphore;
    }

    @Override
    public void onError(int errorCode, IOException e) {
        Logger.e("ChatRoomBackgroundPresenter", "upload failure:" + uploader.attachment.filePath + ", errorCode=" + errorCode);
        // The semaphore is released on failure too, so the waiting thread always resumes. In this
        // case attachment.url keeps whatever value it had before.
        semaphore.release();
    }

    @Override
    public void onSuccess(String url) {
        Logger.d("ChatRoomBackgroundPresenter", "upload success:" + url);
        uploader.attachment.url = url;
        // Because the url is written before the release, the thread returning from acquire sees
        // the new value.
        semaphore.release();
    }

    @Override
    public void onProgress(long totalSize, long uploadSize) {

    }
}
