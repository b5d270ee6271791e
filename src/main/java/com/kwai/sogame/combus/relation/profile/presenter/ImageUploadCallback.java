/*
 * Connects FileUploadService's callbacks to the blocking wait in ProfileEditPresenter.uploadImage.
 * On success the returned key is stored in the presenter's uploadedUrl, and both outcomes count
 * the latch down so the waiting thread resumes.
 */
package com.kwai.sogame.combus.relation.profile.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.net.upload.FileUploadService;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

class ImageUploadCallback implements FileUploadService.UploadCallback {

    final ProfileEditPresenter owner;
    final CountDownLatch latch;

    ImageUploadCallback(ProfileEditPresenter owner, CountDownLatch latch) {
        this.owner = owner;
        this.latch = latch;
    }

    @Override
    public void onError(int errorCode, IOException e) {
        Logger.e("upload image failed " + e.getMessage());
        // Counting down on failure too lets uploadImage return at once instead of waiting out its
        // timeout; uploadedUrl stays null, which uploadImage reads as failure.
        latch.countDown();
    }

    @Override
    public void onSuccess(String uploadKey) {
        // Written before countDown, so the thread released from await sees the key.
        owner.uploadedUrl = uploadKey;
        latch.countDown();
    }

    @Override
    public void onProgress(long total, long current) {
    }
}
