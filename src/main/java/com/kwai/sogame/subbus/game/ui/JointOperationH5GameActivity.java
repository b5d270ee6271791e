/*
 * Hosts an H5 game page in a full-screen web view and connects it to native features through a JS
 * bridge. onCreate reads the launch extras, builds the web view and progress bar, registers the
 * bridge actions, then either loads the game URL or shows a retry screen when there is no network.
 * Bridge actions for pay, login, device info, pay info and opening another web view call native
 * code. Results return to the page through a callback name taken from the request, either directly
 * or via respondSuccess, respondError and event-bus events. Load timing, load failures and play
 * duration are reported as statistics using timestamps kept in fields.
 */
package com.kwai.sogame.subbus.game.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.core.AccountManager;
import app.core.AppContext;
import app.core.AppUtils;
import app.core.JsActionHandler;
import app.core.JsBridgeHost;
import app.core.JsBridgeManager;
import app.core.JsMessageBuilder;
import app.core.JsResultCallback;
import app.core.PayResultEvent;
import app.core.PlayStationClient;
import app.core.SafeClickListener;
import app.core.UriUtils;
import app.core.WebViewIpcClient;
import app.core.WebViewPresenter;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.components.utils.SystemUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.event.ExtraDataEvent;
import com.kwai.sogame.combus.oauth.OauthBridge;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.subbus.game.enums.GameEngineTypeEnum;
import com.kwai.sogame.subbus.game.event.EmptyStatusEvent;
import com.kwai.sogame.subbus.game.ui.webviewproxy.OsWebView;
import com.kwai.sogame.subbus.game.ui.webviewproxy.WebViewProxy;
import com.kwai.sogame.subbus.game.ui.webviewproxy.X5WebView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 联运游戏
 */
public class JointOperationH5GameActivity extends BaseFragmentActivity implements JsBridgeHost {
    private static final String TAG = "JointOperationH5GameAct";
    //游戏地址
    private static final String EXTRA_GAME_URL = "extra_game_url";

    /**
     * Read by parseIntent into engineType, which decides which web view implementation is built.
     */
    private static final String EXTRA_GAME_ENGINE_TYPE = "extra_game_engine_type";

    //是否竖屏
    private static final String EXTRA_IS_PORTRAIT = "extra_is_portrait";

    private static final String EXTRA_GAME_ID = "extra_game_id";

    //进度条
    private ProgressBar progressBar;

    /**
     * Set only in getLifecycleProvider and nulled in onDestroy; it stays null when onCreate
     * finishes early because the intent had no URL.
     */
    private WebViewProxy webView;

    private String gameUrl;
    private int engineType;

    private GlobalEmptyView emptyView;

    /**
     * Defaults to true; when the extra is false, onCreate requests landscape orientation.
     */
    private boolean isPortrait = true;

    /**
     * Callback name from the latest pay_v2 request; a later request overwrites it, and the
     * PayResultEvent handler answers whichever name is stored when the result arrives.
     */
    private String payCallback;

    private String gameId;

    /**
     * One bridge shared by the web view (through setup), the registered actions, jsHandler and the
     * respond methods.
     */
    private JsBridgeManager bridge = new JsBridgeManager();

    /**
     * Built during field initialisation with this activity as its JsBridgeHost, so it exists
     * before onCreate runs.
     */
    private WebViewPresenter jsHandler = new WebViewPresenter(this, bridge);

    /**
     * Zero means not yet set, which reportDuration treats as nothing to report; loadGame resets it
     * on every attempt.
     */
    private long loadStartTime = 0;
    /**
     * Set on every page start, so the play duration reported in onDestroy counts from the last
     * page start.
     */
    private long pageStartTime = 0;
    /**
     * Set by onLoadError and cleared by loadGame; while it is set, onPageStarted skips the loading
     * reports.
     */
    private boolean loadError = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 游戏界面禁止屏幕锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // parseIntent returns true on failure, meaning a null intent or an empty URL, so the
        // activity closes before any view is built.
        if (parseIntent(getIntent())) {
            finish();
            return;
        }

