/*
 * Moves capture file work off the caller's thread: removing a recording's segments and photo
 * folder, writing a bitmap as a JPEG, and adding an image to the gallery. Only saveBitmap reports
 * back, through the saved flag that isSaved reads.
 */
package app.core;

import android.graphics.Bitmap;

import com.kwai.chat.components.utils.FileUtils;
import com.kwai.sogame.camera.recorder.VideoProject;
import com.kwai.sogame.camera.util.BitmapUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;

public class CaptureHelper {
    /**
     * Volatile because the io worker writes it while other threads poll isSaved.
     */
    private volatile boolean saved;

    public boolean isSaved() {
        return saved;
    }

    public static void deleteRecording(final VideoProject project) {
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
                project.clearSegments();
                FileUtils.deleteRecursively(new File(project.getPhotoPath()));
                emitter.onComplete();
            }
        }).subscribeOn(SchedulerProvider.ioScheduler()).subscribe();
    }

    public final void saveBitmap(final String path, final Bitmap bitmap) {
        // Reset before the async work starts, so isSaved turns true only after this save finishes;
        // a null bitmap leaves it false.
        saved = false;
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
                if (bitmap == null) {
                    return;
                }

                File bitmapFile = new File(path);
                // Quality 100 is the highest JPEG setting; the bitmap is recycled right after, so
                // callers must not use it once passed here.
                BitmapUtils.saveToFile(bitmap, bitmapFile, 100, Bitmap.CompressFormat.JPEG);
                bitmap.recycle();
                saved = true;
            }
        }).subscribeOn(SchedulerProvider.ioScheduler()).subscribe();
    }


    public static final void saveToGallery(final String path) {
        ThreadPoolManager.executeShort(new Runnable() {
            @Override
            public void run() {
                AppUtils.saveImageToGallery(AppContext.getContext(), path);
            }
        });
    }
}
