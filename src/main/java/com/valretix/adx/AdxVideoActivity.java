/*
 * Plays a full-screen rewarded video ad, then shows an HTML end card or landing page, and sends
 * clicks to a download, a store page, another app, a deep link or an in-app browser. onCreate
 * takes the first ad from AdxVideoSdk's config and builds three stacked layouts: rootLayout for
 * the video and its buttons, videoLayout for the landing WebView, and diyLayout for the in-app
 * browser. Visibility switches decide which layout shows. Most steps are queued as messages on
 * MessageHandler, while a background loop counts progress from 0 to 1000 over the video and fires
 * the reward at 800.
 */
package com.valretix.adx;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.valretix.ValretixAdsConfig;
import com.valretix.adutil.download.ApkDownloadService;
import com.valretix.adutil.network.AdReporter;
import com.valretix.adutil.network.AdStatReporter;
import com.valretix.adutil.parser.AdData;
import com.valretix.adutil.utils.AppUtils;
import com.valretix.adx.listener.AdxAdShowListener;
import com.valretix.adx.listener.AdxJavaScriptListener;
import com.valretix.adx.view.AdxJavaScriptInterface;
import com.valretix.adx.view.ProgressBarView;
import com.valretix.adx.view.StateView;
import com.valretix.common.utils.AndroidUtils;
import com.valretix.common.utils.DisplayUtils;
import com.valretix.common.utils.FileUtils;
import com.valretix.common.utils.Logger;
import com.valretix.common.utils.ResourceUtils;
import com.valretix.common.utils.ThreadUtils;
import com.valretix.common.utils.ToastUtils;
import com.valretix.common.utils.ZipUtils;
import com.valretix.core.SdkContext;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import app.core.VideoConfigManager;

/**
 * One onClick method serves every button and tells them apart only by the android.R ids set in the
 * init methods. Views that share an id behave the same: the download button and the landing click
 * layer both use button1, and both close buttons use closeButton.
 */
@SuppressLint("LongLogTag")
public class AdxVideoActivity extends Activity implements View.OnClickListener {

    // Intent extras
    public static final String EXTRA_BLOCK_ID = "extra_block_id";
    public static final String EXTRA_DATA = "extra_data";

    /**
     * Passed as the third AdReporter argument, and also one of the two muteState values.
     */
    private static final String EMPTY_STRING = "";

    // Message types
    private static final int MSG_UPDATE_VIEW = 1;      // 更新视图
    private static final int MSG_UNZIP_AD    = 2;      // 解压广告资源
    private static final int MSG_LOAD_HTML   = 3;      // 加载HTML
    private static final int MSG_FINISH      = 4;      // 完成Activity
    private static final int MSG_SHOW_DIY_BROWSER = 5; // 显示自定义浏览器
    private static final int MSG_PROGRESS_TICK = 6;    // 进度条更新
    private static final int MSG_LOAD_LANDING = 7;     // 加载Landing Page URL

    // Core components
    private MessageHandler handler;
    /**
     * Obtained in initAudio. When the system service is unavailable it is null and originalVolume
     * stays 0.
     */
    private AudioManager audioManager;

    // Ad configuration and listeners
    private AdData.AdInfo adInfo;
    /**
     * Built in onCreate. Tracking URLs, AdReporter reports, AdxVideoSdk notifications and closing
     * on failure all go through this listener.
     */
    private AdxAdShowListener adShowListener;
    private String blockId;
    /**
     * Either EMPTY_STRING, while the mute-on icon is shown, or "off", while the mute-off icon is
     * shown. initVideoControls sets it first and toggleMute flips it.
     */
    private String muteState;

    // UI components
    private RelativeLayout rootLayout;
    /**
     * Holds landingWebView and, for a non-zip htmlUrl, the transparent click layer. It stays
     * hidden until an end card or landing page is loaded.
     */
    private RelativeLayout videoLayout;
    /**
     * Created only when jumpType is 3, so it is null otherwise. Code outside the jumpType 3 paths
     * checks it for null before use.
     */
    private RelativeLayout diyLayout;
    private RelativeLayout clickLayer;
    private VideoView videoView;
    /**
     * Created two seconds after initView by the delayed runnable in initLandingPage, so it is null
     * before then.
     */
    private WebView landingWebView;
    /**
     * Created two seconds after initView, and only for jumpType 3. handleJump checks it for null
     * before loading the target URL.
     */
    private WebView browserWebView;
    /**
     * Always created, but added to the layout only when the progress button is shown. The progress
     * loop and MSG_PROGRESS_TICK update it in either case.
     */
    private ProgressBarView progressView;

    // State management
    private int savedPosition = 0;
    /**
     * Playback progress on a 0 to 1000 scale. The value -1 is the stop signal for the loop in
     * startProgress; completion, pause, close and MSG_FINISH set it.
     */
    private int progress      = 0;
    /**
     * Computed in onPause from the playback position and copied back into progress by onResume.
     */
    private int savedProgress = 0;
    /**
     * True while an end card or landing page is showing. onResume then leaves the video stopped,
     * and button3 uses it to choose what to show again.
     */
    private boolean htmlMode   = false;
    /**
     * While true, the progress loop does not count. It is set while the video is paused, the
     * in-app browser is open or the mobile-data dialog is up.
     */
    private boolean paused     = false;
    /**
     * Set by replayVideo. It makes updateView report a review instead of a start, and the next
     * prepare or resume resets progress to 0 and then clears it.
     */
    private boolean replayed   = false;

    /**
     * Video length in whole seconds (milliseconds divided by 1000). startProgress also uses this
     * number as the milliseconds to sleep after each tick.
     */
    private long duration = 0L;
    /**
     * Set only by replayVideo, so the reward can fire during the first playback but not during a
     * replay.
     */
    private boolean rewardSent         = false;
    /**
     * Progress value out of 1000 at which the reward fires. With 1000 ticks spread over the video,
     * 800 is reached after 80 percent of them.
     */
    private int rewardThreshold        = 800;
    /**
     * Music stream volume when the activity started. MSG_FINISH writes it back before closing.
     */
    private int originalVolume         = 0;
    /**
     * Volume captured by toggleMute just before muting. It is restored on unmute only when it is
     * not zero.
     */
    private int savedVolume            = 0;

    /**
     * Dispatches UI messages to the activity
     */
    private static class MessageHandler extends Handler {
        /**
         * Weak, so messages waiting in the queue do not keep a closed activity alive. Once the
         * activity has been collected, each message is dropped without effect.
         */
        WeakReference<AdxVideoActivity> activityRef;

