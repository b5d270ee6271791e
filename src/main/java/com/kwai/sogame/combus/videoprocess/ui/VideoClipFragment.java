/*
 * Trimming screen: a strip of thumbnails scrolls under a border view whose handles mark the part
 * of the video to keep. That range is written into the editor project as the clipped range of its
 * first track. Pixel positions map to time through one step size, with each edgePadding pixels of
 * the strip covering getThumbTimeStep(). Presenter callbacks that touch the UI are wrapped in
 * small runnables and posted through postSafely. Next exports to a per-view file path; back and
 * cancel finish the activity.
 */
package com.kwai.sogame.combus.videoprocess.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.videoprocess.VideoProcessActivity;
import com.kwai.sogame.combus.videoprocess.adapter.VideoThumbnailAdapter;
import com.kwai.sogame.combus.videoprocess.manager.BitmapCache;
import com.kwai.sogame.combus.videoprocess.contract.ClipEditorView;
import com.kwai.sogame.combus.videoprocess.contract.ScrollListener;
import com.kwai.sogame.combus.videoprocess.contract.VideoEditorHost;
import com.kwai.sogame.combus.videoprocess.presenter.VideoClipPresenter;
import com.kwai.video.editorsdk2.ThumbnailGenerator;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

public class VideoClipFragment extends BaseFragment implements View.OnClickListener, ScrollListener, ClipEditorView {

    View rootView;
    ImageView backButton;
    ClipThumbListView thumbList;
    ClipBorderView borderView;
    TextView cancelButton;
    TextView nextButton;

    /**
     * Set only by showIn before the fragment is added; initViews and the time math dereference it,
     * and onDestroyView sets it to null.
     */
    VideoEditorHost editorHost;
    VideoClipPresenter presenter;
    /**
     * The same cache instance goes to both the presenter and the thumbnail adapter.
     */
    BitmapCache thumbnailCache;
    VideoThumbnailAdapter thumbnailAdapter;
    ThumbnailGenerator thumbnailGenerator;

