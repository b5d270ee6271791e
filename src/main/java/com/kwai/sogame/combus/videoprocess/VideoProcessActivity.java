/*
 * Plays a looping preview of one local video. Unless it is opened for preview only, it also adds
 * the clip fragment, which edits the same project through the VideoEditorHost methods. start()
 * initializes the editor SDK and passes the path, thumbnail and flag as extras, and onCreate reads
 * them and builds the cover, the project and the player. Both finish and onDestroy release the
 * view and player, and null checks then skip every player call.
 */
package com.kwai.sogame.combus.videoprocess;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.kwai.chat.components.appbiz.image.ImageConfig;
import com.kwai.chat.components.appbiz.media.LocalMediaItem;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.config.client.GlobalConfig;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.combus.videoprocess.contract.VideoEditorHost;
import com.kwai.sogame.combus.videoprocess.ui.VideoClipFragment;
import com.kwai.sogame.combus.videoprocess.ui.VideoClipPreviewTextureView;
import com.kwai.sogame.subbus.feed.publish.GalleryWallActivity;
import com.kwai.video.editorsdk2.EditorSdk2InternalErrorException;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.PreviewEventListener;
import com.kwai.video.editorsdk2.PreviewPlayer;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.io.IOException;

public class VideoProcessActivity extends BaseFragmentActivity implements VideoEditorHost {

    /**
     * This is the configured value times 1000; for example, 15 gives 15000.
     */
    public static final long maxDurationMs = GlobalConfig.getFeedVideoMaxDuration() * 1000;
    /**
     * Package-visible for the preview listener and HideCoverRunnable, which hide it after the
     * first rendered frame.
     */
    SogameDraweeView coverView;
    private PreviewPlayer previewPlayer;
    private double duration;
    private boolean onlyPreview;
    private EditorSdk2.VideoEditorProject project;
    private String videoPath;
    private LocalMediaItem thumbnail;
    private VideoClipPreviewTextureView previewView;
    private PreviewEventListener previewListener = new VideoPreviewListener(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_clip);
        readIntentExtras();
        setupPlayer();
    }

    private void setupPlayer() {
        // Without a path there is nothing to play, so the activity closes before any view or
        // player is created.
        if (TextUtils.isEmpty(videoPath)) {
            finish();
            return;
        }
        coverView = (SogameDraweeView) findViewById(R.id.cover_img);
        previewView = (VideoClipPreviewTextureView) findViewById(R.id.preview_view);
        previewPlayer = new PreviewPlayer(getApplicationContext());
        if(thumbnail != null) {
            ImageConfig config = new ImageConfig();
            config.thumbnailUrl = thumbnail.path;
            // Only strictly wider thumbnails get FIT_CENTER. For example, 1920x1080 is fitted
            // centered, while a square 1080x1080 is stretched with FIT_XY.
            if(thumbnail.width > thumbnail.height) {
                config.overlayScaleType = ScalingUtils.ScaleType.FIT_CENTER;
            } else {
                config.overlayScaleType = ScalingUtils.ScaleType.FIT_XY;
            }
            config.targetWidth = GalleryWallActivity.getItemSize();
            config.targetHeight = GalleryWallActivity.getItemSize();
            FrescoImageWorker.bindImage(config,coverView);
        }
        // Failures are only logged. If createProjectWithFile throws, project stays null and the
        // check below closes the activity; if only the duration call throws, duration stays 0.
        try {
            project = EditorSdk2Utils.createProjectWithFile(videoPath);
            duration = EditorSdk2Utils.getComputedDuration(project);
        } catch (Exception e) {
            Logger.e("VideoClipActivity" + e);
        }
        if(project == null) {
            AppUtils.showToast(R.string.video_process_error);
            // finish() also releases the PreviewPlayer already created above.
            finish();
            return;
        }
        // Casting the width to float first makes this a float division, so 1280 by 720 gives about
        // 1.78 rather than 1.
        float ratio = (float) EditorSdk2Utils.getComputedWidth(project) / EditorSdk2Utils.getComputedHeight(project);
        previewView.setAspectRatio(ratio);
        ViewGroup.LayoutParams params = previewView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        previewView.setLayoutParams(params);
        previewPlayer.setProject(project);
        previewPlayer.setAVSync(true);
        previewPlayer.setLoop(true);
        previewView.setPreviewPlayer(previewPlayer);
        // The listener is attached before play so that the first rendered frame can hide the
        // cover.
        previewPlayer.setPreviewEventListener(previewListener);
        previewPlayer.play();
        // Preview-only launches show just the player; otherwise the clip fragment is hosted in
        // R.id.content with this activity as its editor host.
        if(!onlyPreview) {
            VideoClipFragment.showIn(this, R.id.content, this);
        }
    }

    private void readIntentExtras() {
        videoPath = getIntent().getStringExtra("extra_video_path");
        onlyPreview = getIntent().getBooleanExtra("extra_only_preview",false);
        thumbnail = (LocalMediaItem) getIntent().getParcelableExtra("extra_thumbnail_path");
    }

    @Override
    public EditorSdk2.VideoEditorProject getProject() {
        return project;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These null checks cover an early return from setupPlayer and the fields cleared by
        // releasePlayer.
        if(previewView != null) {
            previewView.onResume();
        }
        if(previewPlayer != null) {
            previewPlayer.play();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(previewView != null) {
            previewView.onPause();
        }
        if(previewPlayer != null) {
            previewPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Releasing here as well as in onDestroy stops playback as soon as finish is called; the
        // later release finds null fields and does nothing.
        releasePlayer();
        super.finish();
    }

    private void releasePlayer() {
        if(previewView != null) {
            previewView.onPause();
            previewView.setPreviewPlayer(null);
            previewView = null;
        }
        if(previewPlayer != null) {
            previewPlayer.release();
            previewPlayer.setPreviewEventListener(null);
            previewPlayer = null;
        }
    }

    public static void start(Activity context, LocalMediaItem thumbnail, String videoPath, boolean onlyPreview) {
        // An empty path launches nothing, and the caller is not told.
        if(TextUtils.isEmpty(videoPath)) {
            return;
        }
        // The editor SDK must be set up before onCreate builds a project and a PreviewPlayer; only
        // the manager's first call does that work.
        VideoProcessManager.getInstance().initEditorSdk(context);
        Intent intent = new Intent(context, VideoProcessActivity.class);
        intent.putExtra("extra_only_preview",onlyPreview);
        intent.putExtra("extra_video_path", videoPath);
        intent.putExtra("extra_thumbnail_path", thumbnail);
        context.startActivity(intent);
    }

    public boolean needsFullscreen() {
        return false;
    }

    @Override
    public double getDuration() {
        return duration;
    }

    @Override
    public void updateProject() {
        // IO and internal SDK errors are printed and swallowed, and once the player is released
        // the call does nothing.
        try {
            if (previewPlayer != null) {
                previewPlayer.updateProject();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (EditorSdk2InternalErrorException e) {
            e.printStackTrace();
        }
    }
}
