package com.kwai.sogame.combus.login;

import android.graphics.Bitmap;
import android.os.Environment;

import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.fresco.BitmapCallback;
import com.kwai.sogame.combus.image.BitmapLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;

class IconDownloadCallback implements BitmapCallback {
    final LoginProfileFragment fragment;
    final String path;
    final CountDownLatch latch;

    IconDownloadCallback(LoginProfileFragment fragment, String path, CountDownLatch latch) {
        this.fragment = fragment;
        this.path = path;
        this.latch = latch;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        try {
            // The mkdir and createNewFile results are not checked; a failed file open lands in the
            // catch below.
            File dir = new File(Environment.getExternalStorageDirectory(), "/SoGame");
            if (!dir.exists()) {
                dir.mkdir();
            }
            // One file per user id, written over again on each download.
            String fileName = FileUtils.getFilePath(dir, AccountManager.getInstance().getUserId() + "_sns_pic.jpg");
            File file = new File(fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            Bitmap faceBitmap = bitmap;
            // With no bitmap from the loader, the bytes at path are decoded instead.
            if (faceBitmap == null) {
                byte[] data = BitmapLoader.readBytes(path);
                if (data != null) {
                    faceBitmap = BitmapLoader.decode(data);
                }
            }
            if (faceBitmap != null) {
                // 将图片写入文件
                faceBitmap.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(file));
                // avatarPath and the preview change only when a bitmap was written.
                fragment.avatarPath = file.getAbsolutePath();
                fragment.setAvatarPreview(fragment.avatarPath);
            }
        } catch (Exception e) {
            Logger.printException(e);
        } finally {
            // Every path, including exceptions, releases the latch once; onFailed releases it too.
            latch.countDown();
        }
    }

    @Override
    public void onFailed() {
        latch.countDown();
    }
}
