/*
 * Hosts an H5 game in a full-screen web view and ties it to the play-station server over IPC.
 * start packs the game parameters into an intent; onCreate reads them back, then builds the web
 * view, splash and bridge handlers and loads the URL, either at once or after a 3 s wait. The page
 * reaches the app through bridge actions handled by helper classes, and EventBus events are pushed
 * back to the page as JS function calls. Lifecycle callbacks report foreground changes, addiction
 * status and timing, using loadStartTime, resumeTime and loadFailed, which the page listener also
 * reads and writes.
 */
package com.kwai.sogame.subbus.playstation.Intermodalh5;

import com.kwai.sogame.combus.advertisement.event.AdsPlayStartEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnAdAvailableEvent;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.myads.base.AdsTypeEnum;
import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.chat.components.utils.Base64Utils;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.advertisement.event.AdTypeParams;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.combus.webview.jsbridge.JsBridge;
import com.kwai.sogame.combus.webview.jsbridge.JsCallBuilder;
import com.kwai.sogame.subbus.game.GameLogicManager;
import com.kwai.sogame.subbus.game.enums.GameEngineTypeEnum;
import com.kwai.sogame.subbus.game.event.GameTickEvent;
import com.kwai.sogame.subbus.game.ui.FloatingLogoPopup;
import com.kwai.sogame.subbus.game.ui.webviewproxy.OsWebView;
import com.kwai.sogame.subbus.game.ui.webviewproxy.WebViewProxy;
import com.kwai.sogame.subbus.game.ui.webviewproxy.X5WebView;
import com.kwai.sogame.subbus.playstation.event.PSGameForegroundChangeEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameSceneStateEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameShowUserProfileResEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameStatusEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameWillLeaveEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameAdsPlayEndEvent;
import com.kwai.sogame.subbus.playstation.ipc.PlayStationClient;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 联运H5游戏容器
 */
public class JointOperationH5GameActivity extends BaseFragmentActivity {

    /**
     * Splash image; non-null only from addSplashView until hideSplash removes it.
     */
    private BaseImageView loadingView;
    /**
     * Null until setupWebView runs, which can be up to 3 s after onCreate, and again after
     * onDestroy, hence the null checks in onResume and onPause.
     */
    private WebViewProxy webView;

    /**
     * Package-visible so the bridge handlers can put it in their requests.
     */
    String gameId;
    /**
     * Falls back to 0 when the intent has no user id.
     */
    long userId;

    private String gameUrl;
    /**
     * Chooses the web view implementation; 261 when the intent omits it.
     */
    private int engineType;
    private boolean portrait = true;

    /**
     * Created on the first load error and reused for later ones.
     */
    GlobalEmptyView emptyView;
    /**
     * Created in setupWebView; handlers and event subscribers use it to call functions in the
     * page.
     */
    JsBridge jsBridge;

    /**
     * Elapsed-realtime stamp of the latest load attempt; 0 means none started, which
     * reportDuration treats as nothing to report.
     */
    long loadStartTime = 0;
    /**
     * Start of the current playing span, set on resume and again when the page finishes, and
     * zeroed on pause so a span is counted once.
     */
    long resumeTime = 0;
    /**
     * True after a page error in the current attempt; blocks the success reports on page finish.
     */
    boolean loadFailed = false;


