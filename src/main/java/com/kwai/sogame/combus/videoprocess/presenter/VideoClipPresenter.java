/*
 * Drives thumbnail loading and video export for a clip editor view. Thumbnails load through one Rx
 * chain per index, with at most 25 in flight. loadingIndexes holds the indexes in flight and
 * pendingStack holds the overflow; each finish or failure pops one pending index. Finished bitmaps
 * go into the BitmapCache passed to the constructor, which every later load checks first.
 * exportVideo builds an ExportTask whose events go to VideoExportListener.
 */
package com.kwai.sogame.combus.videoprocess.presenter;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.combus.videoprocess.manager.BitmapCache;
import com.kwai.sogame.combus.videoprocess.ExportOptionsFactory;
import com.kwai.sogame.combus.videoprocess.contract.ClipEditorView;
import com.kwai.video.editorsdk2.ExportTask;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.Stack;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoClipPresenter {

    WeakReference<ClipEditorView> viewRef;

    BitmapCache thumbnailCache;

    /**
     * Last in, first out, so the most recently requested index loads first when a slot frees up.
     */
    Stack<Integer> pendingStack = new Stack<>();

    /**
     * Indexes with a running chain; loadThumbnail checks this list so that the same index never
     * gets two chains at once.
     */
    CopyOnWriteArrayList<Integer> loadingIndexes = new CopyOnWriteArrayList<>();

    public VideoClipPresenter(ClipEditorView view, BitmapCache thumbnailCache) {
        viewRef = new WeakReference<>(view);
        this.thumbnailCache = thumbnailCache;
    }

    public void loadThumbnails() {
        if (!isViewAttached()) {
            return;
        }
        if (viewRef.get().getThumbnailCount() <= 0) {
            return;
        }
        // Caps the first batch at 25; for example, 40 thumbnails load indexes 0 to 24, and the
        // rest wait for requestThumbnail.
        int count = viewRef.get().getThumbnailCount() > 25 ? 25
                : viewRef.get().getThumbnailCount();
        for (int i = 0; i < count; i++) {
            loadThumbnail(i);
        }
    }

    public void requestThumbnail(int index) {
        // at most 25 loads at once, the rest waits on the stack
        if (loadingIndexes.size() >= 25) {
            pendingStack.push(index);
        } else {
            loadThumbnail(index);
        }
    }

    final void loadThumbnail(int index) {
        // Loads only when the index is not in flight and has no usable bitmap; a recycled bitmap
        // counts as missing.
        if (!loadingIndexes.contains(index) && (thumbnailCache.get(index) == null || thumbnailCache.get(index).isRecycled())) {
            loadingIndexes.add(index);
            // Read on the calling thread, before the chain moves to the computation scheduler.
            double timeScale = viewRef.get().getThumbTimeStep();
            Observable.just(index)
                    .subscribeOn(RxSchedulers.computation())
                    .map(new ThumbnailFunction(this, timeScale))
                    .observeOn(RxSchedulers.mainThread())
                    .compose(viewRef.get().bindViewLifecycle())
                    .subscribe(new ThumbnailConsumer(this), throwable -> {
                        // Boxed so that remove(Object) drops the index value rather than the
                        // element at that position.
                        loadingIndexes.remove(Integer.valueOf(index));
                        if (isViewAttached() && !pendingStack.empty()) {
                            loadThumbnail(pendingStack.pop());
                        }
                    });
        } else if (!pendingStack.empty()) {
            // A skipped index still drains one pending entry, so a request for an already cached
            // thumbnail does not stall the stack.
            loadThumbnail(pendingStack.pop());
        }
    }

    public void exportVideo(String path) {
        if (!isViewAttached()) {
            return;
        }
        // Any exception while building or running the task is logged and shown as a failed export.
        try {
            // The export options are built from the same editor project that the task exports.
            ExportTask task = new ExportTask(AppContext.getContext(),
                    viewRef.get().getEditorProject(), path, ExportOptionsFactory.create(viewRef.get().getEditorProject()));
            // Progress, completion and errors arrive through VideoExportListener.
            task.setExportEventListener(new VideoExportListener(this));
            task.run();
        } catch (Exception e) {
            Logger.e("VideoClipPresenter" + e.getMessage());
            if (isViewAttached()) {
                viewRef.get().dismissProgressDialog();
                viewRef.get().showTipOnUi(R.string.video_export_fail);
            }
        }
    }

    public boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

}
