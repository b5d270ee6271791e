/*
 * Shows the loaded logo bitmap on the activity's logo view when run. It does nothing if that view
 * is null.
 */
package com.kwai.sogame.subbus.playstation.facemagic.facedance;

import android.graphics.Bitmap;

class SetLogoBitmapTask implements Runnable {

    final FaceDanceLoadTask task;
    final Bitmap bitmap;

    SetLogoBitmapTask(FaceDanceLoadTask task, final Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (this.task.activity.logoView != null) {
            this.task.activity.logoView.setImageBitmap(bitmap);
        }
    }
}