    /**
     * Returns without starting anything for a null context or empty URL. From a non-Activity
     * context Android requires FLAG_ACTIVITY_NEW_TASK, so it is added only then.
     */
    public static void start(Context context, long userId, String gameId, String gameUrl, int engineType, boolean portrait) {
        if (context == null || TextUtils.isEmpty(gameUrl)) {
            return;
        }

        Intent intent = new Intent(context, JointOperationH5GameActivity.class);
        intent.putExtra("extra_user_id", userId);
        intent.putExtra("extra_game_url", gameUrl);
        intent.putExtra("extra_game_engine_type", engineType);
        intent.putExtra("extra_is_portrait", portrait);
        intent.putExtra("extra_game_id", gameId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Load events from the web view; ActivityPageListener is the implementation attached in
     * setupWebView.
     */
    public interface PageCallback {
        void onPageFinished();

        void onPageProgress(int progress);

        void onPageError(int errorCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // True means the intent is missing or has no URL, so the activity closes before building
        // any view or sending IPC.
        if (parseIntent(getIntent())) {
            finish();
            return;
        }

        // Either GameLogicManager reporting enabled or API level 23 and above is enough to set up
        // at once.
        if (GameLogicManager.getInstance().isEnabled() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            dismissLoadingDialog();
        } else {
            // X5初始化未完成时延迟初始化
            postDelayedSafely(() -> {
                Logger.log("JointOperationH5GameAct", "X5Init failed, init delay");
                dismissLoadingDialog();
            }, 3000);
        }
    }

    /**
     * Order matters: setupWebView creates webView and jsBridge, which showSplash and
     * registerBridgeHandlers use, so it must run first.
     */
    private void dismissLoadingDialog() {
        setupWebView();
        showSplash();
        registerBridgeHandlers();

        // With no network the error view with its retry action replaces the load; ThirdGameStart
        // is sent in both cases.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showLoadError();
        } else {
            loadGameUrl();
        }
        
        PlayStationClient.getInstance().postNotifyServer(
            "PS.IPC.ThirdGameStart",
            gameId
        );
        
        // Only landscape is requested; portrait leaves the orientation as it is.
        if (!portrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    private void showSplash() {
        if (webView != null) {
            addSplashView();
            // The splash is hidden after a fixed 1000 ms, whether or not the page has finished.
            postDelayedSafely(
                () -> hideSplash(),
                1000);
        }
    }

    private void setupWebView() {
        // Extended engine types get the X5 view; every other value gets the system view.
        if (GameEngineTypeEnum.isExtendedEngineType(engineType)) {
            webView = new X5WebView(this);
        } else {
            webView = new OsWebView(this);
        }
        webView.setProgressListener(new ActivityPageListener(this));

        jsBridge = new JsBridge();
        jsBridge.setBridgeName("cheetahbridge");
        webView.setup(jsBridge);

        FrameLayout layout = findViewById(android.R.id.content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        webView.getView().setLayoutParams(params);
        // Index 0 keeps the web view beneath the splash and error views, which are added later on
        // top.
        layout.addView(webView.getView(), 0);
    }

    private void registerBridgeHandlers() {
        // Keys are the action names the page sends; each handler gets this activity to read
        // gameId, userId or jsBridge.
        jsBridge.registerAction("isAdReady", new IsAdAvailableHandler(this));
        jsBridge.registerAction("showAd", new ShowAdHandler(this));
        jsBridge.registerAction("showToast", new ShowToastHandler(this));

        jsBridge.registerAction("getUserId", new GetUserIdHandler(this));
        jsBridge.registerAction("getUserInfo", new GetUserInfoHandler(this));
    }

    /**
     * Copies the extras into fields and returns true when the activity should finish: no intent,
     * or an empty game URL.
     */
    private boolean parseIntent(Intent intent) {
        if (intent != null) {
            gameUrl = intent.getStringExtra("extra_game_url");
            engineType = intent.getIntExtra("extra_game_engine_type",
                    261);
            portrait = intent.getBooleanExtra("extra_is_portrait", true);
            gameId = intent.getStringExtra("extra_game_id");
            userId = intent.getLongExtra("extra_user_id", 0);
            return TextUtils.isEmpty(gameUrl);
        }
        return true;
    }

    private void showLoadError() {
        // Built once, full size, and added on top of the content so it covers the web view.
        if (emptyView == null) {
            emptyView = new GlobalEmptyView(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            emptyView.setLayoutParams(params);
            FrameLayout frameLayout = findViewById(android.R.id.content);
            frameLayout.addView(emptyView);
        }

        emptyView.setVisibility(View.VISIBLE);
        emptyView.showTextWithAction(getString(R.string.request_failed),
                getString(R.string.refresh));
        // A new listener is set on each error, replacing the previous one.
        emptyView.setActionClickListener(new RetryClickListener(this));
    }

    /**
     * Package-visible for RetryClickListener. Clearing loadFailed and stamping loadStartTime
     * before loading makes the page listener's reports refer to this attempt.
     */
    final void loadGameUrl() {
        loadFailed = false;
        loadStartTime = SystemClock.elapsedRealtime();
        webView.loadPage(gameUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (null != webView) {
            webView.onResume();
        }

        FloatingLogoPopup.getInstance(this).show();
        // The playing span starts here; the page listener restarts it when loading finishes.
        resumeTime = SystemClock.elapsedRealtime();

        // Foreground change and FOR_FRONT status are reported on each resume; onPause sends the
        // matching background pair.
        reportForegroundChange(true);
        PlayStationClient.getInstance().postNotifyServer(
                "PS.IPC.AddictionRefreshUserStatus",
                GsonUtils.toJson(new PSGameStatusEvent("FOR_FRONT"))
        );
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (null != webView) {
            webView.onPause();
        }

        FloatingLogoPopup.destroy(this);
        // Example: resumed at 10000 ms and paused at 70000 ms gives a 60000 ms GAME_PLAYING
        // report, then the span is zeroed so it is not counted twice.
        reportDuration("GAME_PLAYING",
                !AppUtils.isBackground(getPackageName(), this), resumeTime);
        resumeTime = 0;

        reportForegroundChange(false);
        PlayStationClient.getInstance().postNotifyServer(
                "PS.IPC.AddictionRefreshUserStatus",
                GsonUtils.toJson(new PSGameStatusEvent("FOR_BACKEND"))
        );
    }

    private void reportForegroundChange(boolean isFront) {
        PlayStationClient.getInstance().postNotifyServer("PS.IPC.GameForegroundChange",
                GsonUtils.toJson(new PSGameForegroundChangeEvent("JointOperationH5GameActivity",
                        gameId,
                        "", isFront)));
    }

    public boolean isTranslucent() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (webView != null) {
            // Released first and nulled so nothing uses it afterwards.
            webView.release();
            webView = null;
        }

        PlayStationClient.getInstance().notifyPlayStationServer(
                "PS.IPC.GameWillLeave",
                GsonUtils.toJson(new PSGameWillLeaveEvent(gameId, ""))
        );
    }

    private void addSplashView() {
        loadingView = new BaseImageView(this);
        loadingView.setBackgroundResource(R.drawable.animation_1);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout layout = findViewById(android.R.id.content);

        layout.addView(loadingView, params);
    }

    /**
     * A second call does nothing because the field is nulled at the end.
     */
    private void hideSplash() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            Drawable drawable = loadingView.getBackground();

            // Only a BitmapDrawable background has a bitmap to recycle; other drawables are just
            // left with the view.
            if (drawable instanceof BitmapDrawable) {
                Bitmap bmp = ((BitmapDrawable) loadingView.getBackground()).getBitmap();

                if (bmp != null && !bmp.isRecycled()) {
                    // The background is cleared before recycling so the view never draws a
                    // recycled bitmap.
                    loadingView.setBackground(null);
                    bmp.recycle();
                }
            }

            if (loadingView.getParent() != null) {
                ((ViewGroup) loadingView.getParent()).removeView(loadingView);
            }

            loadingView = null;
        }
    }

    /**
     * Any game tick event closes this game.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameTickEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameOnAdAvailableEvent event) {
        if (event == null) {
            return;
        }

        if (Logger.isDebugEnabled()) {
            Logger.debug("JointOperationH5GameAct", "PSGameOnAdAvailableEvent");
        }

        // Forwards the ad type and availability to the page's onAdReady.
        jsBridge.callJsFunction(new JsCallBuilder()
                .setMethodName("onAdReady")
                .addParam(event.type, Integer.class)
                .addParam(event.available, Boolean.class)
                .build());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AdsPlayStartEvent event) {
        Logger.debug("JointOperationH5GameAct", "AdsPlayStartEvent");
        // Tells the page an ad video started, with its ad type.
        jsBridge.callJsFunction(
                new JsCallBuilder()
                        .setMethodName("onVideoPlayStart")
                        .addParam(event.adType, Integer.class)
                        .build()
        );
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameAdsPlayEndEvent event) {
        if (event == null) {
            return;
        }

        Logger.debug("JointOperationH5GameAct", "PSGameAdsPlayEndEvent event.status=" + event.status + ", type=" + event.adType);

        try {
            // Reward videos first report the award: status 0 sends onAdAwardResult(true) and award
            // "true", any other status false. Then, for any ad type, onAdClose carries the close
            // type.
            if (AdsTypeEnum.isRewardVideo(event.adType)) {
                jsBridge.callJsFunction(new JsCallBuilder()
                        .setMethodName("onAdAwardResult")
                        .addParam(event.status == 0, Boolean.class)
                        .build());

                Map<String, String> map = new HashMap<>();
                map.put("ad_type", String.valueOf(event.adType));
                map.put("game_id", gameId);
                map.put("award", event.status == 0 ? "true" : "false");
                PlayStationClient.getInstance().reportStatistics(
                        "JOINT_AD_AWARD_SUC",
                        map
                );
            }
            jsBridge.callJsFunction(new JsCallBuilder()
                    .setMethodName("onAdClose")
                    .addParam(event.adType, Integer.class)
                    .addParam(event.closeType, Integer.class)
                    .build());
        } catch (Exception e) {
            // An exception skips the remaining page calls for this event and is only logged.
            Logger.error("JointOperationH5GameAct", "PSGameAdsPlayEndEvent error:" + e.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameShowUserProfileResEvent event) {
        if (event == null) {
            return;
        }

        String avatar = event.avatar;
        // The avatar arrives Base64-encoded; after decoding, everything from the first '?' on is
        // dropped, so "a.jpg?w=100" becomes "a.jpg" and a string without '?' is kept whole.
        String[] array = Base64Utils.decode(avatar).split("\\?");

        if (array == null || array.length <= 0) {
            avatar = "";
        } else {
            avatar = array[0];
        }

        jsBridge.callJsFunction(
                new JsCallBuilder()
                        .setMethodName("onGetUserInfo")
                        .addParam(String.valueOf(event.userId), String.class)
                        .addParam(event.nickname, String.class)
                        .addParam(avatar, String.class)
                        .build()
        );
    }

    /**
     * Sends the time since startTime as both the duration field and the report value, skipping an
     * unset start or a non-positive span. Example: start 1000, now 4500 gives duration 3500; type
     * is 1 in foreground, 0 in background.
     */
    void reportDuration(String eventId, boolean isForeground, long startTime) {
        long length = SystemClock.elapsedRealtime() - startTime;

        if (length <= 0 || startTime <= 0) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("gameid", gameId);
        map.put("entrytime", String.valueOf(startTime));
        map.put("duration", String.valueOf(length));
        map.put("type", String.valueOf(isForeground ? 1 : 0));
        PlayStationClient.getInstance().reportStatisticsWithType(
                eventId,
                map,
                (int) length
        );
    }

    /**
     * Reports a load failure with the page's error code; type is always "1".
     */
    void reportLoadError(int errorCode) {
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        map.put("errorcode", String.valueOf(errorCode));
        // 等待时间 ms
        int duration = (int) (SystemClock.elapsedRealtime() - loadStartTime);
        map.put("waittime", String.valueOf(duration));

        PlayStationClient.getInstance().reportStatisticsWithType(
                "GAME_LOADING_UNNORMAL",
                map,
                duration
        );
    }

    final void reportPlayClient() {
        Map<String, String> map = new HashMap<>();
        map.put("game_id", gameId);
        // players is the id from AccountManager, not the userId taken from the intent.
        map.put("players", String.valueOf(AccountManager.getInstance().getUserId()));
        PlayStationClient.getInstance().reportStatistics("GAME_PLAY_CLIENT", map);
    }
}
