/*
 * Saves an image into the Camera folder under DCIM on external storage, as the body of an RxJava
 * Observable. The file name is the MD5 hex of filePath joined with imageUrl, so saving the same
 * pair again reuses the same file. When the local file exists it is copied, media-scanned and a
 * success tip is shown at once; otherwise the image is loaded by URL through Fresco and
 * ImageSaveCallback writes it and picks the tip.
 */
package com.kwai.sogame.combus.image.activity;

import android.os.Environment;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.chat.components.utils.Md5Utils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.util.AppUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;

class SaveImageTask implements ObservableOnSubscribe<Void> {

    final ImageViewerActivity activity;
    final String filePath, imageUrl;

    SaveImageTask(ImageViewerActivity activity, String filePath, String imageUrl) {
        this.activity = activity;
        this.filePath = filePath;
        this.imageUrl = imageUrl;
    }

    @Override
    public void subscribe(ObservableEmitter<Void> e) throws Exception {
        File phoneAlbumDir = new File(Environment.getExternalStorageDirectory(),
                Environment.DIRECTORY_DCIM + File.separator + "Camera");

        if (!phoneAlbumDir.exists() || !phoneAlbumDir.isDirectory()) {
            // Creates any missing parent folders, so the later file creation has a directory to
            // live in.
            phoneAlbumDir.mkdirs();
        }
        String targetFilePath = FileUtils.getFilePath(
                phoneAlbumDir, Md5Utils.md5Hex(filePath + imageUrl) + ".jpg");
        File targetFile = new File(targetFilePath);
        if (!targetFile.exists()) {
            targetFile.createNewFile();
        }
        // An empty path, or one that no longer exists on disk, falls through to fetching the image
        // by its URL.
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            FileUtils.copyFile(filePath, targetFilePath);
            AppUtils.scanMediaFile(AppContext.getContext(), targetFile);
            String tips = AppContext.getContext().getResources().getString(R.string.image_save_success);
            activity.showTemporaryTips(tips, 2000);
        } else {
            FrescoImageWorker.loadBitmapOnWorker(imageUrl, new ImageSaveCallback(this, targetFile));
        }
    }
}
