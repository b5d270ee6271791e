/*
 * Loads timeline thumbnails and exports video for an editor view that is held weakly. At most
 * MAX_PENDING_THUMBS thumbnails load at once. Requests beyond that limit wait on a stack, and each
 * load that finishes, fails or is skipped pops the next waiting index, so the queue keeps
 * draining. Loaded bitmaps go into the supplied BitmapPool, which is checked before any load
 * starts. exportVideo builds an ExportTask from the view's editor project, shows progress and the
 * result in the view, and records one statistics event on success or error.
 */
package app.core;

import android.graphics.Bitmap;
import android.util.Pair;

import com.kwai.sogame.R;
import com.kwai.video.editorsdk2.ExportEventListener;
import com.kwai.video.editorsdk2.ExportTask;
import com.kwai.video.editorsdk2.ThumbnailGenerator;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.statistics.Statistics;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Stack;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 负责视频剪辑、预览的内部逻辑处理
 */

public class VideoClipPresenter {
    private static final String TAG = "VideoClipPresenter";
    /**
     * Limits both the thumbnails loaded up front and the loads in flight at once.
     */
    public static final int MAX_PENDING_THUMBS = 25;
    private WeakReference<EditorHost> view;
    /**
     * A stack, so the index requested most recently is served first once a slot frees up.
     */
    private Stack<Integer> pendingPositions = new Stack<>();
    /**
     * Indices are added before the work is scheduled and removed on success or failure, so the
     * same index is never loaded twice at once.
     */
    private CopyOnWriteArrayList<Integer> loadingPositions = new CopyOnWriteArrayList<>();
    private BitmapPool thumbnailCache;
    public VideoClipPresenter(EditorHost view, BitmapPool bitmapPool) {
        this.view = new WeakReference<>(view);
        thumbnailCache = bitmapPool;
    }

    /**
     * Loads the first thumbnails only: with 40 clips, indices 0 to 24 are loaded.
     */
    public void prefetchThumbnails() {
        if (!isViewAttached()) {
            return;
        }
        if (view.get().getClipCount() <= 0) {
            return;
        }
        int loadCount = view.get().getClipCount();
        if (loadCount > MAX_PENDING_THUMBS) {
            loadCount = MAX_PENDING_THUMBS;
        }
        for (int i = 0; i < loadCount; i++) {
            loadThumbnail(i);
        }
    }

    /**
     * Each index pushed here is popped later by the success, failure or skip path of another load.
     */
    public void requestThumbnail(int index) {
        if (loadingPositions.size() >= MAX_PENDING_THUMBS) {
            pendingPositions.push(index);
        } else {
            loadThumbnail(index);
        }
    }

    private void loadThumbnail(final int index) {
        // A bitmap that is in the pool but already recycled counts as missing and is loaded again.
        if (loadingPositions.contains(index) ||
                (thumbnailCache.get(index) != null && !thumbnailCache.get(index).isRecycled())) {
            // A skipped request still pops the next pending index, otherwise the queue could stall
            // when no load is in flight.
            if (!pendingPositions.empty()) {
                loadThumbnail(pendingPositions.pop());
            }
            return;
        }
        loadingPositions.add(index);

        // The scale is read when the request is made, so every thumbnail in this load uses that
        // value.
        final double scale = view.get().getTimelineScale();
        Observable.just(index)
                .subscribeOn(SchedulerProvider.singleScheduler())
                .map(new ResultMapper() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return createThumbnail((Integer) o);
                    }

                    public Pair<Integer, Bitmap> createThumbnail(Integer integer) throws Exception {
                        if (!isViewAttached()) {
                            // In RxJava 2 a null from map ends in the error consumer, and that
                            // consumer frees this index.
                            return null;
                        }
                        ThumbnailGenerator generator = view.get().getThumbnailGenerator();
                        if (generator == null) {
                            return null;
                        }
                        // Each index is one step on the timeline: with a scale of 500 and index 4,
                        // the frame is taken at 2000.
                        double timeMs = scale * integer;
                        return Pair.create(integer, generator.getThumbnailAtPts(timeMs, generator.getWidth(), generator.getHeight(), 10, 1.0));
                    }
                })
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(view.get().getUiScheduler())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleThumbnail((Pair) o);
                    }

                    public void handleThumbnail(Pair<Integer, Bitmap> thumbnail) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (thumbnail == null) {
                            return;
                        }
                        // first is an Integer, so remove takes the value and not the position in
                        // the list.
                        loadingPositions.remove(thumbnail.first);
                        thumbnailCache.put(thumbnail.first, thumbnail.second);
                        view.get().onThumbnailLoaded(thumbnail);
                        if (!pendingPositions.empty()) {
                            loadThumbnail(pendingPositions.pop());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Integer.valueOf makes sure the index is removed by value and not by
                        // position.
                        loadingPositions.remove(Integer.valueOf(index));
                        if (isViewAttached() && !pendingPositions.empty()) {
                            loadThumbnail(pendingPositions.pop());
                        }
                    }
                });
    }

    public void exportVideo(final String outputPath) {
        if (!isViewAttached()) {
            return;
        }
        try {
            // Both the project and the export options come from the current editor project. Any
            // exception during setup or run is logged and reported as a failed export.
            ExportTask exportTask = new ExportTask(AppContext.getContext(), view.get().getEditorProject(), outputPath, ExportOptionsFactory.create(view.get().getEditorProject()));
            exportTask.setExportEventListener(new ExportEventListener() {
                @Override
                public void onFinished(ExportTask exportTask, EditorSdk2.RenderRange[] editorSdkRenderRanges) {
                    if (isViewAttached()) {
                        view.get().hideExportProgress();
                        view.get().showExportStatus(R.string.video_export_success);
                        view.get().onExportFinished();
                    }
                    // Recorded even if the view is already gone, with type "0" meaning success.
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("type", "0");
                    Statistics.trackEvent("MEDIA_EVENT_EXPORT", params);
                }

                @Override
                public void onProgress(ExportTask exportTask, double v) {
                    if (isViewAttached()) {
                        // Truncates the fraction: 0.427 shows as "42%".
                        int progress = (int) (v * 100);
                        view.get().setProgressText(AppContext.getContext().getResources().getString(R.string.video_exporting, progress + "%"));
                    }
                }

                @Override
                public void onCancelled(ExportTask exportTask) {

                }

                @Override
                public void onError(ExportTask exportTask) {
                    if (isViewAttached()) {
                        view.get().hideExportProgress();
                        view.get().showExportStatus(R.string.video_export_fail);
                    }
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("type", "1");
                    // Uses the task's error code when there is one, otherwise a fixed fallback
                    // label; type "1" marks failure.
                    params.put("error_code", exportTask.getError() != null ? String.valueOf(exportTask.getError().code) : "未知");
                    Statistics.trackEvent("MEDIA_EVENT_EXPORT", params);
                }
            });
            exportTask.run();
        } catch (Exception e) {
            // Failures during setup or run only reset the view's progress and show the failure
            // message. No statistics event is recorded for them.
            Logger.e(TAG + e.getMessage());
            if (isViewAttached()) {
                view.get().hideExportProgress();
                view.get().showExportStatus(R.string.video_export_fail);
            }
        }
    }

    public boolean isViewAttached() {
        return view != null && view.get() != null;
    }

}