        public MessageHandler(AdxVideoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Runs on the looper of the thread that created this handler, which is the main thread in
         * onCreate, so every case may touch views.
         */
        @Override
        public void handleMessage(Message msg) {
            Logger.d("", "handleMessage-->" + msg.what);
            super.handleMessage(msg);
            if (activityRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case MSG_UPDATE_VIEW:
                    activityRef.get().updateView();
                    break;
                case MSG_UNZIP_AD:
                    activityRef.get().unzipAd();
                    break;
                case MSG_LOAD_HTML:
                    activityRef.get().loadHtml();
                    break;
                case MSG_FINISH:
                    // MSG_FINISH is the common exit for closes, jumps and load failures. It stops
                    // the progress loop, leaves HTML mode, reports the close through onHtmlEnd and
                    // restores the starting music volume before finishing.
                    activityRef.get().progress = -1;
                    activityRef.get().htmlMode = false;
                    if (activityRef.get().adShowListener != null) {
                        activityRef.get().adShowListener.onHtmlEnd(activityRef.get().adInfo);
                    }
                    if (activityRef.get().audioManager != null) {
                        activityRef.get().audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                                activityRef.get().originalVolume, 0);
                    }
                    activityRef.get().finish();
                    break;
                case MSG_SHOW_DIY_BROWSER:
                    // browserWebView is null until initDiyBrowser's delayed runnable has run; in
                    // that case only the layouts switch.
                    if (activityRef.get().browserWebView != null) {
                        activityRef.get().browserWebView.loadUrl(
                                activityRef.get().adInfo.getBasicInfo().getTargetUrl());
                    }
                    activityRef.get().videoLayout.setVisibility(View.GONE);
                    // Only the jumpType 3 branch of the JavaScript bridge sends this message, and
                    // diyLayout exists for that jump type.
                    activityRef.get().diyLayout.setVisibility(View.VISIBLE);
                    break;
                case MSG_PROGRESS_TICK:
                    // Queued ticks are removed first, so several ticks sent close together advance
                    // progress by one rather than by their count.
                    removeMessages(MSG_PROGRESS_TICK);
                    activityRef.get().progress = activityRef.get().progress + 1;
                    activityRef.get().progressView.setProgress(activityRef.get().progress);
                    break;
                case MSG_LOAD_LANDING:
                    activityRef.get().loadLandingUrl();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The listener is built before the ad is checked, so a missing ad can still be reported
     * through onPlayFailed, which also finishes the activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("", "ADXVideoActivity onCreateView");
        handler = new MessageHandler(this);
        blockId = getIntent().getStringExtra(EXTRA_BLOCK_ID);
        long startTime = System.currentTimeMillis();
        // The callbacks read this activity's adInfo field, not their parameter. That is why
        // onPlayFailed(null) can be called before adInfo is set.
        adShowListener = new AdxAdShowListener() {
            @Override
            public void onVideoStart(AdData.AdInfo adInfo) {
                // Fires each impression tracking URL, then reports the show and notifies
                // AdxVideoSdk. A null or empty URL list skips only the tracking step.
                if (AdxVideoActivity.this.adInfo.getEventTraking().getShowUrls() != null &&
                        !AdxVideoActivity.this.adInfo.getEventTraking().getShowUrls().isEmpty()) {
                    for (String url : AdxVideoActivity.this.adInfo.getEventTraking().getShowUrls()) {
                        AdStatReporter.getInstance().reportRaw(url);
                    }
                }
                Logger.d("","onVideoStart---------->");
                AdReporter.reportAdWithType(AdxVideoActivity.this.adInfo, AdxVideoActivity.this.blockId, EMPTY_STRING);
                AdxVideoSdk.getInstance()
                        .notifyAdShow(AdxVideoActivity.this, AdxVideoActivity.this.blockId);
            }

            @Override
            public void onVideoOver(AdData.AdInfo adInfo) {
                // Called from the completion listener. It reports the event and fires the
                // video-end tracking URLs, but sends no SDK notification.
                Logger.d("","onVideoOver---------->");
                AdReporter.reportAdWithType(AdxVideoActivity.this.adInfo, AdxVideoActivity.this.blockId, EMPTY_STRING);
                if (AdxVideoActivity.this.adInfo.getEventTraking().getVideoEndUrls() != null &&
                        !AdxVideoActivity.this.adInfo.getEventTraking().getVideoEndUrls().isEmpty()) {
                    for (String url : AdxVideoActivity.this.adInfo.getEventTraking().getVideoEndUrls()) {
                        AdStatReporter.getInstance().reportRaw(url);
                    }
                }
            }

            @Override
            public void onVideoReward(AdData.AdInfo adInfo) {
                // Called from the progress loop's executor thread in startProgress, not from the
                // main thread.
                AdReporter.reportAdWithType(AdxVideoActivity.this.adInfo, AdxVideoActivity.this.blockId, EMPTY_STRING);
                AdxVideoSdk.getInstance()
                        .notifyReward(AdxVideoActivity.this, AdxVideoActivity.this.blockId);
            }

            @Override
            public void onVideoClick(AdData.AdInfo adInfo) {
                // Called at the end of handleJump for taps on the native buttons and the click
                // layer. It fires the click tracking URLs, reports the click and notifies
                // AdxVideoSdk.
                Logger.d("","onVideoClicked---------->");
                if (AdxVideoActivity.this.adInfo.getEventTraking().getClickUrls() != null &&
                        !AdxVideoActivity.this.adInfo.getEventTraking().getClickUrls().isEmpty()) {
                    for (String url : AdxVideoActivity.this.adInfo.getEventTraking().getClickUrls()) {
                        AdStatReporter.getInstance().reportRaw(url);
                    }
                }
                AdReporter.reportAdWithType(AdxVideoActivity.this.adInfo, AdxVideoActivity.this.blockId, EMPTY_STRING);
                AdxVideoSdk.getInstance()
                        .notifyAdClick(AdxVideoActivity.this, AdxVideoActivity.this.blockId);
            }

            @Override
            public void onHtmlStart(AdData.AdInfo adInfo) {
                Logger.d("","onHtmlStart---------->");
            }

            @Override
            public void onHtmlEnd(AdData.AdInfo adInfo) {
                // Reached only through MSG_FINISH. It therefore also runs when the activity closes
                // after a jump from the video or after a failed HTML load, not only after an end
                // card.
                if (AdxVideoActivity.this.adInfo.getEventTraking().getHtmlCloseUrls() != null &&
                        !AdxVideoActivity.this.adInfo.getEventTraking().getHtmlCloseUrls().isEmpty()) {
                    for (String url : AdxVideoActivity.this.adInfo.getEventTraking().getHtmlCloseUrls()) {
                        AdStatReporter.getInstance().reportRaw(url);
                    }
                }
                AdxVideoSdk.getInstance()
                        .notifyAdClose(AdxVideoActivity.this, AdxVideoActivity.this.blockId);
            }

            @Override
            public void onHtmlClick(AdData.AdInfo adInfo) {
                // Called after every end card download click, even when the target URL is empty.
                // The tracking is the same as for a video click.
                Logger.d("","onHtmlClick---------->");
                if (AdxVideoActivity.this.adInfo.getEventTraking().getClickUrls() != null &&
                        !AdxVideoActivity.this.adInfo.getEventTraking().getClickUrls().isEmpty()) {
                    for (String url : AdxVideoActivity.this.adInfo.getEventTraking().getClickUrls()) {
                        AdStatReporter.getInstance().reportRaw(url);
                    }
                }
                AdReporter.reportAdWithType(AdxVideoActivity.this.adInfo, AdxVideoActivity.this.blockId, EMPTY_STRING);
                AdxVideoSdk.getInstance()
                        .notifyAdClick(AdxVideoActivity.this, AdxVideoActivity.this.blockId);
            }

            @Override
            public void onVideoReview(AdData.AdInfo adInfo) {
                // Replaces onVideoStart on a replay, so impression tracking and the show
                // notification are not sent again.
                AdReporter.reportAdWithType(AdxVideoActivity.this.adInfo, AdxVideoActivity.this.blockId,
                        EMPTY_STRING);
            }

            @Override
            public void onPlayFailed(AdData.AdInfo adInfo){
                // Notifies AdxVideoSdk and closes the activity. It is used when no ad is
                // configured, when the video file cannot be read or started, and when the HTML
                // folder lists no files.
                AdxVideoSdk.getInstance()
                        .notifyPlayFailed(AdxVideoActivity.this, AdxVideoActivity.this.blockId);
                AdxVideoActivity.this.finish();
            }
        };
        // Only the first entry of the ad list is used. A null data chain or an empty list throws,
        // and the catch leaves adInfo null.
        VideoConfigManager adConfig = AdxVideoSdk.getInstance().getAdConfig();
        if (adConfig != null) {
            try {
                adInfo = adConfig.getAdData().getAdInfos().get(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Returning here skips all window and view setup, so the rest of the class never builds
        // views around a null adInfo.
        if (adInfo == null) {
            adShowListener.onPlayFailed(null);
            return;
        }
        // requestWindowFeature must be called before setContentView, which initView calls.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // initAudio must run before initView, because initVideoControls picks the starting mute
        // icon from originalVolume.
        initAudio();
        initView();
        Logger.d("", "onCrate time-->" + (System.currentTimeMillis() - startTime));
    }

    /**
     * UI component initialization methods
     */

    /**
     * Initialize audio manager
     */
    private void initAudio() {
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioManager != null) {
            originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
    }

    /**
     * Initialize view hierarchy
     */
    private void initView() {
        // Builds a black full-screen FrameLayout whose children stack in the order they are added:
        // diyLayout at the bottom, then videoLayout, with rootLayout drawn on top.
        long now = System.currentTimeMillis();
        FrameLayout mLayout = new FrameLayout(getApplicationContext());
        mLayout.setFocusable(true);
        mLayout.requestFocus(View.FOCUS_DOWN);
        mLayout.setBackgroundColor(Color.BLACK);
        setContentView(mLayout,new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (3 ==
                adInfo.getBasicInfo().getJumpType()) {
            diyLayout = new RelativeLayout(getApplicationContext());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            mLayout.addView(diyLayout, lp);
        }
        videoLayout = new RelativeLayout(getApplicationContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mLayout.addView(videoLayout, lp);
        // rootLayout is added last, so it covers the other two while visible. loadHtml,
        // loadLandingUrl and handleJump hide it to reveal them.
        rootLayout = new RelativeLayout(getApplicationContext());
        mLayout.addView(rootLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The video controls are built at once. Both WebViews are built two seconds later by
        // delayed runnables.
        initVideoControls();
        initLandingPage();
        initDiyBrowser();
        // Playback starts from a queued message rather than a direct call, so updateView runs
        // after onCreate has returned.
        Message message = Message.obtain();
        message.what = MSG_UPDATE_VIEW;
        handler.sendMessage(message);

        Logger.d("", "initView Time-->" + (System.currentTimeMillis() - now));
    }

    /**
     * Initialize video playback controls
     */
    private void initVideoControls() {
        videoView = new VideoView(this);
        // Returning true marks the error as handled, so VideoView shows no error dialog and does
        // not call the completion listener.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Logger.e("", "Video play error, what=" + what
                        + ", extra=" + extra);
                return true;
            }
        });

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootLayout.addView(videoView, params);
        // Each optional button is a StateView with the same drawable for both states. Its id
        // decides where onClick sends the tap.
        if (adInfo.getExtraInfo().isCloseButtonShown()) {
            StateView ivCloseVideo = new StateView(getApplicationContext());
            // The closeButton id sends taps to onCloseClick, which stops the video and asks for
            // the HTML end card.
            ivCloseVideo.setId(android.R.id.closeButton);
            ivCloseVideo.requestFocus();
            ivCloseVideo.setBackgrounds(
                    ResourceUtils.getDrawable(getApplicationContext(),
                            "adx_close.png"),
                    ResourceUtils.getDrawable(getApplicationContext(),
                            "adx_close.png"));
            RelativeLayout.LayoutParams ivCloseVideoParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            ivCloseVideoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            ivCloseVideoParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            ivCloseVideo.setVisibility(View.VISIBLE);
            ivCloseVideo.setOnClickListener(this);
            rootLayout.addView(ivCloseVideo, ivCloseVideoParams);
        }
        if (adInfo.getExtraInfo().isDownloadButtonShown()) {
            StateView ivDownloadVideo = new StateView(getApplicationContext());
            // The button1 id sends taps to handleJump. The landing click layer uses the same id.
            ivDownloadVideo.setId(android.R.id.button1);
            ivDownloadVideo.requestFocus();
            ivDownloadVideo.setBackgrounds(
                    ResourceUtils.getDrawable(getApplicationContext(),
                            "adx_download_button.png"),
                    ResourceUtils.getDrawable(getApplicationContext(),
                            "adx_download_button.png"));
            RelativeLayout.LayoutParams ivDownloadVideoParams = new
                    RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            ivDownloadVideoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            ivDownloadVideoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ivDownloadVideo.setVisibility(View.VISIBLE);
            ivDownloadVideo.setOnClickListener(this);
            rootLayout.addView(ivDownloadVideo, ivDownloadVideoParams);
        }
        if (adInfo.getExtraInfo().isMuteButtonShown()) {
            StateView ibMuteVideo = new StateView(getApplicationContext());
            // The button2 id sends taps to toggleMute, which expects a StateView.
            ibMuteVideo.setId(android.R.id.button2);
            ibMuteVideo.setOnClickListener(this);
            ibMuteVideo.requestFocus();
            // Both branches choose the icon the same way. A starting volume of 0 shows the mute-on
            // icon with muteState empty; any other volume shows the mute-off icon with muteState
            // "off".
            if (audioManager != null) {
                if (originalVolume == 0) {
                    ibMuteVideo.setBackgrounds(
                            ResourceUtils.getDrawable(
                                    getApplicationContext(),
                                    "adx_mute_on.png"),
                            ResourceUtils.getDrawable(
                                    getApplicationContext(),
                                    "adx_mute_on.png"));
                    muteState= EMPTY_STRING;
                } else {
                    ibMuteVideo.setBackgrounds(
                            ResourceUtils.getDrawable(
                                    getApplicationContext(),
                                    "adx_mute_off.png"),
                            ResourceUtils.getDrawable(
                                    getApplicationContext(),
                                    "adx_mute_off.png"));
                    muteState = "off";
                }
            } else {
                if (originalVolume == 0) {
                    ibMuteVideo.setBackgrounds(
                            ResourceUtils.getDrawable(getApplicationContext(),
                                    "adx_mute_on.png"),
                            ResourceUtils.getDrawable(getApplicationContext(),
                                    "adx_mute_on.png"));
                    muteState= EMPTY_STRING;
                } else {
                    ibMuteVideo.setBackgrounds(
                            ResourceUtils.getDrawable(getApplicationContext(),
                                    "adx_mute_off.png"),
                            ResourceUtils.getDrawable(getApplicationContext(),
                                    "adx_mute_off.png"));
                    muteState = "off";
                }
            }
            RelativeLayout.LayoutParams ibMuteVideoParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            ibMuteVideoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ibMuteVideoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rootLayout.addView(ibMuteVideo, ibMuteVideoParams);
        }
        // Created even when it is not added to the layout, because startProgress and
        // MSG_PROGRESS_TICK call setProgress on it unconditionally.
        progressView = new ProgressBarView(getApplicationContext());
        if (adInfo.getExtraInfo().isProgressButtonShown()) {
            progressView.setId(android.R.id.progress);
            progressView.setBackgroundColor(Color.TRANSPARENT);
            RelativeLayout.LayoutParams progressViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            progressViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rootLayout.addView(progressView, progressViewParams);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    /**
     * 初始化落地页
     */
    private void initLandingPage() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                videoLayout.setBackgroundColor(Color.WHITE);
                landingWebView = new WebView(getApplicationContext());
                landingWebView.requestFocus();
                landingWebView.getSettings().setJavaScriptEnabled(true);
                landingWebView.getSettings().setSupportZoom(true);
                landingWebView.getSettings().setLayoutAlgorithm(
                        WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                landingWebView.getSettings().setLoadWithOverviewMode(true);
                landingWebView.getSettings().setUseWideViewPort(true);

                RelativeLayout.LayoutParams wvparams =
                        new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.MATCH_PARENT);
                wvparams.addRule(RelativeLayout.CENTER_IN_PARENT);

                videoLayout.addView(landingWebView, wvparams);

                // For a non-empty htmlUrl that is not a zip (the case loadLandingUrl later shows),
                // a transparent full-size layer goes over the WebView. A tap anywhere on it
                // reaches handleJump through the button1 id, and it carries close and replay
                // buttons.
                if (!TextUtils.isEmpty(adInfo.getExtraInfo().getHtmlUrl()) &&
                        !adInfo.getExtraInfo().getHtmlUrl().endsWith(".zip")) {
                    clickLayer = new RelativeLayout(AdxVideoActivity.this);
                    clickLayer.setId(android.R.id.button1);
                    clickLayer.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    clickLayer.setOnClickListener(AdxVideoActivity.this);
                    RelativeLayout.LayoutParams clickLayoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
                    videoLayout.addView(clickLayer, clickLayoutParams);

                    // 8 dp converted to pixels for the current screen density, applied on all
                    // sides of both corner buttons.
                    int margin = DisplayUtils.dpToPx(AdxVideoActivity.this, 8f);

                    StateView ivCloseHtml = new StateView(getApplicationContext());
                    // Because it shares closeButton with the video close button, this also goes
                    // through onCloseClick, which asks for the HTML end card.
                    ivCloseHtml.setId(android.R.id.closeButton);
                    ivCloseHtml.requestFocus();
                    ivCloseHtml.setBackgrounds(
                            ResourceUtils.getDrawable(
                                    getApplicationContext(),
                                    "adx_close.png"),
                            ResourceUtils.getDrawable(
                                    getApplicationContext(),
                                    "adx_close.png"));
                    RelativeLayout.LayoutParams ivCloseHtmlParams =
                            new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    ivCloseHtmlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    ivCloseHtmlParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    ivCloseHtmlParams.setMargins(margin, margin, margin, margin);
                    ivCloseHtml.setVisibility(View.VISIBLE);
                    ivCloseHtml.setOnClickListener(AdxVideoActivity.this);
                    clickLayer.addView(ivCloseHtml, ivCloseHtmlParams);

                    StateView ivReplay = new StateView(getApplicationContext());
                    // The toggle id sends taps to replayVideo.
                    ivReplay.setId(android.R.id.toggle);
                    ivReplay.requestFocus();
                    ivReplay.setBackgrounds(ResourceUtils.getDrawable(getApplicationContext(),
                                    "adx_replay_button_down_minimal.png"),
                            ResourceUtils.getDrawable(getApplicationContext(),
                                    "adx_replay_button_down_minimal.png"));
                    RelativeLayout.LayoutParams ivReplayParams =
                            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    ivReplayParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    ivReplayParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    ivReplayParams.setMargins(margin, margin, margin, margin);
                    ivReplay.setVisibility(View.VISIBLE);
                    ivReplay.setOnClickListener(AdxVideoActivity.this);
                    clickLayer.addView(ivReplay, ivReplayParams);
                }
                // The WebView is built hidden. Later steps make videoLayout visible when a page is
                // loaded into it.
                videoLayout.setVisibility(View.GONE);
            }
        }, 2000L);

    }

    /**
     * 初始化自定义浏览器
     */
    private void initDiyBrowser() {
        // Only jumpType 3 ads get the in-app browser, which matches diyLayout existing only in
        // that case.
        if (3 != adInfo.getBasicInfo().getJumpType()) {
            return;
        }

        handler.postDelayed(new Runnable() {
            @Override
            @SuppressLint("SetJavaScriptEnabled")
            public void run() {
                diyLayout.setBackgroundColor(Color.WHITE);
                browserWebView = new WebView(getApplicationContext());
                browserWebView.requestFocus();
                browserWebView.getSettings().setSupportZoom(true);
                browserWebView.getSettings().setLayoutAlgorithm(
                        WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                browserWebView.getSettings().setLoadWithOverviewMode(true);
                browserWebView.getSettings().setUseWideViewPort(true);
                browserWebView.getSettings().setJavaScriptEnabled(true);
                browserWebView.getSettings().setDomStorageEnabled(true);
                // A URL starting with "http" is loaded in this view. Any other scheme, such as a
                // market link, is handed to an app that resolves it. True is returned on every
                // path except a thrown exception, where false lets the WebView handle the URL
                // itself.
                browserWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view,
                                                            String url) {
                        if (url.startsWith("http") || url.startsWith("https")) {
                            view.loadUrl(url);
                        } else {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                if (intent.resolveActivity(getPackageManager()) != null) {
                                    startActivity(intent);
                                    return true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                return false;
                            }
                            return true;
                        }
                        return true;
                    }
                });

                RelativeLayout.LayoutParams wvparams =
                        new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                wvparams.addRule(RelativeLayout.BELOW, 123);
                wvparams.addRule(RelativeLayout.ABOVE, 456);
                diyLayout.addView(browserWebView, wvparams);

                // Shows the target URL across the top of the browser.
                EditText editText = new EditText(getApplicationContext());
                RelativeLayout.LayoutParams etparams =
                        new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                etparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                editText.setId(android.R.id.edit);
                editText.setText(adInfo.getBasicInfo().getTargetUrl());
                editText.setTextColor(Color.BLACK);
                diyLayout.addView(editText, etparams);

                // The bottom button uses id button3. Its onClick case closes the browser and shows
                // the video or end card again.
                Button button = new Button(getApplicationContext());
                button.setText(EMPTY_STRING);
                RelativeLayout.LayoutParams btparams =
                        new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                btparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                button.setId(android.R.id.button3);
                button.setOnClickListener(AdxVideoActivity.this);
                diyLayout.addView(button, btparams);
                // Hidden until MSG_SHOW_DIY_BROWSER or handleJump makes it visible.
                diyLayout.setVisibility(View.GONE);
            }
        }, 2000L);
    }

