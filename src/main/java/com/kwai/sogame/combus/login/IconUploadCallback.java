/*
 * Receives the outcome of an avatar upload and releases a latch that a waiting caller depends on.
 * On success it stores the remote path as the profile avatar; on error it logs and reports.
 * Progress callbacks are ignored.
 */
package com.kwai.sogame.combus.login;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.net.upload.FileUploadService;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

class IconUploadCallback implements FileUploadService.UploadCallback {
    final LoginProfileFragment fragment;
    final CountDownLatch latch;

    IconUploadCallback(LoginProfileFragment fragment, CountDownLatch latch) {
        this.fragment = fragment;
        this.latch = latch;
    }

    @Override
    public void onProgress(long currentSize, long totalSize) {
    }

    @Override
    public void onSuccess(String remotePath) {
        if (fragment.profileData != null) {
            fragment.profileData.setAvatar(remotePath);
        }
        // The avatar is set before the count-down, so a thread resuming from the latch already
        // sees it.
        latch.countDown();
    }

    @Override
    public void onError(int errorCode, IOException e) {
        Logger.e("upload icon failed " + e.getMessage());
        // Counted down on the error path too, so a waiter on the latch is never left blocked; the
        // report below runs after the waiter may have resumed.
        latch.countDown();
        fragment.reportAvatarFailed(errorCode, "2");
    }
}
