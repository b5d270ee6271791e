/*
 * Runs camera file chores off the main thread: resetting a video project, writing a captured
 * bitmap to disk as JPEG, and asking the media scanner to index a saved file. The first two run on
 * the IO scheduler with no observer, so callers get no completion callback. The result of a
 * picture save is exposed instead through a volatile flag that the caller can poll.
 */
package com.kwai.sogame.combus.videoprocess.presenter;

import android.graphics.Bitmap;

import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.sogame.camera.recorder.VideoProject;
import com.kwai.sogame.camera.util.Util;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.combus.utils.BizUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;

public class CameraPresenter {

    /**
     * Volatile because it is written on the IO thread and read from the caller's thread.
     */
    volatile boolean isSavePicSuccess;

    public boolean isSavePicSuccess() {
        return isSavePicSuccess;
    }

    /**
     * 重置当前视频工程
     */
    public static void resetVideoProject(final VideoProject videoProject) {
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
                videoProject.clearSegments();
                FileUtils.deleteFile(new File(videoProject.getPhotoPath()));
                emitter.onComplete();
            }
        }).subscribeOn(RxHelper.getIOScheduler()).subscribe();
    }

    public final void savePicAndRecycle(final String path, final Bitmap bitmap) {
        // Cleared before the async write so a poll never sees the previous save's result. It turns
        // true only after the JPEG is written and the bitmap is recycled.
        isSavePicSuccess = false;
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
                if (bitmap == null) {
                    return;
                }
                File imageFile = new File(path);
                Util.bitmapToImage(bitmap, imageFile, 100, Bitmap.CompressFormat.JPEG);
                // The bitmap is recycled here, so the caller must not use it after calling
                // savePicAndRecycle.
                bitmap.recycle();
                isSavePicSuccess = true;
            }
        }).subscribeOn(RxHelper.getIOScheduler()).subscribe();
    }

    /**
     * 保存图片到dcim，并通知相册更新多图片
     */
    public static final void savePicToDCIM(String fullPath) {
        final String path = fullPath;
        AsyncTaskManager.exeShortTimeConsumingTask(new Runnable() {

            @Override
            public void run() {
                BizUtils.scanMediaFile(GlobalData.app(), path);
            }
        });
    }
}
