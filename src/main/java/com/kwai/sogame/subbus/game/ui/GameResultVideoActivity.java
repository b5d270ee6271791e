/*
 * Preview screen for the video just recorded in a game. It loops the file from
 * GameVideoRecordManager at three quarters of the screen size and offers close, save and share.
 * Save and share mark the video as saved and copy it to the album on a ThreadPools worker; share
 * first checks Kwai authorization and SDK support, then hands the file path to KwaiShare. Opening,
 * saving and sharing are reported as GAME_RESULT_PLAYBACK_PREVIEW with subAct 1, 2 and 3. The
 * static isRunning flag is true from start until onDestroy.
 */
package com.kwai.sogame.subbus.game.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.clogic.PrefsHelper;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.login.kwai.KwaiLogin;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.opensdk.share.KwaiShare;
import com.kwai.opensdk.share.KwaiShareMediaItem;
import com.kwai.opensdk.share.ShareKitFeature;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.base.ToastManager;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.videoview.MyVideoView;
import com.kwai.sogame.subbus.game.cache2.GameVideoRecordManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GameResultVideoActivity extends BaseActivity implements View.OnClickListener {

    MyVideoView videoView;
    private BaseImageView closeButton;
    private BaseTextView saveButton;
    private BaseTextView shareButton;
    private BaseImageView shareTip;
    private KwaiLogin kwaiLogin;
    String videoPath; // 视频路径
    private String gameId;
    /**
     * Set once save or share begins; when true, close finishes without the confirmation dialog.
     */
    private boolean saved = false;
    /**
     * Gates save and share: when false, each shows a low-memory toast and stops. It starts out
     * true.
     */
    boolean hasEnoughMemory = true;

    /**
     * Set in start before the activity exists and cleared in onDestroy; a launch that does not go
     * through start leaves it unchanged.
     */
    public static boolean isRunning = false;

    public static void start(Activity activity, String gameId) {
        isRunning = true;
        Intent intent = new Intent(activity, GameResultVideoActivity.class);
        intent.putExtra("gameId", gameId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_result_video);

        // gameId must be read before reportPreview(1) sends it, and bindViews must run before
        // initVideo, which uses videoView and shareTip.
        getContext2();

        bindViews();
        initVideo();

        reportPreview(1);
    }

    private void getContext2() {
        gameId = getIntent().getStringExtra("gameId");
    }

    private void initVideo() {

        videoPath = GameVideoRecordManager.getInstance().getCurrentVideoPath();
        // With no recorded path nothing plays, but the buttons stay active.
        if (!TextUtils.isEmpty(videoPath)) {
            videoView.setVideoUri(Uri.fromFile(new File(videoPath)));
            // The state listener restarts the clip when it ends, so the preview loops.
            videoView.setVideoStateListener(new ResultVideoStateListener(this));
            videoView.start();
        }
        // The share tip shows until the first share click stores false under this key; the default
        // of true keeps it visible on a first visit.
        if (!PrefsHelper.getBoolean2("KEY_GAME_VIDEO_SHARE_FIRST", true)) {
            shareTip.setVisibility(View.GONE);
        }

    }

    private void bindViews() {
        videoView = (MyVideoView) findViewById(R.id.vv_game_result_video);
        closeButton = (BaseImageView) findViewById(R.id.iv_game_result_video_close);
        saveButton = (BaseTextView) findViewById(R.id.tv_game_result_video_save);
        shareButton = (BaseTextView) findViewById(R.id.tv_game_result_video_share);
        shareTip = (BaseImageView) findViewById(R.id.iv_game_result_video_share_tip);

        adjustVideoSize();

        closeButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    private void adjustVideoSize() {
        // Sizes the player to 3/4 of the screen width and height, so 1080 x 1920 gives 810 x 1440;
        // the aspect follows the screen, not the video.
        float width = getResources().getDisplayMetrics().widthPixels;
        float height = AppUtils.getScreenHeight(this);
        ViewGroup.LayoutParams lp = videoView.getLayoutParams();
        lp.width = (int) (width / 4 * 3);
        lp.height = (int) (height / 4 * 3);
        videoView.setLayoutParams(lp);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_game_result_video_close) {
            // An unsaved video asks for confirmation; the dialog's OK and cancel actions come from
            // ResultVideoBackClickListener and ResultVideoDismissClickListener.
            if (saved) {
                finish();
            } else {
                GameResultCloseDialog dialog = new GameResultCloseDialog(this);
                dialog.setOkListener(new ResultVideoBackClickListener(this));
                dialog.setCancelListener(new ResultVideoDismissClickListener(this, dialog));
                dialog.show();
            }
        } else if (id == R.id.tv_game_result_video_save) {
            if (!hasEnoughMemory) {
                ToastManager.getInstance().show(hashCode(), R.string.lack_memory_cannot_create_playback_video);
                return;
            }
            reportPreview(2);
            // saved is set as soon as save is tapped, before the background copy runs. The task
            // gets the activity's hashCode, the same key this class passes to ToastManager.show.
            saved = true;
            final int activityHash = hashCode();
            ThreadPools.execute(new AlbumSaveToastTask(this, activityHash));
        } else if (id == R.id.tv_game_result_video_share) {
            if (!hasEnoughMemory) {
                ToastManager.getInstance().show(hashCode(), R.string.lack_memory_cannot_create_playback_video);
                return;
            }
            reportPreview(3);
            // The tip is hidden and the first-share flag cleared before the authorization and
            // support checks, so it stays hidden even when sharing stops at a check.
            shareTip.setVisibility(View.GONE);
            PrefsHelper.putBoolean2("KEY_GAME_VIDEO_SHARE_FIRST", false);
            // The SDK is initialized with the app package name on every share click.
            KwaiShare.getInstance().init("com.kwai.sogame");
            kwaiLogin = new KwaiLogin(this);
            // A missing authorization and an unsupported single-clip share both show the same
            // install prompt and stop before anything is saved.
            if (!kwaiLogin.isAuthorized()) {
                ToastManager.getInstance().show(hashCode(), R.string.game_result_confirm_install_kwai_app);
                return;
            }
            if (!KwaiShare.getInstance()
                    .isSupportShare(this, ShareKitFeature.SINGLE_VIDEO_CLIP)) { // 检测是否支持
                ToastManager.getInstance().show(hashCode(), R.string.game_result_confirm_install_kwai_app);
                return;
            }

            // Only after both checks pass is the video marked saved and copied to the album, while
            // the share call proceeds on this thread.
            saved = true;
            ThreadPools.execute(new AlbumSaveTask(this));

            // The share item holds the single recorded path, and ShareErrorListener is handed to
            // the SDK with the request.
            KwaiShareMediaItem kwaiShareMediaItem = new KwaiShareMediaItem();
            List<String> multiMediaAssets = new ArrayList<>();
            multiMediaAssets.add(videoPath);
            kwaiShareMediaItem.setMultiMediaAssets(multiMediaAssets);
            ShareErrorListener listener = new ShareErrorListener(this);
            KwaiShare.getInstance().shareToKwai(this, ShareKitFeature.SINGLE_VIDEO_CLIP, kwaiShareMediaItem, listener);
        }
    }

    /**
     * subAct 1 is opening the preview, 2 is save and 3 is share.
     */
    private void reportPreview(int subAct) {
        HashMap<String, String> params = new HashMap<>();
        params.put("gameId", gameId);
        params.put("subAct", String.valueOf(subAct));
        StatisticsReporter.report("GAME_RESULT_PLAYBACK_PREVIEW", params);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback while the screen is hidden and resumes it on return.
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != videoView) {
            // Releases the player and clears isRunning, so the next start sees a fresh state.
            videoView.release(true);
        }
        isRunning = false;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.anim_alpha_exit);
    }

}
