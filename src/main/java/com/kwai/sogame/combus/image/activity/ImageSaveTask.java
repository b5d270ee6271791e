/*
 * Writes one image into the DCIM Camera folder when run. The file name is the MD5 hex of
 * sourcePath followed by url, so the same pair always maps to the same file.
 */
package com.kwai.sogame.combus.image.activity;

import android.os.Environment;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.file.FileUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.util.SoGameUtils;
import com.sina.weibo.sdk.utils.MD5;

import io.reactivex.r;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.io.IOException;

class ImageSaveTask implements ObservableEmitter<Void> {

    final ImageViewerActivity activity;
    final String sourcePath;
    final String url;

    ImageSaveTask(ImageViewerActivity activity, String sourcePath, String url) {
        this.activity = activity;
        this.sourcePath = sourcePath;
        this.url = url;
    }

    @Override
    public void a(r<Void> emitter) throws IOException {
        File cameraFolder = new File(Environment.getExternalStorageDirectory(),
                Environment.DIRECTORY_DCIM + File.separator + "Camera");
        if (!cameraFolder.exists() || !cameraFolder.isDirectory()) {
            cameraFolder.mkdirs();
        }
        // Concatenation turns a null sourcePath into the text "null", so the name still derives
        // from url alone in that case.
        String name = MD5.hexdigest(sourcePath + url) + ".jpg";
        String fileName = FileUtils.buildFilePath(cameraFolder, name);
        final File saveFile = new File(fileName);
        // An existing file is reused rather than replaced; it is created empty only when absent.
        if (!saveFile.exists()) {
            saveFile.createNewFile();

        }

        // With no usable local copy, the bitmap is fetched by url and passed to ImageSaveCallback
        // along with the target file, and this method returns without the gallery refresh or
        // message below.
        if (TextUtils.isEmpty(sourcePath) || !(new File(sourcePath).exists())) {
            FrescoImageWorker.fetchBitmap(url, new ImageSaveCallback(this, saveFile));
            return;
        }

        FileUtils.copyFile(sourcePath, fileName);
        // After copying the local file, the gallery is refreshed for the new path and a success
        // message is shown for 2000 milliseconds.
        SoGameUtils.refreshGallery(AppContext.getAppContext(), saveFile.getAbsolutePath());
        activity.showDelayedMessage(AppContext.getAppContext().getResources().getString(R.string.image_save_success), 2000);
    }
}
