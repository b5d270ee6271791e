package com.kwai.sogame.combus.videoprocess.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.camera.recorder.VideoProject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The files of one camera session: the photo taken (saved as PNG) and the recorded segments.
 */
public class MediaFileHelper {
    private static final String TAG = "MediaFileHelper";

    private volatile boolean saved;

    /**
     * Writes the photo to path; getSaved() is true once it is on disk.
     */
    public boolean saveBitmap(Bitmap bitmap, String path) {
        saved = false;
        if (bitmap == null || bitmap.isRecycled() || TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            MyLog.e(TAG, "saveBitmap failed: " + e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    saved = false;
                }
            }
        }
        return saved;
    }

    public boolean getSaved() {
        return saved;
    }

    /**
     * Drops what was shot so far: the segments and the photo of the project.
     */
    public void deleteRecording(VideoProject project) {
        if (project == null) {
            return;
        }
        project.clearSegments();
        deleteFile(project.getPhotoPath());
    }

    public void deleteFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists() && !file.delete()) {
                MyLog.w(TAG, "deleteFile failed: " + path);
            }
        }
        saved = false;
    }
}