        // Builds the web view, so it must follow parseIntent, which sets engineType, and precede
        // loadGame, which calls webView.openUrl.
        getLifecycleProvider();

        // Added after the web view; the web view is inserted at index 0, so the bar draws above
        // it.
        initProgressBar();

        registerJsHandlers();

        // With no network at start no load is attempted; the retry screen reloads once a network
        // is available.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showLoadError();
        } else {
            loadGame();
        }

        if (!isPortrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    private void initProgressBar() {
        // A horizontal bar spanning the full width and 3dp high.
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(this, 3));
        progressBar.setLayoutParams(progressParams);
        FrameLayout layout = (FrameLayout) findViewById(android.R.id.content);
        layout.addView(progressBar);
    }

    private void getLifecycleProvider() {
        if (GameEngineTypeEnum.isType5Variant2(engineType)) {
            webView = new X5WebView(this);
        } else {
            webView = new OsWebView(this);
        }
        webView.setLoadListener(new WebLoadListener() {

            @Override
            public void onProgressChanged(int newProgress) {
                if (progressBar == null) {
                    return;
                }
                // At 100 the bar is hidden; any other value, for example 40, sets the bar to 40
                // and shows it again, so a new load after completion makes it reappear.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setProgress(newProgress);
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageStarted() {
                pageStartTime = SystemClock.elapsedRealtime();
                if (!loadError) {
                    //加载完成
                    reportGamePlay();
                    // The duration runs from loadStartTime, for example a load started at 10000 ms
                    // and a page start at 12500 ms gives 2500; the flag is 1 when the app is not
                    // in the foreground at that moment.
                    reportDuration("GAME_LOADING", !SystemUtils
                            .isAppForeground(getPackageName(), JointOperationH5GameActivity.this), loadStartTime);
                }
            }

            @Override
            public void onLoadError(int code) {
                // Marks the attempt as failed so a following page start does not also report a
                // successful load.
                loadError = true;
                reportLoadFailure(code);
            }
        });
        webView.setup(bridge);
        FrameLayout layout = (FrameLayout) findViewById(android.R.id.content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView.getWebView().setLayoutParams(params);
        // Index 0 keeps the web view beneath the progress bar and the empty view added later.
        layout.addView(webView.getWebView(), 0);
    }

    private void registerJsHandlers() {
        /**
         * 唤起充值
         */
        bridge.registerAction("pay_v2", new JsActionHandler() {
            @Override
            public void handle(String url) {
                // Every action parses the query of the action URL and silently ignores the request
                // when no map comes back.
                Map<String, String> param = UriUtils.parseQueryParams(url);
                if (param != null) {
                    payCallback = param.get("callback");
                    //充值
                    WebViewIpcClient.getInstance().startPay(url);
                }
            }
        });
        /**
         * 用户登录
         */
        bridge.registerAction("oauthlogin", new JsActionHandler() {
            @Override
            public void handle(String url) {
                Map<String, String> param = UriUtils.parseQueryParams(url);
                if (param != null) {
                    // Shows a dialog, then passes the query parameters and the current page URL to
                    // jsHandler.authorize.
                    showDialogSafely(false);
                    jsHandler.authorize(param, webView.getUrl());
                }
            }
        });
        /**
         * 获取设备信息
         */
        bridge.registerAction("getDeviceInfo", new JsActionHandler() {
            @Override
            public void handle(String url) {
                Map<String, String> param = UriUtils.parseQueryParams(url);
                if (param != null) {
                    String callback = param.get("callback");
                    // Sends the device JSON to the page's callback; the page's reply is ignored.
                    bridge.callJs(new JsMessageBuilder().setCallback(callback)
                            .setData(OauthBridge.getInstance().buildDeviceJson(), JSONObject.class).build(), new JsResultCallback() {
                        @Override
                        public void onResult(String url) {

                        }
                    });
                }
            }
        });
        /**
         * flash检查
         */
        bridge.registerAction("checkFlashPlayer", new JsActionHandler() {
            @Override
            public void handle(String url) {
                // Acts only when the flash player package is missing, and sends nothing back to
                // the page either way.
                if (!SystemUtils.isPackageInstalled("com.adobe.flashplayer",
                        JointOperationH5GameActivity.this)) {
                    new MyAlertDialog.Builder(JointOperationH5GameActivity.this).setTitle(R
                            .string.h5_game_install_flash_player_waring)
                            .setMessage(R
                                    .string
                                    .h5_game_install_flash_player_content)
                            .setPositiveButton(R
                                    .string
                                    .h5_game_install_flash_player_sure, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    AppUtils.openMarket(JointOperationH5GameActivity.this, "com.adobe.flashplayer");
                                }
                            }).setNegativeButton(R
                            .string
                            .h5_game_install_flash_player_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
                }
            }
        });
        /**
         * 游戏购买
         */
        bridge.registerAction("getPayInfo", new JsActionHandler() {
            @Override
            public void handle(String url) {
                Map<String, String> param = UriUtils.parseQueryParams(url);
                if (param != null) {
                    String callback = param.get("callback");
                    // The callback is removed so fetchAuth gets only the remaining query
                    // parameters, with the callback name passed separately.
                    param.remove("callback");
                    showDialogSafely(false);
                    jsHandler.fetchAuth(param, callback);
                }
            }
        });
        /**
         * 打开原生webview
         */
        bridge.registerAction("openNativeWebview", new JsActionHandler() {
            @Override
            public void handle(String url) {
                Map<String, String> param = UriUtils.parseQueryParams(url);
                if (param != null) {
                    jsHandler.openAdjustableWebview(JointOperationH5GameActivity.this, param, webView.getUrl(),
                            true);
                }
            }
        });
    }

    /**
     * Reads all four extras even when the URL is empty; a true result means the activity should
     * close.
     */
    private boolean parseIntent(Intent intent) {
        if (intent != null) {
            gameUrl = intent.getStringExtra(EXTRA_GAME_URL);
            // Falls back to 261 when the extra is absent.
            engineType = intent.getIntExtra(EXTRA_GAME_ENGINE_TYPE, 261);
            isPortrait = intent.getBooleanExtra(EXTRA_IS_PORTRAIT, true);
            gameId = intent.getStringExtra(EXTRA_GAME_ID);
            if (!TextUtils.isEmpty(gameUrl)) {
                return false;
            }
        }
        return true;
    }


    /**
     * 显示加载失败界面
     */
    private void showLoadError() {
        // Created once and reused; added after the web view so it covers the game.
        if (emptyView == null) {
            emptyView = new GlobalEmptyView(this);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                    .LayoutParams.MATCH_PARENT);
            emptyView.setLayoutParams(lp);
            FrameLayout layout = (FrameLayout) findViewById(android.R.id.content);
            layout.addView(emptyView);
        }
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showTextWithAction(getString(R
                .string
                .request_failed), getString(R
                .string
                .refresh));
        // Replaces any earlier listener on each call; a tap while still offline does nothing and
        // leaves the error screen visible.
        emptyView.setActionClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                if (NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
                    loadGame();
                    emptyView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 关闭加载框并把成功结果回调给 H5
     */
    @Override
    public void respondSuccess(JSONObject commonData, String callback) {
        // Same body as respondError; the page can tell success from failure only by the contents
        // of commonData.
        dismissLoading();
        bridge.callJs(new JsMessageBuilder().setCallback(callback).setData(commonData, JSONObject.class).build(), new JsResultCallback() {
            @Override
            public void onResult(String url) {

            }
        });
    }

    /**
     * 关闭加载框并把失败结果回调给 H5
     */
    @Override
    public void respondError(JSONObject commonData, String callback) {
        dismissLoading();
        bridge.callJs(new JsMessageBuilder().setCallback(callback).setData(commonData, JSONObject.class).build(), new JsResultCallback() {
            @Override
            public void onResult(String url) {

            }
        });
    }

    private void loadGame() {
        // Clears the error flag and restarts the timer before opening, so the next page start
        // reports this attempt.
        loadError = false;
        loadStartTime = SystemClock.elapsedRealtime();
        webView.openUrl(gameUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shown on every resume and destroyed on every pause, so the logo window exists only while
        // the activity is in the foreground.
        FloatingLogoWindow.getInstance(this).show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        FloatingLogoWindow.destroy(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reported before the web view is released; if no page ever started, pageStartTime is 0
        // and nothing is sent.
        reportDuration("GAME_PLAYING", !SystemUtils.isAppForeground(getPackageName(),
                this), pageStartTime);
        if (webView != null) {
            webView.release();
        }
        webView = null;
    }

    @Override
    public boolean isEmbedded() {
        // Tells bridge users this host is a standalone activity, not an embedded view.
        return false;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * 充值结果
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayResultEvent event) {
        // Builds the common JSON from the result code and message and sends it to the stored
        // payCallback, which is null if no pay_v2 request came first.
        if (event != null) {
            JSONObject object = jsHandler.buildCommonJson(event.resCode, event.resMsg);
            jsHandler.setCommonJsonToH5(payCallback, object);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EmptyStatusEvent event) {
        // Any EmptyStatusEvent closes the activity; its contents are not checked.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExtraDataEvent event) {
        // Only a realNameIdentification event with JSON and a non-empty callback in its bundle is
        // forwarded to the page; all others are ignored.
        if (event != null && !TextUtils.isEmpty(event.action)) {
            if (event.action.equals("realNameIdentification")) {
                if (event.json != null) {
                    String callback = event.bundle.getString("callback");
                    if (!TextUtils.isEmpty(callback)) {
                        bridge.callJs(new JsMessageBuilder().setCallback(callback).setData(event.json, JSONObject.class).build(), new
                                JsResultCallback() {
                                    @Override
                                    public void onResult(String url) {

                                    }
                                });
                    }
                }
            }
        }
    }

    /**
     * 启动
     *
     * @param url     游戏地址
     */
    public static void launch(Context context, String gameId, String url, int type, boolean isPortrait) {
        // Does nothing for a null context or empty URL, the same URL rule parseIntent applies
        // before closing.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, JointOperationH5GameActivity.class);
        intent.putExtra(EXTRA_GAME_URL, url);
        intent.putExtra(EXTRA_GAME_ENGINE_TYPE, type);
        intent.putExtra(EXTRA_IS_PORTRAIT, isPortrait);
        intent.putExtra(EXTRA_GAME_ID, gameId);
        context.startActivity(intent);
    }

    private void reportDuration(String tag, boolean background, long start) {
        // For example start 10000 and now 70000 give a duration of 60000, also passed on cast to
        // int; a zero start or a non-positive duration skips the report.
        long duration = SystemClock.elapsedRealtime() - start;
        if (duration <= 0 || start <= 0) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("gameid", gameId);
        params.put("entrytime", String.valueOf(start));
        params.put("duration", String.valueOf(duration));
        params.put("type", String.valueOf(background ? 1 : 0));
        PlayStationClient.getInstance().statisticsCompute(tag, params, (int) duration);
    }

    private void reportLoadFailure(int code) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("errorcode", String.valueOf(code));
        // Measured from the most recent loadGame; the type parameter is always "1" here.
        int waitTime = (int) (SystemClock.elapsedRealtime() - loadStartTime);
        params.put("waittime", String.valueOf(waitTime));
        PlayStationClient.getInstance().statisticsCompute("GAME_LOADING_UNNORMAL", params, waitTime);
    }

    private void reportGamePlay() {
        HashMap<String, String> params = new HashMap<>();
        params.put("game_id", gameId);
        // The players field carries the current user id from AccountManager.
        params.put("players", String.valueOf(AccountManager.getInstance().getUserId()));
        PlayStationClient.getInstance().statisticsMap("GAME_PLAY_CLIENT", params);
    }

    /**
     * Implemented anonymously in getLifecycleProvider and handed to the web view proxy, which
     * calls it with page start, progress and error-code events.
     */
    public interface WebLoadListener {
        void onPageStarted();

        void onProgressChanged(int progress);

        void onLoadError(int errorCode);
    }
}