    /**
     * 更新视图
     */
    public void updateView() {
        // Used for the first play and for each replay. It shows the video layer, plays the local
        // file, picks the orientation and installs the prepare and completion listeners.
        Logger.d("", "updateView--->");

        // 显示根布局，隐藏其他布局
        rootLayout.setVisibility(View.VISIBLE);
        if (videoLayout != null) videoLayout.setVisibility(View.GONE);
        if (diyLayout != null) diyLayout.setVisibility(View.GONE);

        // The local file is AD_VIDEO_ROOT_PATH plus the last segment of the video URL. For
        // example, a URL ending in /ads/v1.mp4 maps to AD_VIDEO_ROOT_PATH/v1.mp4.
        String videoPath = null;
        try {
            // 构建视频文件路径
            String fileName = adInfo.getExtraInfo().getVideoUrl()
                    .substring(adInfo.getExtraInfo().getVideoUrl().lastIndexOf("/") + 1);
            videoPath = ValretixAdsConfig.AD_VIDEO_ROOT_PATH + File.separator + fileName;

            // 获取视频尺寸并设置屏幕方向
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(videoPath);
            String sWidth = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String sHeight = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            int width = Integer.parseInt(sWidth);
            int height = Integer.parseInt(sHeight);
            // A video taller than it is wide gives portrait; anything else gives landscape. So
            // 720x1280 is portrait, and a square 720x720 video is landscape.
            if (height > width) {
                // 竖屏视频
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                // 横屏视频
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            Logger.d("", "video width-->" + sWidth + "  height-->" + sHeight);
        } catch (Exception e) {
            // A missing file or missing size metadata makes parseInt or setDataSource throw. That
            // is reported as a play failure, which also finishes the activity.
            e.printStackTrace();
            if (adShowListener != null) {
                adShowListener.onPlayFailed(adInfo);
            }
        }

        // 设置视频播放
        try {
            videoView.setVideoPath(videoPath);
            videoView.start();
        } catch (Exception e) {
            e.printStackTrace();
            if (adShowListener != null) {
                adShowListener.onPlayFailed(adInfo);
            }
        }

        // 通知视频开始播放或复习
        if (adShowListener != null) {
            if (replayed) {
                adShowListener.onVideoReview(adInfo);
            } else {
                adShowListener.onVideoStart(adInfo);
            }
        }

        // 设置视频准备监听器
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Because duration in seconds is also the sleep per tick in milliseconds, 1000
                // ticks take about the length of the video. A 30 second clip sleeps 30 ms per tick
                // for about 30 seconds. A clip under one second gives 0 and is treated as damaged,
                // so neither the loop nor the unzip starts.
                duration = videoView.getDuration() / 1000;
                if (duration == 0) {
                    Logger.e("", "The video has been damaged");
                } else {
                    if (replayed) {
                        progress = 0;
                        replayed = false;
                    }
                    startProgress(duration);
                    Message message = Message.obtain();
                    message.what = MSG_UNZIP_AD;
                    // The zip is extracted on the main thread through the handler while the video
                    // plays, ahead of the end card.
                    handler.sendMessage(message);
                }
            }
        });

        // 设置视频播放完成监听器
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (adShowListener != null) {
                    adShowListener.onVideoOver(adInfo);
                }
                // Setting -1 ends the progress loop. A non-zip htmlUrl goes to the landing page; a
                // zip or empty htmlUrl goes to the extracted HTML end card.
                progress = -1;
                Message message = Message.obtain();
                if (!TextUtils.isEmpty(adInfo.getExtraInfo().getHtmlUrl()) &&
                        !adInfo.getExtraInfo().getHtmlUrl().endsWith(".zip")) {
                    message.what = MSG_LOAD_LANDING;
                } else {
                    message.what = MSG_LOAD_HTML;
                }
                handler.sendMessage(message);
            }
        });
    }

    /**
     * WebView methods
     */

    /**
     * 加载 HTML 交互式广告
     */
    @SuppressLint("AddJavascriptInterface")
    private void loadHtml() {
        // Shows the HTML end card from the local folder. It wires a JavaScript bridge whose
        // callbacks replay the video, handle a download click or close the activity. It returns
        // early if the delayed WebView setup has not run yet.
        if(landingWebView == null) {
            Logger.d("", "wvlandingpage is null");
            return;
        }
        AdxJavaScriptInterface adxJavaScriptInterface = new AdxJavaScriptInterface(
                new AdxJavaScriptListener() {
                    @Override
                    public void onVideoReplay() {
                        replayVideo();
                    }

                    @Override
                    public void onDownloadClick() {
                        // The download click hides the in-app browser, then acts by jumpType: 0
                        // downloads, 1 opens the store page, 2 opens the target URL in another
                        // app, 3 shows the in-app browser, and 7 tries the deep link or downloads.
                        // Each branch except 3 then posts MSG_FINISH.
                        if (diyLayout != null) {
                            diyLayout.setVisibility(View.GONE);
                        }
                        String targetUrl = adInfo.getBasicInfo().getTargetUrl();
                        Logger.d("", "onDownloadClick    jumpType-->" + adInfo.getBasicInfo().getJumpType());
                        if (!TextUtils.isEmpty(targetUrl)) {
                            if (adInfo.getBasicInfo().getJumpType() == 0) {
                                downloadApk(targetUrl);
                                Message msg = Message.obtain();
                                msg.what = MSG_FINISH;
                                handler.sendMessage(msg);
                            } else if (1 ==
                                    adInfo.getBasicInfo().getJumpType()) {
                                AdReporter.reportAdWithType(adInfo, blockId, EMPTY_STRING);
                                try {
                                    startActivity(new Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + targetUrl)));
                                    Logger.d("",
                                            "jump to application market in html5： " +
                                            "market://details?id=" + targetUrl);
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/details?id="
                                                    + targetUrl)));
                                }
                                Message msg = Message.obtain();
                                msg.what = MSG_FINISH;
                                handler.sendMessage(msg);
                            } else if (2 == adInfo.getBasicInfo().getJumpType()) {
                                AdReporter.reportAdWithType(adInfo, blockId, EMPTY_STRING);
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl)));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Message msg = Message.obtain();
                                msg.what = MSG_FINISH;
                                handler.sendMessage(msg);
                            } else if (3 == adInfo.getBasicInfo().getJumpType()) {
                                // paused keeps the progress loop from counting while the browser
                                // is up. button3 in the browser clears it.
                                paused = true;
                                AdReporter.reportAdWithType(adInfo, blockId, EMPTY_STRING);
                                Message msgShowDiyBrowser =
                                        Message.obtain();
                                msgShowDiyBrowser.what = MSG_SHOW_DIY_BROWSER;
                                handler.sendMessage(msgShowDiyBrowser);
                            } else if (7 == adInfo.getBasicInfo().getJumpType()) {
                                // The deep link is used only when both the link and the package
                                // name are set and that package is installed. Otherwise targetUrl
                                // is downloaded.
                                if (!TextUtils.isEmpty(adInfo.getBasicInfo().getDeepLink())
                                        && !TextUtils.isEmpty(adInfo.getBasicInfo().getPackageName())
                                        && AndroidUtils.isAppInstalled(SdkContext.context,
                                        adInfo.getBasicInfo().getPackageName())) {
                                    Logger.d("", "deepLinkUri-->" + adInfo.getBasicInfo().getDeepLink());
                                    Uri deepLinkUri = null;
                                    try {
                                        //使用深度链接协议直接唤起应用
                                        deepLinkUri = Uri.parse(adInfo.getBasicInfo().getDeepLink());
                                        Intent deepLinkIntent = new Intent(Intent.ACTION_VIEW, deepLinkUri);
                                        // FLAG_ACTIVITY_NEW_TASK starts the target app's activity
                                        // in its own task rather than on top of this ad.
                                        deepLinkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(deepLinkIntent);
                                    } catch (Exception e) {
                                        Logger.e("",
                                                "not found support this protocol:" +
                                                        adInfo.getBasicInfo().getDeepLink());
                                        e.printStackTrace();
                                    }
                                } else {
                                    downloadApk(targetUrl);
                                }
                                Message msg = Message.obtain();
                                msg.what = MSG_FINISH;
                                handler.sendMessage(msg);
                            }
                        }
                        // The click is reported after the jump branch for every jump type,
                        // including when targetUrl is empty.
                        if (adShowListener != null) {
                            adShowListener.onHtmlClick(adInfo);
                        }
                    }

                    @Override
                    public void onAdClose() {
                        Message msg = Message.obtain();
                        msg.what = MSG_FINISH;
                        handler.sendMessage(msg);
                    }
                });
        // The folder is AD_HTML_ROOT_PATH plus the htmlUrl file name without its extension. The
        // first file in its listing named index.html becomes the entry page.
        try {
            // 尝试加载本地HTML文件
            File htmlFile = new File(ValretixAdsConfig.AD_HTML_ROOT_PATH + "/" +
                    AppUtils.getFileNameWithoutExtension(adInfo.getExtraInfo().getHtmlUrl()));

            // 查找index.html文件
            File indexHtml = null;
            List<File> fileList = FileUtils.listFiles(htmlFile, true);
            // A null or empty listing counts as a play failure: onPlayFailed finishes the activity
            // and so does the following call.
            if (fileList == null || fileList.size() < 1) {
                if (adShowListener != null) {
                    adShowListener.onPlayFailed(adInfo);
                }
                finish();
                return;
            }
            for (int i = 0; i < fileList.size(); i++) {
                if ("index.html".equals(fileList.get(i).getName())) {
                    indexHtml = fileList.get(i);
                    break;
                }
            }

            // 加载HTML文件或发送完成消息
            if (indexHtml != null && indexHtml.exists()) {
                // ValretixNativeObject is the name under which the page's script reaches the
                // bridge callbacks above.
                landingWebView.addJavascriptInterface(adxJavaScriptInterface,
                        "ValretixNativeObject");
                // Once the page has loaded, its replayButton function is called through a
                // javascript: URL.
                landingWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        Logger.d("", "load javascript");
                        landingWebView.loadUrl("javascript:replayButton()");
                    }
                });
                landingWebView.loadUrl("file://" + indexHtml.getPath());
                // htmlMode stops onResume from restarting the video behind the page. Hiding
                // rootLayout and showing videoLayout brings the WebView forward.
                htmlMode = true;
                rootLayout.setVisibility(View.GONE);
                videoLayout.setVisibility(View.VISIBLE);
                if (diyLayout != null) {
                    diyLayout.setVisibility(View.GONE);
                }

                // 通知HTML开始加载
                if (adShowListener != null) {
                    adShowListener.onHtmlStart(adInfo);
                }
            } else {
                // 没有找到HTML文件，发送完成消息
                Logger.e("", "lost index html");
                Message msg = Message.obtain();
                msg.what = MSG_FINISH;
                handler.sendMessage(msg);
            }
        } catch (Exception e1) {
            // 加载HTML异常，发送完成消息
            e1.printStackTrace();
            // Any exception while locating or loading the page closes the activity through
            // MSG_FINISH.
            htmlMode = false;
            Message msg = Message.obtain();
            msg.what = MSG_FINISH;
            handler.sendMessage(msg);
        }

    }

    /**
     * 重新播放视频
     */
    private void replayVideo() {
        // rewardSent is set so a replay cannot grant the reward again. The restart goes through
        // MSG_UPDATE_VIEW, where replayed turns the start report into a review and resets progress
        // once the video is prepared.
        paused = false;
        replayed = true;
        rewardSent = true;
        htmlMode = false;
        Message message = Message.obtain();
        message.what = MSG_UPDATE_VIEW;
        handler.sendMessage(message);
    }

    /**
     * 加载落地页
     */
    private void loadLandingUrl() {
        // Shows a remote or inline landing page without the JavaScript bridge. The bridge is
        // removed in case loadHtml added it earlier.
        if (TextUtils.isEmpty(adInfo.getExtraInfo().getHtmlUrl()) &&
                adInfo.getExtraInfo().getHtmlUrl().endsWith(".zip")) {
            htmlMode = false;
            Message message = Message.obtain();
            message.what = MSG_FINISH;
            handler.sendMessage(message);
        } else {
            landingWebView.removeJavascriptInterface("ValretixNativeObject");
            // A value starting with "http:" is loaded as a URL. Any other value is rendered as the
            // HTML text itself, with no base URL.
            if (adInfo.getExtraInfo().getHtmlUrl().startsWith("http:")) {
                landingWebView.loadUrl(adInfo.getExtraInfo().getHtmlUrl());
                htmlMode = true;
                rootLayout.setVisibility(View.GONE);
                videoLayout.setVisibility(View.VISIBLE);
                if (diyLayout != null) {
                    diyLayout.setVisibility(View.GONE);
                }
            } else {
                landingWebView.loadDataWithBaseURL(null, adInfo.getExtraInfo().getHtmlUrl(),
                        "text/html", "utf-8", null);
                htmlMode = true;
                rootLayout.setVisibility(View.GONE);
                videoLayout.setVisibility(View.VISIBLE);
                if (diyLayout != null) {
                    diyLayout.setVisibility(View.GONE);
                }
            }
            if (adShowListener != null) {
                adShowListener.onHtmlStart(adInfo);
            }
        }
    }

    /**
     * Progress tracking
     */

    /**
     * Start progress tracking for reward triggering
     */
    private void startProgress(final long duration) {
        // Counts progress up by one per tick on a ThreadUtils executor thread, sleeping duration
        // milliseconds after each step. It stops when progress reaches 1000 or another method sets
        // it to -1; the loop condition reduces to progress below 1000 and not -1.
        ThreadUtils.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                while (progress <= 1000 && progress != 1000 && progress != -1) {
                    if (!paused) {
                        progress = progress + 1;
                        progressView.setProgress(progress);
                        try {
                            Thread.sleep(duration);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The reward fires on the tick where progress equals rewardThreshold,
                        // while rootLayout is visible and before any replay. A loop that starts
                        // above 800 does not reach it.
                        if(progress == rewardThreshold && rootLayout.getVisibility() == View.VISIBLE &&
                                !rewardSent){
                            Logger.d("","progressbar trigger reward");
                            if(adShowListener!=null){
                                adShowListener.onVideoReward(adInfo);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Restarts a stopped video unless an HTML page is up, and continues the count from
     * savedProgress.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Logger.d("", "" + savedProgress);
        if (!htmlMode && (videoView != null) && (!videoView.isPlaying())) {
            paused = false;
            videoView.seekTo(savedPosition);
            videoView.start();

            progress = savedProgress;

            // A duration under one second, or the -1 an unprepared VideoView returns, divides to 0
            // and returns before any loop starts.
            duration = videoView.getDuration() / 1000;
            if (duration == 0) {
                Logger.e("", "The video has been damaged");
                return;
            }
            if (replayed) {
                progress = 0;
                replayed = false;
            }
            // onPrepared always starts the loop, but a resumed loop starts only when the progress
            // bar is shown.
            if (adInfo != null && adInfo.getExtraInfo().isProgressButtonShown()) {
                startProgress(duration);
            }

        }
    }

    /**
     * Saves the position and converts it to the 0 to 1000 scale plus 50. For example, 12000 ms of
     * a 30000 ms video gives 400 + 50 = 450. Setting progress to -1 ends the running loop, so
     * onResume can start a fresh one.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Logger.d("", "" + savedProgress);
        if (videoView.isPlaying()) {
            paused = true;
            savedPosition = videoView.getCurrentPosition();
            videoView.pause();
            savedProgress = (int) ((float) savedPosition / videoView.getDuration() * 1000f);
            savedProgress += 50;
            progress = -1;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back does nothing, which leaves the close buttons, the jumps and the bridge's close call as
     * the activity's own exits.
     */
    @Override
    public void onBackPressed() {
        //do nothing
    }

    /**
     * Click handling
     */
    @Override
    public void onClick(View arg0) {
        // Views are told apart only by id. Views with the closeButton and button2 ids are cast to
        // StateView, so only StateViews may carry those ids.
        switch (arg0.getId()) {
            case android.R.id.closeButton:
                onCloseClick((StateView) arg0);
                break;
            case android.R.id.button1:
                handleJump();
                break;
            case android.R.id.toggle:
                replayVideo();
                break;
            case android.R.id.button2:
                toggleMute((StateView) arg0);
                break;
            //自定义浏览器
            case android.R.id.button3:
                // button3 closes the in-app browser. A paused video restarts with its layers shown
                // again, or, when the browser was opened from the end card, the page layer shows
                // again.
                if (paused && !htmlMode) {
                    videoView.start();
                    paused = false;
                    rootLayout.setVisibility(View.VISIBLE);
                    videoLayout.setVisibility(View.VISIBLE);
                } else if (paused && htmlMode) {
                    paused = false;
                    videoLayout.setVisibility(View.VISIBLE);
                }
                if (diyLayout != null) {
                    diyLayout.setVisibility(View.GONE);
                }
                break;

        }
    }

    /**
     * An empty muteState means unmute: show the mute-off icon and restore savedVolume when one was
     * captured. "off" means mute: capture the current volume, set it to 0 and show the mute-on
     * icon. Starting at volume 5, the first tap saves 5 and mutes, and the second restores 5.
     * Starting at 0, unmuting leaves the volume at 0.
     */
    private void toggleMute(StateView ibMuteVideo) {
        if("".equals(muteState)){
            ibMuteVideo.setBackgrounds(
                    ResourceUtils.getDrawable(
                            getApplicationContext(),
                            "adx_mute_off.png"),
                    ResourceUtils.getDrawable(
                            getApplicationContext(),
                            "adx_mute_off.png"));
            muteState = "off";
            if(savedVolume != 0){
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,savedVolume,0);
            }
        }else if("off".equals(muteState)){
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,0,0);
            ibMuteVideo.setBackgrounds(
                    ResourceUtils.getDrawable(
                            getApplicationContext(),
                            "adx_mute_on.png"),
                    ResourceUtils.getDrawable(
                            getApplicationContext(),
                            "adx_mute_on.png"));
            muteState= EMPTY_STRING;
        }
    }

    /**
     * Handle user click on jump button
     */
    private void handleJump() {
        // Handles taps on the download button and the landing click layer. An installed app with a
        // deep link takes priority over jumpType; otherwise a non-null targetUrl is acted on by
        // jumpType.
        Logger.i("", "video jumpType: " + adInfo.getBasicInfo().getJumpType());
        if (!TextUtils.isEmpty(adInfo.getBasicInfo().getDeepLink())
                && !TextUtils.isEmpty(adInfo.getBasicInfo().getPackageName())
                && AndroidUtils.isAppInstalled(SdkContext.context,
                adInfo.getBasicInfo().getPackageName())) {
            Logger.d("", "deepLinkUri-->" + adInfo.getBasicInfo().getDeepLink());
            Uri deepLinkUri = null;
            try {
                //使用深度链接协议直接唤起应用
                deepLinkUri = Uri.parse(adInfo.getBasicInfo().getDeepLink());
                Intent deepLinkIntent = new Intent(Intent.ACTION_VIEW, deepLinkUri);
                deepLinkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(deepLinkIntent);
            } catch (Exception e) {
                Logger.e("", "not found support this protocol:" + adInfo.getBasicInfo().getDeepLink());
                e.printStackTrace();
            }
            //跳转完毕后关闭activity
            Message msg = Message.obtain();
            msg.what = MSG_FINISH;
            handler.sendMessage(msg);
        } else {
            if (adInfo.getBasicInfo().getTargetUrl() != null) {
                // jumpType 0 and 7 download without closing. Types 1 and 2 post MSG_FINISH before
                // starting the intent; the intent still starts first, because the message is
                // handled only after this click handler returns.
                if (adInfo.getBasicInfo().getJumpType() == 0) {
                    downloadApk(adInfo.getBasicInfo().getTargetUrl());
                } else if (1 == adInfo.getBasicInfo().getJumpType()) {
                    AdReporter.reportAdWithType(adInfo, blockId, EMPTY_STRING);

                    Message msg = Message.obtain();
                    msg.what = MSG_FINISH;
                    handler.sendMessage(msg);
                    try {
                        String gp = "market://details?id=" + adInfo.getBasicInfo().getTargetUrl();
                        Logger.d("", "jump to application market： " + gp);
                        startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse(gp)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id="
                                        + adInfo.getBasicInfo().getTargetUrl())));
                    }
                } else if (2 == adInfo.getBasicInfo().getJumpType()) {
                    AdReporter.reportAdWithType(adInfo, blockId, EMPTY_STRING);
                    Message msg = Message.obtain();
                    msg.what = MSG_FINISH;
                    handler.sendMessage(msg);
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adInfo.getBasicInfo().getTargetUrl())));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (3 == adInfo.getBasicInfo().getJumpType()) {
                    // The browser exists only after the two second delay. These early returns also
                    // skip the onVideoClick report below.
                    if (browserWebView == null) {
                        Logger.e("", "WvBrowser is null");
                        return;
                    }
                    if (TextUtils.isEmpty(adInfo.getBasicInfo().getTargetUrl())) {
                        Logger.e("", "diy browser targeturl is null");
                        return;
                    }
                    AdReporter.reportAdWithType(adInfo, blockId, EMPTY_STRING);
                    // The video and the progress count stop while the browser is open. button3
                    // restarts them.
                    videoView.pause();
                    paused = true;
                    Logger.d("", "targetUrl-->" + adInfo.getBasicInfo().getTargetUrl());
                    browserWebView.loadUrl(adInfo.getBasicInfo().getTargetUrl());
                    rootLayout.setVisibility(View.GONE);
                    videoLayout.setVisibility(View.GONE);
                    if (diyLayout != null) {
                        diyLayout.setVisibility(View.VISIBLE);
                    }
                } else if (7 == adInfo.getBasicInfo().getJumpType()) {
                    downloadApk(adInfo.getBasicInfo().getTargetUrl());
                }
            }
        }
        if (adShowListener != null) {
            adShowListener.onVideoClick(adInfo);
        }
    }

    /**
     * Handle user click on close button
     */
    private void onCloseClick(StateView ivCloseVideo) {
        // Stops playback and the progress loop, then asks for the HTML end card whatever kind
        // htmlUrl is. If the WebView has not been built yet, loadHtml only logs.
        ivCloseVideo.setBackgrounds(
                ResourceUtils.getDrawable(
                        getApplicationContext(),
                        "adx_close_end.png"),
                ResourceUtils.getDrawable(
                        getApplicationContext(),
                        "adx_close_end.png"));
        progress = -1;
        videoView.stopPlayback();
        Message msg = Message.obtain();
        msg.what = MSG_LOAD_HTML;
        handler.sendMessage(msg);
    }

    /**
     * Download related methods
     */

    /**
     * Start apk download process with network checking
     */
    private void downloadApk(String url) {
        // An empty url does nothing. Network type 1 starts ApkDownloadService with the ad info at
        // once, type 0 pauses the video and asks first, and any other value only shows a toast.
        if (!TextUtils.isEmpty(url)) {
            // 检查网络状态
            int netType = AndroidUtils.getNetworkType(getApplicationContext());
            if (1 == netType) {
                // WiFi环境下直接下载
                startService(new Intent(this, ApkDownloadService.class)
                        .putExtra("extra_adinfo", adInfo));
            } else if (AndroidUtils.getNetworkType(getApplicationContext())
                    == 0) {
                // 移动网络环境下提示用户确认
                if (videoView.isPlaying()) {
                    paused = true;
                    videoView.pause();
                }
                // The dialog cannot be dismissed by back or by an outside touch. Both buttons
                // resume the video, and only the positive one starts the download.
                AlertDialog ad = new AlertDialog.Builder(this)
                        .setTitle("")
                        .setMessage("当前网络环境为移动网络，下载需要消耗流量，是否继续下载？")
                        .setCancelable(false)
                        .setPositiveButton("", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                paused = false;
                                videoView.start();
                                dialog.dismiss();
                                startService(new Intent(AdxVideoActivity.this,
                                        ApkDownloadService.class)
                                        .putExtra("extra_adinfo", adInfo));
                            }
                        }).setNegativeButton("", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                paused = false;
                                videoView.start();
                                dialog.dismiss();
                            }
                        }).create();
                ad.setCanceledOnTouchOutside(false);
                ad.show();
            } else {
                // 网络错误
                ToastUtils.show(getApplicationContext(), "network error");
            }
        }
    }

    /**
     * ZIP utility methods
     */

    /**
     * 解压广告ZIP资源
     */
    private void unzipAd() {
        // Extracts the zip named by the last segment of htmlUrl from AD_HTML_ROOT_PATH into a
        // folder named after the file without its extension. A missing zip or any exception is
        // only logged.
        try {
            // 检查文件扩展名
            if ("".equals(AppUtils.getFileExtension(adInfo.getExtraInfo().getHtmlUrl()))) {
                Logger.e("", "The package should be zip instead of rar");
            }

            // 解压缩处理
            File zipFile = new File(ValretixAdsConfig.AD_HTML_ROOT_PATH +
                    adInfo.getExtraInfo().getHtmlUrl().substring(adInfo.getExtraInfo().getHtmlUrl().lastIndexOf("/") + 1));

            if (zipFile.exists()) {
                // 创建解压目标目录
                File unzipPath = new File(ValretixAdsConfig.AD_HTML_ROOT_PATH +
                        adInfo.getExtraInfo().getHtmlUrl().substring(adInfo.getExtraInfo().getHtmlUrl().lastIndexOf("/") + 1) + "/");
                if (!unzipPath.exists()) {
                    if (!unzipPath.isDirectory()) {
                        unzipPath.mkdirs();
                    }
                }

                // 执行解压
                String targetDir = ValretixAdsConfig.AD_HTML_ROOT_PATH +
                        AppUtils.getFileNameWithoutExtension(adInfo.getExtraInfo().getHtmlUrl()) + "/";
                ZipUtils.extractAll(zipFile, targetDir);
            } else {
                Logger.e("", "lost the zip");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("", "failed to up zip");
        }
    }
}
