/*
 * Finishes a save that needed the image fetched by URL: the loaded bitmap goes to the activity's
 * saveBitmap along with the task's URL and target file, and the result picks a success or failure
 * tip. onSuccess and onFailure differ only in passing the bitmap or null, so on failure the shown
 * tip depends solely on what saveBitmap returns for a null bitmap.
 */
package com.kwai.sogame.combus.image.activity;

import android.graphics.Bitmap;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;

import java.io.File;

class ImageSaveCallback implements FrescoImageWorker.BitmapCallback {

    final SaveImageTask saveTask;
    final File targetFile;

    ImageSaveCallback(SaveImageTask saveTask, File targetFile) {
        this.saveTask = saveTask;
        this.targetFile = targetFile;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        boolean success = saveTask.activity.saveBitmap(bitmap, saveTask.imageUrl, targetFile);
        String tips;
        if (success) {
            tips = AppContext.getContext().getResources().getString(R.string.image_save_success);
        } else {
            tips = AppContext.getContext().getResources().getString(R.string.image_save_fail);
        }
        // The 2000 here is the same value SaveImageTask passes on its direct-copy path, so both
        // routes show their tip alike.
        saveTask.activity.showTemporaryTips(tips, 2000);
    }

    @Override
    public void onFailure() {
        boolean success = saveTask.activity.saveBitmap(null, saveTask.imageUrl, targetFile);
        String tips;
        if (success) {
            tips = AppContext.getContext().getResources().getString(R.string.image_save_success);
        } else {
            tips = AppContext.getContext().getResources().getString(R.string.image_save_fail);
        }
        saveTask.activity.showTemporaryTips(tips, 2000);
    }
}
