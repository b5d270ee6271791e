/*
 * Takes a bitmap delivered by the Fresco pipeline, crops it to a square, saves it as a JPEG in a
 * new app file and shows it in the login profile fragment. The fragment's iconPath and preview
 * change only after the write and close both succeed, and a failed fetch changes nothing.
 */
package com.kwai.sogame.combus.login;

import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.util.AppUtils;

import java.io.IOException;
import java.io.OutputStream;

class IconFetchCallback extends BaseBitmapDataSubscriber {
    final LoginProfileFragment fragment;

    IconFetchCallback(LoginProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onNewResultImpl(Bitmap bitmap) {
        // 裁剪为正方形，从 1/3 高度开始裁
        int width = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // Width by width, top offset a third of the spare height, e.g. 1080x1920 gives y = (1920 -
        // 1080) / 3 = 280. A height below the width uses the height as the side, so y is 0.
        Bitmap cropped = Bitmap.createBitmap(bitmap, 0, (bitmap.getHeight() - width) / 3, width, width);
        // The current time in the name gives each crop its own file rather than overwriting an
        // earlier one.
        Uri uri = Uri.fromFile(AppUtils.getPathFile("cropped_" + System.currentTimeMillis() + ".jpg"));
        if (uri != null) {
            OutputStream outputStream = null;
            boolean saved = false;
            try {
                outputStream = fragment.getActivity().getContentResolver().openOutputStream(uri);
                if (outputStream != null) {
                    // compress returns false when encoding fails, which leaves saved false.
                    saved = cropped.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                }
            } catch (IOException ex) {
                Logger.printException("Cannot open file: " + uri, ex);
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        // A failed close counts as not saved, because the written data may be
                        // incomplete.
                        saved = false;
                        Logger.printException(e);
                    }
                }
            }
            // iconPath is set only when the file was written.
            if (saved) {
                // For a file URI, getPath gives the plain filesystem path stored as iconPath.
                fragment.iconPath = uri.getPath();
                fragment.showLocalIcon(fragment.iconPath);
            }
        }
    }

    /**
     * Fetch failures are ignored, and the fragment's icon stays as it was.
     */
    @Override
    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
    }
}