    /**
     * Built once per view from the current time, so every Next tap on this screen exports to the
     * same path.
     */
    String exportPath;
    // 用于记录上一次编辑导出裁剪的信息，防止出现重复编辑导出
    double lastStart = 0;
    double lastEnd = 0;

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_video_clip, container, false);
        return rootView;
    }

    @Override
    public void initViews() {
        backButton = (ImageView) findRootView(R.id.back_iv);
        thumbList = (ClipThumbListView) findRootView(R.id.rv);
        borderView = (ClipBorderView) findRootView(R.id.clip_border_view);
        cancelButton = (TextView) findRootView(R.id.cancel_btn);
        nextButton = (TextView) findRootView(R.id.next_btn);

        backButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        thumbList.setScrollListener(this);
        borderView.setListener(this);

        thumbnailCache = new BitmapCache();
        thumbnailGenerator = new ThumbnailGenerator(getActivity().getApplicationContext(), 0.5, DisplayUtils.dpToPx(
                AppContext.getContext(), 20.0F), DisplayUtils.dpToPx(AppContext.getContext(), 36.0F));
        // Reads the host's project, so editorHost must already be set, as showIn ensures.
        thumbnailGenerator.setProject(editorHost.getProject());
        presenter = new VideoClipPresenter(this, thumbnailCache);
        // The adapter's size comes from getThumbnailCount(), which needs editorHost and the screen
        // width.
        thumbnailAdapter = new VideoThumbnailAdapter(getContext(), getThumbnailCount(), thumbnailCache);
        thumbList.setAdapter(thumbnailAdapter);
        // The listener calls presenter.requestThumbnail, so the presenter must already exist, as
        // it does here.
        thumbnailAdapter.setListener(new ClipThumbnailSeekListener(this));
        presenter.loadThumbnails();

        exportPath = AppUtils.getVideoDir() + "/export_" + System.currentTimeMillis() + ".mp4";
        // Gives the border view the pixels-per-time-unit scale of the strip.
        borderView.setRatio(getThumbStepRatio());
    }

    @Override
    public boolean handleBackPress() {
        // Reports back presses as not consumed.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                exitActivity();
                break;
            case R.id.cancel_btn:
                exitActivity();
                break;
            case R.id.next_btn:
                presenter.exportVideo(exportPath);
                break;
        }
    }

    @Override
    public void onThumbnailLoaded(Pair<Integer, Bitmap> p) {
        // Only the index in p.first goes to the adapter.
        thumbnailAdapter.selectIndex(p.first);
    }

    @Override
    public LifecycleTransformer bindViewLifecycle() {
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void onDestroyView() {
        // After release, the generator and host are nulled, so getThumbnailGenerator() returns
        // null from here on.
        super.onDestroyView();
        thumbnailGenerator.release();
        thumbnailAdapter.clear();
        editorHost = null;
        thumbnailGenerator = null;
    }

    @Override
    public void onRangeChanged() {
        // Every range change tries to rewrite the trim; applyTrim returns early when the range has
        // not changed.
        applyTrim();
    }

    public double getThumbStepRatio() {
        // Pixels per time unit: edgePadding pixels cover one step. With a step of 1 and an
        // edgePadding of 64, the ratio is 64.
        double stepSize = getThumbTimeStep();
        return ClipThumbListView.edgePadding / stepSize;
    }

    @Override
    public double getThumbTimeStep() {
        double timeRange = VideoProcessActivity.maxDurationMs / 1000;
        // The span between the two handles, taken as the screen's short side minus each side's
        // margin plus handle width. This span stands for the full maximum duration.
        double length = (ScreenMetrics.getShortSide() - ((ClipBorderView.sideMargin + ClipBorderView.handleWidth) * 2));
        // E.g. a time range of 15, a short side of 1080 px and margins totalling 120 px give a
        // length of 960; with edgePadding 64 the step is 15 × 64 / 960 = 1.
        double stepSize = (timeRange * ClipThumbListView.edgePadding) / length;
        return stepSize;
    }

    @Override
    public int getThumbnailCount() {
        // getDuration() must be in the same unit as maxDurationMs / 1000, or the count will be
        // off.
        double videoDuration = editorHost.getDuration();
        double timeRange = videoDuration;
        // The cast truncates, so a partial last step gets no thumbnail: a duration of 30.5 with a
        // step of 1 gives 30.
        return (int) (timeRange / getThumbTimeStep());
    }

    public double getClipStartTime() {
        // Converts the value thumbList reports for the left edge from pixels into time: pixels ×
        // step / edgePadding. E.g. 128 with step 1 and edgePadding 64 gives 2.
        return thumbList.getPixelOffset(borderView.getLeftEdge()) * getThumbTimeStep() / ClipThumbListView.edgePadding;
    }

    public double getClipEndTime() {
        // Adds the width between the handles' inner sides (right edge minus left edge minus two
        // handle widths) to that left-edge offset, then converts the same way. E.g. edges 60 and
        // 1020 with handleWidth 30 give 900; adding 128 gives 1028, or 16.0625.
        return (borderView.getRightEdge() - borderView.getLeftEdge() - (ClipBorderView.handleWidth * 2) + thumbList.getPixelOffset(borderView.getLeftEdge())) * getThumbTimeStep() / ClipThumbListView.edgePadding;
    }

    @Override
    public ThumbnailGenerator getThumbnailGenerator() {
        return thumbnailGenerator;
    }

    @Override
    public EditorSdk2.VideoEditorProject getEditorProject() {
        return editorHost.getProject();
    }

    @Override
    public void showProgressDialog(String s) {
        // Each of these four callbacks wraps its work in a runnable and hands it to postSafely
        // instead of touching the views directly.
        postSafely(new ShowMessageRunnable(this, s));
    }

    @Override
    public void dismissProgressDialog() {
        postSafely(new ClipRefreshRunnable(this));
    }

    @Override
    public void showTipOnUi(int code) {
        postSafely(new ClipSelectRunnable(this, code));
    }

    @Override
    public void startUploadTask() {
        postSafely(new VideoClipUploadTask(this));
    }

    /**
     * 把当前选中的裁剪区间设置到工程的第一个轨道上
     */
    private void applyTrim() {
        // The fragment must be attached, since getActivity() is dereferenced; a finishing activity
        // gets no more project updates.
        if (getActivity().isFinishing()) {
            return;
        }

        double clipStartTime = getClipStartTime();
        double endTime = getClipEndTime();

        // 裁剪区间和之前保持一致就不需要继续往下了
        if (lastStart != 0 && clipStartTime == lastStart && lastEnd == endTime) {
            return;
        }

        EditorSdk2.TrackAsset[] trackAssets = getEditorProject().trackAssets;
        // With no tracks nothing is written, and lastStart and lastEnd stay as they were, so a
        // later call tries again.
        if (trackAssets == null || trackAssets.length <= 0) {
            return;
        }
        EditorSdk2.TrackAsset trackAsset = trackAssets[0];
        EditorSdk2.TimeRange range = new EditorSdk2.TimeRange();
        range.id = 1;
        range.start = clipStartTime;
        // With the example above, start 2 and end 16.0625 give a duration of 14.0625.
        range.duration = getClipEndTime() - clipStartTime;

        // Only the first track is trimmed, and the new range replaces any earlier one.
        trackAsset.clippedRange = range;
        // Recorded only after the write, so the next identical range returns early.
        lastStart = clipStartTime;
        lastEnd = getClipEndTime();
        // Tells the host that the project changed.
        editorHost.updateProject();
    }

    final void exitActivity() {
        getBaseActivity().finish();
    }

    public static void showIn(BaseFragmentActivity activity, int rootContainerId, VideoEditorHost host) {
        // A null host adds no fragment, since initViews and the time math depend on it.
        if (host == null) {
            return;
        }
        VideoClipFragment fragment = new VideoClipFragment();
        fragment.editorHost = host;
        activity.addFragment(fragment, rootContainerId, VideoClipFragment.class.getName(), true);
    }
}
