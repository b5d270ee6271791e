/*
 * Builds, plays and exports the KTV preview project. prepareProject runs ProjectSource on the io
 * scheduler and passes its result to ProjectApplier on the main thread. buildProject is the
 * worker-thread step that assembles a project from ktvInfo, and it rewrites ktvInfo's start time
 * and duration as it goes. The seekbar and the volume panel work on editorProject, and
 * startPreview swaps the video track for a black avatar image before exporting.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

import android.text.TextUtils;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.view.View;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.commonview.switchbutton.SwitchButton;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.feed.ktv.contract.KtvPlaybackView;
import com.kwai.sogame.subbus.feed.ktv.util.KtvHelper;
import com.kwai.sogame.subbus.feed.ktv.util.ProjectExporter;
import com.kwai.sogame.subbus.feed.ktv.data.KtvInfo;
import com.kwai.sogame.subbus.feed.ktv.view.KtvLyricView;
import com.kwai.sogame.subbus.feed.ktv.view.KtvPreviewTextureView;
import com.kwai.sogame.subbus.feed.ktv.view.seekbar.KtvBaseSeekbar;
import com.kwai.sogame.subbus.feed.ktv.view.seekbar.KtvVolumeSeekbar;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.PreviewEventListener;
import com.kwai.video.editorsdk2.PreviewPlayer;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * KTV展示播放预览
 */

public class KtvPreviewPresenter {

    PreviewPlayer player;
    protected WeakReference<KtvPlaybackView> listenerRef;
    KtvPreviewTextureView previewView;
    KtvBaseSeekbar seekbar;
    /**
     * initialProject is kept as given and may be null. editorProject is the project that the
     * volume panel and startPreview work on.
     */
    EditorSdk2.VideoEditorProject initialProject;
    EditorSdk2.VideoEditorProject editorProject;
    KtvInfo ktvInfo;
    private View volumePanelView;
    KtvLyricView lyricView;
    private io.reactivex.disposables.Disposable disposable = null;
    /**
     * True while the seekbar is being dragged. During that time seekRange moves only the seekbar.
     */
    boolean isDraggingPreview = false;
    /**
     * PreviewTouchListener ignores touches until this is set.
     */
    boolean isTouchEnabled = false;
    PreviewEventListener previewEventListener = new KtvPreviewListener(this);

    public KtvPreviewPresenter(
            @NonNull KtvPreviewTextureView previewView,
            @NonNull KtvBaseSeekbar seekbar,
            @NonNull KtvInfo ktvInfo,
            @Nullable EditorSdk2.VideoEditorProject initialProject,
            @NonNull KtvPlaybackView listener) {
        super();

        listenerRef = new WeakReference(listener);
        this.previewView = previewView;
        this.player = this.previewView.getPlayer();
        this.seekbar = seekbar;
        this.ktvInfo = ktvInfo;
        this.initialProject = initialProject;
        this.seekbar.setOnTouchListener(new PreviewTouchListener(this));
    }

    /**
     * Works like the other constructor, but installs KtvTouchListener on the seekbar and keeps
     * lyricView.
     */
    public KtvPreviewPresenter(
            @NonNull KtvPreviewTextureView previewView,
            @NonNull KtvBaseSeekbar seekbar,
            @NonNull KtvInfo ktvInfo,
            @Nullable EditorSdk2.VideoEditorProject initialProject,
            @NonNull KtvLyricView lyricView,
            @NonNull KtvPlaybackView listener) {
        super();

        listenerRef = new WeakReference(listener);
        this.previewView = previewView;
        this.player = this.previewView.getPlayer();
        this.seekbar = seekbar;
        this.ktvInfo = ktvInfo;
        this.initialProject = initialProject;
        this.seekbar.setOnTouchListener(new KtvTouchListener(this));
        this.lyricView = lyricView;
    }

    public void prepareProject() {
        // Skips starting a new build while the previous one is still in flight.
        if (disposable != null && !disposable.isDisposed()) {
            return;
        }
        disposable = io.reactivex.Observable.create(new ProjectSource(this))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(listenerRef.get().<EditorSdk2.VideoEditorProject>bindToLifecycle())
                .subscribe(new ProjectApplier(this));
    }

    public void releasePlayer() {
        player.release();
        previewView.release();
    }

