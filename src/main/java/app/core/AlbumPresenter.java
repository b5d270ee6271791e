/*
 * Saves an edited photo album. saveImages uploads each slot that still names an existing local
 * file and waits until every upload has reported back. It swaps the returned URLs into a copy of
 * the slot array, sends the remaining entries to DianDianApi.updateAlbum and reports the outcome
 * to the view. The view is held weakly and is rechecked before calls, and the uploadOk field is
 * shared between the upload callbacks and the code that waits on them.
 */
package app.core;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.SparseArray;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.diandian.DiandianManager;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;

public class AlbumPresenter {
    /**
     * Callbacks the presenter drives: showLoading before work starts, hideLoading plus
     * onSaveResult when it ends, showToast on a failed upload, and getLifecycleProvider for the
     * context passed to updateAlbum.
     */
    public interface AlbumView extends ActivityLifecycle {

        void onSaveResult(boolean result);

        Context getLifecycleProvider();

        void showLoading();

        void showToast(@StringRes int res);

        void hideLoading();
    }

    private String tag = "AlbumPresenter@"+hashCode();
    private WeakReference<AlbumView> viewRef;
    /**
     * Reset to true at the start of each save; a single upload error sets it false and fails the
     * whole save.
     */
    private boolean uploadOk = true;

    public AlbumPresenter(AlbumView v) {
        viewRef = new WeakReference<>(v);
    }

    /**
     * Does nothing for a null or empty array or a detached view. Keys are slot indexes and values
     * are paths; only values naming an existing file are uploaded.
     */
    public void saveImages(final SparseArray<String> toUpload) {
        if (null == toUpload  || toUpload.size() <= 0 || !isViewAttached()) {
            return;
        }

        viewRef.get().showLoading();
        Observable.just(toUpload)
                .p(new Function<SparseArray<String>, Boolean>() {
                    @Override
                    public Boolean apply(SparseArray<String> src) throws Exception {
                        uploadOk = true;
                        // Works on a clone, so the caller's array keeps its paths while the copy
                        // receives URLs.
                        final SparseArray<String> faceUrls = src.clone();
                        Map<String, Integer> map = new HashMap<>();
                        // Starts with no permits. Each upload callback releases one on success or
                        // on error, so acquire(count) below returns only after every started
                        // upload has answered.
                        final Semaphore semaphore = new Semaphore(0);
                        int count = 0;
                        // Upload every local file and wait until all uploads have reported back
                        for (int i = 0; i < faceUrls.size(); i++) {
                            if (new File(faceUrls.valueAt(i)).exists()) {
                                final String path = faceUrls.valueAt(i);
                                // Maps each path to its slot index for the callback. If one path
                                // sits in two slots, only the later index is kept, so only that
                                // slot receives the URL.
                                map.put(path, i);
                                FileUploader.upload(
                                        path,
                                        "jpg",
                                        "image/jpeg",
                                        "0",
                                        new FileUploader.UploadListener() {
                                            @Override
                                            public void onProgress(long progress, long total) {
                                            }

                                            @Override
                                            public void onSuccess(final String url) {
                                                Logger.log(tag, "onSuccess---- url=" + url);
                                                faceUrls.setValueAt(map.get(path), url);
                                                semaphore.release();
                                            }

                                            @Override
                                            public void onError(int errcode, IOException e) {
                                                Logger.error(tag, "thumbnail upload failure ---- errCode=" + errcode);
                                                uploadOk = false;
                                                semaphore.release();
                                            }
                                        }
                                );
                                count++;
                            }
                        }
                        // When no local file exists, count is 0 and this returns at once.
                        semaphore.acquire(count);
                        if (!uploadOk) {
                            if (isViewAttached()) {
                                viewRef.get().showToast(R.string.save_failed);
                            }
                            return false;
                        }
                        // Collects non-empty values that isPathAvailable rejects. Values that
                        // still name a local file, or a path whose parent directory exists, are
                        // left out of the album update.
                        List<String> updates = new ArrayList<>();
                        for (int i = 0; i < faceUrls.size(); i++) {
                            if (!TextUtils.isEmpty(faceUrls.valueAt(i)) && !isPathAvailable(faceUrls.valueAt(i))) {
                                updates.add(faceUrls.valueAt(i));
                            }
                        }
                        // Passes a null context when the view is gone by this point.
                        PbResult result = DianDianApi.updateAlbum(isViewAttached() ? viewRef.get().getLifecycleProvider() : null, updates.toArray(new String[updates.size()]));
                        if (result != null && result.isSuccess()) {
                            // The manager's avatar list is updated only after the server accepted
                            // the same list.
                            DiandianManager.getInstance().updateAvatars(updates);
                            return true;
                        }
                        return false;
                    }
                })
                .c(SchedulerProvider.computationScheduler())
                .a(SchedulerProvider.mainScheduler())
                .a(viewRef.get().bindToLifecycle())
                .b(
                        new ResultConsumer<Boolean>() {
                            @Override
                            public void accept(Boolean success) throws Exception {
                                // Both result handlers hide the loading indicator, and an error
                                // from any step ends as onSaveResult(false).
                                if (isViewAttached()) {
                                    viewRef.get().hideLoading();
                                    viewRef.get().onSaveResult(success);
                                }
                            }
                        },

                        new ResultConsumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Logger.log(tag, throwable);
                                if (isViewAttached()) {
                                    viewRef.get().hideLoading();
                                    viewRef.get().onSaveResult(false);
                                }
                            }
                        }
                );
    }


    /**
     * True when the path exists, or when its parent directory exists. For example, a missing file
     * in an existing folder still counts.
     */
    private boolean isPathAvailable(String remoteUrl){
        File file = new File(remoteUrl);
        return file != null && (file.exists() || (file.getParentFile() != null && file.getParentFile().exists()));
    }

    private boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }
}
