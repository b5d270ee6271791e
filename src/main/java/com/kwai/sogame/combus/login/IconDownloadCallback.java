/*
 * Saves a profile icon bitmap as a JPEG under external storage and points the login profile
 * fragment at that file, then releases a latch so a waiting thread can go on. If the delivered
 * bitmap is null, it falls back to decoding the bytes stored at the given path. The fragment's
 * iconPath is the only fragment state it changes, and each of onSuccess and onFailure counts the
 * latch down exactly once.
 */
package com.kwai.sogame.combus.login;

import android.graphics.Bitmap;
import android.os.Environment;

import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.image.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;

class IconDownloadCallback implements FrescoImageWorker.BitmapCallback {
    final LoginProfileFragment fragment;
    final String path;
    final CountDownLatch latch;

    IconDownloadCallback(LoginProfileFragment fragment, String path, CountDownLatch latch) {
        this.fragment = fragment;
        this.path = path;
        this.latch = latch;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        try {
            File dir = new File(Environment.getExternalStorageDirectory(), "/SoGame");
            if (!dir.exists()) {
                dir.mkdir();
            }
            // The name is built from the current user id, so repeated downloads for one account
            // reuse one file, and FileOutputStream truncates it before writing.
            String fileName = FileUtils.getFilePath(dir, AccountManager.getInstance().getUserId() + "_sns_pic.jpg");
            File file = new File(fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            Bitmap faceBitmap = bitmap;
            // A null bitmap is not treated as failure: the bytes at path are decoded instead, and
            // if that also yields nothing, no file is written.
            if (faceBitmap == null) {
                byte[] data = ImageUtils.loadBytes(path);
                if (data != null) {
                    faceBitmap = ImageUtils.decodeBitmap(data);
                }
            }
            if (faceBitmap != null) {
                // 将图片写入文件
                FileOutputStream out = new FileOutputStream(file);
                try {
                    // JPEG at quality 100, the highest the encoder accepts.
                    faceBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                } finally {
                    out.close();
                }
                // iconPath and the preview change only when a bitmap was written.
                fragment.iconPath = file.getAbsolutePath();
                fragment.showLocalIcon(fragment.iconPath);
            }
        } catch (Exception e) {
            Logger.printException(e);
        } finally {
            // Every path, including exceptions, releases the latch once; onFailure releases it too.
            latch.countDown();
        }
    }

    @Override
    public void onFailure() {
        latch.countDown();
    }
}