    public void seekRange(long position, long minPosition, long maxPosition, boolean dragging) {
        isDraggingPreview = dragging;

        // The player is given position / 1000, so 12500 becomes 12.5, while the seekbar gets the
        // raw value.
        if (!isDraggingPreview) {
            player.seek(position / 1000f);
        }
        seekbar.updatePlayback(position, minPosition, maxPosition, isDraggingPreview);
    }

    private void bindVolumeControls(View volumePanelView) {
        KtvVolumeSeekbar accompSeekbar = (KtvVolumeSeekbar) volumePanelView.findViewById(R.id.record_seekbar);
        // Asset volumes are shown as percentages rounded to the nearest whole number, so 0.906
        // becomes (int)(90.6 + 0.5) = 91. In the order buildProject uses, index 0 is the recorded
        // voice and index 1 the accompaniment.
        accompSeekbar.updateState((int) (editorProject.audioAssets[0].volume * 100 + 0.5), 0, 100, false);
        accompSeekbar.setListener(new AccompanimentVolumeListener(this));

        KtvVolumeSeekbar vocalSeekbar = (KtvVolumeSeekbar) volumePanelView.findViewById(R.id.accom_seekbar);
        vocalSeekbar.updateState((int) (editorProject.audioAssets[1].volume * 100 + 0.5), 0, 100, false);
        vocalSeekbar.setListener(new VocalVolumeListener(this));

        SwitchButton denoiseBtn = (SwitchButton) volumePanelView.findViewById(R.id.switch_btn);
        // The denoise switch mirrors only the first audio asset's flag, which buildProject sets to
        // false.
        denoiseBtn.setChecked(editorProject.audioAssets[0].audioFilterParam.enableDenoise);
        denoiseBtn.setOnClickListener(new DenoiseSwitchListener(this, denoiseBtn));
    }

    public void showVolumePanel(View volumePanelView) {
        if (editorProject != null) {
            // The panel is bound once. Later calls reuse the first view and ignore their argument.
            if (this.volumePanelView == null) {
                this.volumePanelView = volumePanelView;
                bindVolumeControls(this.volumePanelView);
            }

            this.volumePanelView.setVisibility(View.VISIBLE);
        }

        // The statistic is reported even when no project is loaded yet.
        HashMap<String, String> countInfo = new HashMap<>();
        countInfo.put("action", "5");
        countInfo.put("id", ktvInfo.getSongId());
        countInfo.put("stage", "3");
        StatisticsReporter.report("KTV_SING", countInfo);
    }

    final void loadProjectAsync() {
        ThreadPools.executeShort(new PreviewUpdateTask(this));
    }

    public void startPreview() {
        // Playback is paused before exporting. editorProject must already be set, since its first
        // track is replaced here.
        player.pause();
        KtvPlaybackView listener = listenerRef.get();
        if (listener != null) {
            listener.setRefreshing(false);
        }

        try {
            EditorSdk2.InputFileOptions options = new EditorSdk2.InputFileOptions();
            options.frameRate = EditorSdk2Utils.createRational(1, 2);
            editorProject.trackAssets[0] = EditorSdk2Utils.openTrackAsset(KtvHelper.getBlackAvatarPath(), null, options);
        } catch (Exception e) {
            Logger.e("KtvPreview:KtvPreviewPresenter", e.getMessage());
            // If the avatar cannot be opened, the listener is told and no export starts.
            if (listener != null) {
                listener.onPreviewFailed();
            }
            return;
        }
        //Sync avatar track duration
        ProjectExporter.setTrackClipRange(editorProject.trackAssets[0], 0.0, ktvInfo.getRecordAudioDuration());

        final String outputFile = KtvHelper.newRecordPath();
        // The export writes to a new record path, and DownloadCallback receives the outcome
        // together with that path.
        ProjectExporter.exportProject(editorProject, outputFile, new DownloadCallback(this, outputFile));

        HashMap<String, String> countInfo = new HashMap<>();
        countInfo.put("action", "8");
        countInfo.put("id", ktvInfo.getSongId());
        countInfo.put("stage", "3");
        StatisticsReporter.report("KTV_SING", countInfo);
    }

    @WorkerThread
    final EditorSdk2.VideoEditorProject buildProject() {
        try {
            EditorSdk2.VideoEditorProject project =
                    EditorSdk2Utils.createProjectWithFile(
                            ktvInfo.hasMvVideo() ? ktvInfo.getMvVideoPath() : KtvHelper.getBlackAvatarPath());
            EditorSdk2.AudioAsset vocalAsset = EditorSdk2Utils.openAudioAsset(
                    ktvInfo.getRecordAudioPath(), 0.9f, false);
            vocalAsset.audioFilterParam = EditorSdk2Utils.createAudioFilterParam(0, 12, true);
            // Automatic gain is enabled only when a peak amplitude was captured. That peak is used
            // as the source maximum, with a target of 80.
            if (ktvInfo.getMaxVolume() > 0) {
                vocalAsset.audioFilterParam.enableAgc = true;
                vocalAsset.audioFilterParam.agcTargetEnergy = 80;
                vocalAsset.audioFilterParam.originAudioMaxValue = ktvInfo.getMaxVolume();
            }
            vocalAsset.audioFilterParam.enableDenoise = false;
            EditorSdk2.AudioAsset accompAsset = EditorSdk2Utils.openAudioAsset(
                    ktvInfo.getAccompanyAudioPath(), ktvInfo.isHeadsetConnected() ? 0.7f : 0.4f, false);
            accompAsset.audioFilterParam = EditorSdk2Utils.createAudioFilterParam(0, 12, true);

            project.audioAssets = new EditorSdk2.AudioAsset[] {
                    vocalAsset,
                    accompAsset
            };
            // The probed duration is scaled by 1000 into the unit of ktvInfo's timestamps.
            long durationR = (long) (vocalAsset.probedAssetFile.duration * 1000);

            // 人声偏移逻辑
            Logger.d("KtvPreview:KtvPreviewPresenter", "人声偏移前R startTs:" + ktvInfo.getStartTime() + " durationTs:" + ktvInfo.getRecordAudioDuration() + " durationR:" + durationR);
            Logger.d("KtvPreview:KtvPreviewPresenter", "人声偏移前A durationR:" + accompAsset.probedAssetFile.duration * 1000);
            // The file can run longer than the measured span, and the start is moved back by the
            // excess. If that would go below zero, the start becomes 0 and the remainder is cut
            // from the front of the vocal instead. For example, start 10000, span 30000 and file
            // 30400 give start 9600, recordOffset 0 and duration 30400. With start 200, they give
            // recordOffset 200, start 0 and duration 30200.
            long recordOffset = 0;
            long offset = durationR - ktvInfo.getRecordAudioDuration();
            if (offset < 0) {
                offset = 0;
            }
            if (ktvInfo.getStartTime() - offset < 0) {
                recordOffset = offset - ktvInfo.getStartTime();
                ktvInfo.setStartTime(0L);
            } else {
                ktvInfo.setStartTime(ktvInfo.getStartTime() - offset);
            }
            // Running this again on the adjusted ktvInfo leaves the values unchanged, because the
            // span then equals the file length minus recordOffset.
            ktvInfo.setRecordAudioDuration(durationR - recordOffset);
            Logger.d("KtvPreview:KtvPreviewPresenter", "人声偏移后R startTs:" + ktvInfo.getStartTime() + " durationTs:" + ktvInfo.getRecordAudioDuration() + " recordOffset:" + recordOffset);

            // The vocal is clipped from recordOffset and the accompaniment from the start time,
            // both for the same duration. The video track also starts there when a recorded path
            // exists, or at 0 otherwise, and it is then muted.
            ProjectExporter.setAudioClipRange(vocalAsset, recordOffset, ktvInfo.getRecordAudioDuration());
            ProjectExporter.setAudioClipRange(accompAsset, ktvInfo.getStartTime(), ktvInfo.getRecordAudioDuration());
            ProjectExporter.setTrackClipRange(project.trackAssets[0],
                    !TextUtils.isEmpty(ktvInfo.getRecordAudioPath()) ? ktvInfo.getStartTime() : 0.0, ktvInfo.getRecordAudioDuration());
            if (!TextUtils.isEmpty(ktvInfo.getRecordAudioPath())) {
                project.trackAssets[0].volume = 0;
            }
            return project;
        } catch (Exception e) {
            Logger.e("KtvPreview:KtvPreviewPresenter", e.getMessage());
            return null;
        }
    }
}
