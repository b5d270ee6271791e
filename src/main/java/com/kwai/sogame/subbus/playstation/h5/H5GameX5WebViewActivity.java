/*
 * Hosts an HTML5 game in a full-screen WebView and relays messages between the page's JavaScript
 * and the native play-station service over an event bus. Launch data arrives as a parcelable in
 * the intent. onCreate checks it, builds the proxy and the loading overlay, then creates the
 * WebView, which loads the game's local index.html once its files are present or waits for a
 * game-list change while a download is pending. Page calls reach native code through the KSNative
 * bridge, and native replies return as ks.AppCall scripts built by the two notifyJs helpers.
 * Leaving goes through handleWillLeave, which unregisters, notifies the service, may open a chat
 * screen and finishes.
 */
package com.kwai.sogame.subbus.playstation.h5;

import com.kwai.sogame.subbus.playstation.event.PSGameOnGamePayEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnGetLocalImgPathEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnGetUnreadMsgCountEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameSetCloseImageEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameGetSensorEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameStopSensorEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameStartSensorEvent;
import com.kwai.sogame.subbus.playstation.event.PSGamePlayEffectEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnGetUserListEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameFollowChangeEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnCancelFollowEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnFollowEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnSearchUserEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameGetEarpieceStatusEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameStartPlayAdEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameSetupLinkMicEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameSwitchLinkMicEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameShowUserProfileReqEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameHideNativeCloseBtnEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameGetGeoLocationEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnGetFriendListEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameGetFriendListEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameStartVibrateEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameGetTokenEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameLogEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameUpdateRoomIdEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameGetLocalConfigEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameConfigEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameGetStorageEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameSetStorageEvent;
import com.kwai.sogame.subbus.playstation.event.ReceiveNativeNetworkDataEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameNativeNetworkEvent;
import com.kwai.sogame.subbus.game.event.GameListChangeEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameSendPacketEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameUserInfoRequestEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameStopAllPlayEffectEvent;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import com.kwai.chat.components.appbiz.ScreenInfo;
import com.kwai.chat.components.appbiz.image.ImageConfig;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.chat.components.clogic.base.GlobalData;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mygson.GsonHelper;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.debug.DebugLogger;
import com.kwai.sogame.combus.event.sticky.KickOffUiShowEvent;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.kwailink.event.KwaiLinkStateChangeEvent;
import com.kwai.sogame.combus.notification.IntentHelper;
import com.kwai.sogame.combus.permission.PermissionActivity;
import com.kwai.sogame.combus.permission.PermissionChecker;
import com.kwai.sogame.combus.ui.GameSoundVolumeAdjustView;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.subbus.chat.ComposeMessageActivity;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.game.GameLogicManager;
import com.kwai.sogame.subbus.game.cache.GameBiz;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameResultStartInfo;
import com.kwai.sogame.subbus.game.data.GameRoomDissolvedEvent;
import com.kwai.sogame.subbus.game.enums.GameMatchTypeEnum;
import com.kwai.sogame.subbus.game.event.GamePushCancelLoadEvent;
import com.kwai.sogame.subbus.game.event.GameChangeListDelta;
import com.kwai.sogame.subbus.game.event.GamePushDataEvent;
import com.kwai.sogame.subbus.game.ui.GameLoadingView;
import com.kwai.sogame.subbus.game.ui.GameUserInfoView;
import com.kwai.sogame.subbus.game.ui.QuitConfirmDialog;
import com.kwai.sogame.subbus.linkmic.data.LinkMicModel;
import com.kwai.sogame.subbus.playstation.NetworkEventNames;
import com.kwai.sogame.subbus.playstation.PlayStationProxy;
import com.kwai.sogame.subbus.playstation.SensorMotionTracker;
import com.kwai.sogame.subbus.playstation.StartGameLaunchActionEnum;
import com.kwai.sogame.subbus.playstation.ipc.PlayStationClient;
import com.kwai.sogame.subbus.playstation.data.ConfigValueData;
import com.kwai.sogame.subbus.playstation.data.ErrorCodeUtils;
import com.kwai.sogame.subbus.playstation.data.ForegroundParams;
import com.kwai.sogame.subbus.playstation.data.ErrorParams;
import com.kwai.sogame.subbus.playstation.data.GameError;
import com.kwai.sogame.subbus.playstation.data.GameIdRequest;
import com.kwai.sogame.subbus.playstation.data.LinkMicParams;
import com.kwai.sogame.subbus.playstation.data.ConnectionParams;
import com.kwai.sogame.subbus.playstation.data.StartGameParams;
import com.kwai.sogame.subbus.playstation.effect.AudioManager2;
import com.kwai.sogame.subbus.playstation.event.AchieveGloryEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameForegroundChangeEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnGetGeoLocationEvent;
import com.kwai.sogame.subbus.playstation.event.OnGetTokenEvent;
import com.kwai.sogame.subbus.playstation.event.NativeNetworkErrorEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameBinaryEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameBinaryPayloadEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameDataPayloadEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameErrorEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameHiddenEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameHiddenStateEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameIdsEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameLeaveEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameLinkMicEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameMentionEvent;
import com.kwai.sogame.subbus.playstation.event.OnGetLocalStorageEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameMicStateEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnAdAvailableEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOrderResultEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameReadyEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameRecordEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameRoomEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameRoomUpdateEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameSceneStateEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameShareEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameShowUserProfileResEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameStartEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameWillClosedEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameTokenEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameUidsRequestEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameUserInfoResponseEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameVoiceResultEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameVolumeEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameWillLeaveEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameAdsPlayEndEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameStatusEvent;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Most subscribers do one of two things: forward a page request to the service with
 * postNotifyServer, or serialize a service reply with Gson and hand it to the page. POSTING and
 * ASYNC handlers run off the main thread, so the notifyJs helpers move the script onto the main
 * thread themselves.
 */
@SuppressWarnings("deprecation")
public class H5GameX5WebViewActivity extends BaseActivity {

    /**
     * Link-mic settings, filled by updateLinkMic from the launch data or from a setup event, and
     * sent as JSON when the game becomes ready or a setup arrives.
     */
    private LinkMicModel linkMicModel = new LinkMicModel();
    /**
     * Game outcome passed in GameLeave and in the chat result. It keeps its initial value -123456
     * until a close event arrives or the user quits mid-game, and the close handler can restore
     * that initial value.
     */
    private int gameResult = -123456;
    /**
     * Launch data read from the intent. Once handleIntent succeeds, it and its startParams are
     * non-null, and most handlers read them without checks.
     */
    PSGameStartEvent startEvent;
    /**
     * Set when the user confirms quitting. The close handler reads it to decide whether an error
     * result is kept.
     */
    boolean quitting = false;
    /**
     * Created on the thread that constructs the activity. It posts the force-close timer and the
     * delayed exit after a cancelled load, and cancels the timer.
     */
    private Handler handler = new Handler();
    /**
     * Cleared by a cancel-load push, so GameLeave is then sent with an empty leave tag instead of
     * buildLeaveRequestTag.
     */
    private boolean sendLeaveRequestCmd = true;
    /**
     * Stays null when handleIntent rejects the launch, which is why onPause and handleWillLeave
     * check it.
     */
    PlayStationProxy playStationProxy = null;//处理游戏的统计等操作
    /**
     * Written by the background task in checkAndStartGame, then read and cleared by the game-list
     * handler on the poster's thread, hence volatile. While true, loading waits for the game files
     * to arrive.
     */
    private volatile boolean needDownload = false;

    // True if receiving onResume() signal.
    private boolean resumed = false;

    /**
     * Runs exitGame when the page has not answered a Close request within one second. In a normal
     * launch, the close handler removes it when the page answers for this room.
     */
    private Runnable forceCloseRunnable = new Runnable() {
        @Override
        public void run() {
            exitGame();
        }
    };

    private GameLoadingView loadingView = null;
    /**
     * True until the first ready event. It chooses which duration is reported and whether a quit
     * counts as a loading abort.
     */
    private boolean loading = true;
    /**
     * Elapsed-realtime start marks for the loading and playing phases. onResume resets them and
     * onPause zeroes them, so each foreground stretch is measured separately.
     */
    private long loadStartTime = 0;
    private long playStartTime = 0;
    /**
     * Set by loadGame. Once true, later game-list changes no longer rewrite appRoot or start a
     * second load. It is volatile because the list handler runs on the poster's thread.
     */
    private volatile boolean gameStarted = false;

    private WebView webView;
    private boolean initialized = false;
    /**
     * Created only by showCloseImage, so it is null until the page asks for a close image; the
     * hide handler checks for that.
     */
    private SogameDraweeView closeButton;

    /**
     * Started and stopped by page requests, sampled on demand for UpdateCoreMotion, and stopped in
     * onDestroy.
     */
    private SensorMotionTracker sensorTracker = new SensorMotionTracker();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 在基类之前处理切换动画
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);

        // Keeps the screen awake during play and enters immersive mode before any content is
        // shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hideSystemUi();
        // Registration happens before handleIntent because a rejected launch leaves through
        // exitGame, and its handleWillLeave unregisters again.
        EventBusProxy.register(this);

        // On failure, exitGame or finish has already been called, so nothing below may run with a
        // missing startEvent.
        if (!handleIntent(getIntent())) {
            return;
        }

        // The proxy is attached to the content frame and needs the checked game id and chat room
        // id, so it is built only after handleIntent succeeds.
        playStationProxy = new PlayStationProxy(this, null, startEvent.startParams.gameId,
                startEvent.startParams.chatRoomId, ((FrameLayout) this.findViewById(android.R.id.content)),
                startEvent.horizontalScreen, startEvent.playAgain);

        // The overlay is added first. initWebView later inserts the WebView at index 0, so the
        // WebView stays beneath it.
        initLoadingView();

        Logger.info("H5GameX5WebViewActivity", "onCreate this=" + this + "，hasSavedInstanceState="
                + (savedInstanceState == null));

        if (!GameLogicManager.getInstance().isEnabled() && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // X5 is not ready yet on older systems, retry the init later
            postDelayedSafely(() -> {
                Logger.info("H5GameX5WebViewActivity", "X5Init failed, init delay");
                // initWebView returns at once if the WebView already exists, so this delayed retry
                // does nothing if the H5GameHolder event has already built it.
                initWebView();
            }, 3000);
        } else {
            initWebView();
        }

        // Posting through the decor view delays the first foreground notice until the view can run
        // queued work. postSafely then runs it on the main thread; the service hears foreground
        // true only from this call.
        getWindow().getDecorView().post(() -> postSafely(() -> notifyForegroundStatus(true)));

        // Uses the application context, so the keep-alive service is not tied to this activity
        // instance.
        X5WebviewKeepAliveService.startKeepAlive(GlobalData.getAppContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Here only the page is told it is in the foreground. The service-side
        // GameForegroundChange with true is sent only from onCreate's posted call.
        notifyJsWithParams("ClientForegroundStatus",
                GsonHelper.toJson(new ForegroundParams(true)));
        AudioManager2.getInstance().resume();

        playStationProxy.hideNavigationBarIfNeeded(this);

        // Both timers restart, so onPause or the ready handler measures from this resume.
        loadStartTime = SystemClock.elapsedRealtime();
        playStartTime = SystemClock.elapsedRealtime();
        // Tells the service the user is in front. It is paired with FOR_BACKEND in onPause.
        PlayStationClient.getInstance().postNotifyServer("PS.IPC.AddictionRefreshUserStatus",
                GsonHelper.toJson(new PSGameStatusEvent("FOR_FRONT")));
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        notifyForegroundStatus(false);
        AudioManager2.getInstance().pause2();

        if (playStationProxy != null) {
            // Reports whichever phase is active. The flag says whether the whole app left the
            // foreground, not just this screen.
            if (loading) {
                playStationProxy.reportDuration("GAME_LOADING",
                        !AppUtils.isAppForeground(getPackageName(), this), loadStartTime);
            } else {
                playStationProxy.reportDuration("GAME_PLAYING",
                        !AppUtils.isAppForeground(getPackageName(), this), playStartTime);
            }
        }

        // Zeroed so that only onResume sets fresh start times.
        loadStartTime = 0;
        playStartTime = 0;
        PlayStationClient.getInstance().postNotifyServer("PS.IPC.AddictionRefreshUserStatus",
                GsonHelper.toJson(new PSGameStatusEvent("FOR_BACKEND")));
    }

    @Override
    protected void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        Logger.info("H5GameX5WebViewActivity", "testData " + !startEvent.enableLinkMic + " permission："
                + PermissionChecker.hasRecordAudioPermission(this));
        // Asks for the microphone when the launch wants link mic and permission is missing. Type 1
        // means the result handler forwards nothing; the ready handler connects later only if
        // permission is held by then.
        if (startEvent.enableLinkMic && !PermissionChecker.hasRecordAudioPermission(this)) {
            permissionRequestType = 1;
            PermissionActivity.requestPermission(this, Manifest.permission.RECORD_AUDIO, 8005);
        }
    }

    @Override
    public boolean isSwipeBackEnabled() {
        // Swipe-back from the base class is turned off, so a swipe cannot bypass the quit flow.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            try {
                // The view is detached from its parent before it is destroyed. An
                // IllegalArgumentException from either step is swallowed so the rest of the
                // teardown still runs.
                if (webView.getParent() != null) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }
                webView.destroy();
            } catch (IllegalArgumentException e) {
                //ignore
            }
            webView = null;
        }

        DebugLogger.closeLog();
        sensorTracker.stopListening();
        // Runs the keep-alive task now and again after 5 * 60 * 1000 = 300000 ms, which is five
        // minutes.
        ThreadPools.schedule(GameLogicManager.getInstance().getKeepAliveTask());
        ThreadPools.scheduleDelayed(GameLogicManager.getInstance().getKeepAliveTask(), 5 * 60 * 1000L);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the closing transition is suppressed as well.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus changes can bring the system bars back. Immersive mode is reapplied only while
        // loading; after that, the proxy manages the navigation bar.
        if (loading) {
            hideSystemUi();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The proxy sees every touch first. When it consumes one, neither the WebView nor the
        // overlays receive it.
        if (playStationProxy.handleTouchEvent(event)) {
            return true;
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        // The back key uses the same quit flow as the overlay's back button and the page-supplied
        // close image.
        onQuitClick();
    }

    private int permissionRequestType = 0;

    /*
     * 1: auto link mic
     * 2: use link mic
     *
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // -2 is the default when there is no data or no extra. Only RESULT_OK together with 0
        // counts as granted.
        int permission = -2;
        if (data != null) {
            permission = data.getIntExtra("extra_permission_key", -2);
        }
        if (requestCode == 8005) {
            if (resultCode == RESULT_OK && 0 == permission) {
                // Only a request made for a page-initiated switch (type 2) replays the stored
                // event. The type 1 request from onPostCreate forwards nothing here.
                if (2 == permissionRequestType && pendingLinkMicEvent != null) {
                    PlayStationClient.getInstance().postNotifyServer("PS.IPC.SwitchLinkMic", GsonHelper.toJson(pendingLinkMicEvent));
                }
            }
        } else if (8014 == requestCode) {
            // Reports the notification setting as "2" when enabled and "1" otherwise, the same
            // encoding the enablePush local-config key uses.
            String result = IntentHelper.isNotificationEnabled(this) ? "2" : "1";
            notifyJsWithParams("NotificationSettingResult",
                    GsonHelper.toJson(new ConfigValueData("", result)));
        }
    }

    /**
     * @return false if the start data is missing and the activity is closing
     */
    private boolean handleIntent(Intent intent) {
        if (intent != null) {
            // Each failure below sets a hint, logs and leaves through exitGame. handleWillLeave
            // copes with a missing or partial startEvent.
            Bundle bundle = intent.getBundleExtra("EXTRA_BUNDLE");
            if (bundle == null) {
                Logger.warn("H5GameX5WebViewActivity", "processIntent bundle is null");
                setTitleHint(getString(R.string.game_start_data_is_null) + "bundle is null");
                exitGame();
                return false;
            }

            startEvent = bundle.getParcelable("EXTRA_DATA");
            if (startEvent == null) {
                setTitleHint(getString(R.string.game_start_data_is_null) + "StartEvent is null");
                Logger.warn("H5GameX5WebViewActivity", "processIntent GameStartEvent is null");
                exitGame();
                return false;
            }

            if (startEvent.startParams == null) {
                setTitleHint(getString(R.string.game_start_data_is_null) + "StartEvent.params is null");
                Logger.warn("H5GameX5WebViewActivity", "processIntent GameStartEvent.params is null");
                exitGame();
                return false;
            }

            // Only a normal launch seeds the link-mic model from the launch data. The speaker flag
            // receives the inverse of enableLinkMic.
            if (isNormalLaunch()) {
                updateLinkMic(startEvent.startParams.startType, startEvent.roomId,
                        startEvent.startParams.chatRoomId, startEvent.extraTag,
                        startEvent.mode, startEvent.enableVoice, !startEvent.enableLinkMic,
                        startEvent.enableSpectator);
            }
        } else {
            // A null intent calls finish directly and skips handleWillLeave, so this path sends no
            // leave notice.
            setTitleHint(getString(R.string.game_start_data_is_null) + "intent is null");
            Logger.warn("H5GameX5WebViewActivity", "processIntent intent is null");
            finish();
            return false;
        }

        return true;
    }

    /**
     * The download check runs on a worker thread. If the files are present, loadGame is posted to
     * the main thread. Otherwise needDownload is raised, and the GameListChangeEvent handler
     * starts the load once this game appears in a change list.
     */
    private void checkAndStartGame() {
        ThreadPools.execute(() -> {
            Logger.info("H5GameX5WebViewActivity", "checkAndStartGame");
            if (!PlayStationClient.getInstance().needDownloadGame(startEvent.startParams.gameId)) {
                postSafely(() -> loadGame(startEvent.startParams));
            } else {
                Logger.info("H5GameX5WebViewActivity", "needDownloadGame");
                needDownload = true;
            }
        });
    }

    /**
     * Tells the page always, and tells the service only when launch data exists, because the
     * service notice carries the game and room ids.
     */
    private void notifyForegroundStatus(boolean foreground) {
        notifyJsWithParams("ClientForegroundStatus",
                GsonHelper.toJson(new ForegroundParams(foreground)));
        if (startEvent != null) {
            PlayStationClient.getInstance().postNotifyServer("PS.IPC.GameForegroundChange",
                    GsonHelper.toJson(new PSGameForegroundChangeEvent("H5GameX5WebViewActivity",
                            startEvent.startParams.gameId, startEvent.startParams.roomId, foreground)));
        }
    }

    /**
     * Builds a one-member chat target and opens the chat screen from the application context. A
     * timeout result opens it plainly; any other result attaches a GameResultStartInfo with the
     * game, room, voice flag and session.
     */
    private void openComposeMessage(String friendId, long roomId, int type, int result) {
        if (startEvent != null) {
            ArrayList<String> list = new ArrayList<>();
            list.add(friendId);
            ChatTargetInfo chatTargetInfo = new ChatTargetInfo();
            chatTargetInfo.setTargetId(roomId);
            chatTargetInfo.setTargetType(type);
            chatTargetInfo.setMemberIds(list);
            chatTargetInfo.setSourceType(1);
            if (ErrorCodeUtils.isTimeout(result)) {
                ComposeMessageActivity.startComposeMessageWithFullScreen(GlobalData.getAppContext(), chatTargetInfo, true);
            } else {
                GameResultStartInfo gameResultStartInfo = new GameResultStartInfo(
                        startEvent.startParams.gameId, startEvent.startParams.roomId, result, startEvent.enableVoice,
                        roomId, type, list, startEvent.sessionId);
                ComposeMessageActivity.startComposeMessageFull(GlobalData.getAppContext(), chatTargetInfo, gameResultStartInfo, true);
            }
        }
    }

    /**
     * Example: roomId "r1" and gameId "g2" give "Network.LeaveReq.r1.g2". An empty roomId gives
     * "Network.LeaveReq.g2", and both empty give "Network.LeaveReq".
     */
    private String buildLeaveRequestTag() {
        StringBuilder sb = new StringBuilder();
        sb.append("Network.LeaveReq");
        if (!TextUtils.isEmpty(startEvent.startParams.roomId)) {
            sb.append(".").append(startEvent.startParams.roomId);
        }
        if (!TextUtils.isEmpty(startEvent.startParams.gameId)) {
            sb.append(".").append(startEvent.startParams.gameId);
        }
        return sb.toString();
    }

    /**
     * Every exit path funnels here. event is null when reached through exitGame and is the close
     * event otherwise. The proxy is destroyed and the bus unregistered first, so no handler runs
     * on the closing activity; then the notices go out, and finish comes last.
     */
    private void handleWillLeave(PSGameWillClosedEvent event) {
        if (startEvent != null && playStationProxy != null) {
            playStationProxy.setEarpieceStatus(startEvent.gameMatchType);
        }
        if (playStationProxy != null) {
            playStationProxy.destroy();
        }
        EventBusProxy.unregister(this);

        if (startEvent != null) {
            notifyForegroundStatus(false);
            // WillLeave goes to the service for every launch with start data, before the
            // launch-type branches.
            PlayStationClient.getInstance().notifyPlayStationServer("PS.IPC.GameWillLeave",
                    GsonHelper.toJson(new PSGameWillLeaveEvent(startEvent.startParams.gameId, startEvent.startParams.roomId)));
        }

        if (isNormalLaunch()) {
            if (startEvent != null) {
                PlayStationClient.getInstance().notifyPlayStationServer("PS.IPC.GameLeave",
                        GsonHelper.toJson(new PSGameLeaveEvent(startEvent.startParams.gameId,
                                startEvent.startParams.roomId, gameResult, sendLeaveRequestCmd ? buildLeaveRequestTag() : "")));
                // Example: chatRoomId 0 with roomId "42" targets 42 with type 0, while chatRoomId
                // 7 targets 7 with type 2.
                long roomId = startEvent.startParams.chatRoomId > 0 ? startEvent.startParams.chatRoomId
                        : NumberUtils.parseLong(startEvent.roomId);
                int type = startEvent.startParams.chatRoomId > 0 ? 2 : 0;
                openComposeMessage(startEvent.roomId, roomId, type, gameResult);
            }
        } else if (event != null && event.isDisableGoToChatRoom() && startEvent != null) {
            long roomId = event.getChatRoomId() > 0 ? event.getChatRoomId() : event.getTarget();
            int type = event.getChatRoomId() > 0 ? 2 : 0;
            openComposeMessage(String.valueOf(event.getTarget()), roomId, type, -123456);
        } else if (event != null && !event.isDisableGoToChatRoom() && startEvent != null && startEvent.startParams != null) {
            GameIdRequest params = new GameIdRequest();
            params.setGameId(startEvent.startParams.gameId);
            PlayStationClient.getInstance().postNotifyServer("PS.IPC.SetDownLinkMic", GsonHelper.toJson(params));
        }

        DebugLogger.closeLog();
        finish();
    }

    /**
     * Leaves without a close event, so in a non-normal launch handleWillLeave only notifies and
     * finishes.
     */
    final void exitGame() {
        handleWillLeave(null);
    }

    /**
     * The overlay covers the content frame, and its back button uses the same onQuitClick as the
     * back key.
     */
    private void initLoadingView() {
        loadingView = new GameLoadingView(this);
        loadingView.getLoadingText().setText(R.string.game_loading_a);
        ((FrameLayout) findViewById(android.R.id.content)).addView(loadingView);

        loadingView.setBackClickListener(new BackClickListener());
    }

    class BackClickListener extends SafeClickListener {

        @Override
        public void onSafeClick(View v) {
            onQuitClick();
        }
    }

    /**
     * A play-again launch quits without asking. Otherwise a confirmation dialog is shown, with
     * different button and message text for a non-normal launch.
     */
    final void onQuitClick() {
        if (startEvent.playAgain) {
            confirmQuit();
        } else {
            String title = getString(R.string.quit_game_quit);
            String msg = getString(R.string.quit_game_msg);
            if (!isNormalLaunch()) {
                title = getString(R.string.quit_sure);
                msg = getString(R.string.quit_single_game_msg);
            }
            new MyAlertDialog.Builder(this)
                    .setTitle(getString(R.string.quit_game_title))
                    .setMessage(msg)
                    .setPositiveButton(title, new QuitOk())
                    .setNegativeButton(getString(R.string.quit_game_continue), new QuitCancel())
                    .show();
        }
    }

    /**
     * The page is sent Close with an empty payload and given one second to answer with its close
     * event. If it does not, forceCloseRunnable exits anyway. The force-quit report uses the start
     * time of whichever phase is active.
     */
    final void confirmQuit() {
        quitting = true;

        playStationProxy.reportForceQuit(loading, loading ? loadStartTime : playStartTime);

        if (loading) {
            PlayStationClient.getInstance().reportEvent("GAME_QUIT_OK_BTN_LOADING");
            reportLoadingStatus(0, "2");
            notifyJsWithBytes("Close", new byte[0]);
            handler.postDelayed(forceCloseRunnable, 1000);
        } else {
            // Quitting mid-game records -1 before Close is sent, so GameLeave carries it if the
            // timer fires first.
            gameResult = -1;
            PlayStationClient.getInstance().reportEvent("GAME_QUIT_OK_BTN_PLAYING");

            notifyJsWithBytes("Close", new byte[0]);
            // 游戏结束也要在指定时间内收到结果
            handler.postDelayed(forceCloseRunnable, 1000);
            HashMap<String, String> map = new HashMap<>();
            map.put("game_id", startEvent.startParams.gameId);
            PlayStationClient.getInstance().reportStatistics("GAME_MIDWAY_LEAVE_APP", map);
        }
    }

    class QuitOk implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int whichButton) {
            confirmQuit();
            dialog.dismiss();
        }
    }

    class QuitCancel implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int whichButton) {
            dialog.dismiss();
        }
    }

    /**
     * The payload is Base64 without line breaks, whose alphabet has no quote or backslash, so it
     * goes into the single-quoted argument unescaped. The third argument is true here and false in
     * notifyJsWithParams, which marks the payload kind.
     */
    private void notifyJsWithBytes(String cmd, byte[] buf) {
        if (webView != null) {
            if (Logger.isDebug()) {
                Logger.debug("H5GameX5WebViewActivity", "notifyJS cmd=" + cmd);
            }

            final String script = String.format("ks.AppCall('%s', '%s', %b)", escapeJsString(cmd),
                    Base64.encodeToString(buf, Base64.NO_WRAP), true);
            // On the main looper the script runs directly. From any other thread, for example a
            // POSTING or ASYNC subscriber, it is posted to the main thread first.
            if (Looper.myLooper() == GlobalData.getMainHandler().getLooper()) {
                webView.evaluateJavascript(script, null);
            } else {
                postSafely(() -> webView.evaluateJavascript(script, null));
            }
        }
    }

    /**
     * Both the command and the JSON are escaped, so quotes or line breaks in the JSON cannot end
     * the single-quoted argument early. An empty params string arrives in the page as ''.
     */
    private void notifyJsWithParams(String cmd, String params) {
        if (webView != null) {
            if (Logger.isDebug()) {
                Logger.debug("H5GameX5WebViewActivity", "notifyJS cmd=" + cmd + " params=" + params);
            }

            final String script = String.format("ks.AppCall('%s', '%s', %b)",
                    escapeJsString(cmd), escapeJsString(params), false);
            if (Looper.myLooper() == GlobalData.getMainHandler().getLooper()) {
                webView.evaluateJavascript(script, null);
            } else {
                postSafely(() -> webView.evaluateJavascript(script, null));
            }
        }
    }

    private static String escapeJsString(String value) {
        if (value == null) {
            return String.valueOf(value);
        }
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\u2028':
                case '\u2029':
                    sb.append(String.format("\\u%04x", (int) c));
                    break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
                    break;
            }
        }
        return sb.toString();
    }

    /**
     * Sticky immersive mode hides the status and navigation bars; a swipe shows them only briefly.
     */
    private void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * The animation is cancelled before the overlay is hidden so it does not keep running on a
     * gone view. The proxy then hides the navigation bar.
     */
    private void hideLoading() {
        if (loadingView != null) {
            loadingView.cancelLoadingAnimation();
            loadingView.setVisibility(View.GONE);
        }

        playStationProxy.hideNavigationBar(this);
    }

    /**
     * Exposed to the page as KSNative. It is static and keeps no state, and each message becomes a
     * command string and a byte array for H5GameBridge.notifyApp.
     */
    static class JavascriptHandler {
        @SuppressWarnings("unused")
        @JavascriptInterface
        @Keep
        public void notifyApp(String message) {
            if (Logger.isDebug()) {
                Logger.debug("H5GameX5WebViewActivity", "notifyApp: " + message);
            }
            // command and body are separated by the character 0x01
            int pos = message.indexOf(1);
            String rawCmd = message.substring(0, pos);
            String rawBody = message.substring(pos + 1);
            byte[] bytes;
            try {
                // ISO-8859-1 maps each character from 0 to 255 to one byte of the same value. A
                // body whose characters all lie in that range therefore yields exactly one byte
                // per character.
                bytes = rawBody.getBytes("ISO-8859-1");
            } catch (UnsupportedEncodingException e) {
                Logger.warn("H5GameX5WebViewActivity", "notifyApp Invalid Encoding");
                return;
            }
            H5GameBridge.notifyApp(rawCmd, bytes);
        }
    }

    /**
     * Guarded so that the delayed retry in onCreate and the H5GameHolder event can both call it.
     * The first call builds the view and starts the load check.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        if (webView != null) {
            return;
        }

        webView = new WebView(this);
        // Page scripts call notifyApp through this KSNative name.
        webView.addJavascriptInterface(new JavascriptHandler(), "KSNative");

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // With no HTTP cache, each load reads the resources afresh.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLoadWithOverviewMode(true);

        // append game UA
        settings.setUserAgentString(settings.getUserAgentString() + ":acme-game-js");

        FrameLayout root = ((FrameLayout) findViewById(android.R.id.content));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        // Index 0 keeps the WebView under the loading overlay and every view added later.
        root.addView(webView, 0);

        webView.setWebChromeClient(new H5GameX5WebViewActivity.ChromeClient());
        webView.setWebViewClient(new H5GameX5WebViewActivity.ErrorClient());

        // The load check starts only after the WebView exists, because loadGame calls
        // webView.loadUrl.
        checkAndStartGame();
    }

    private void loadGame(StartGameParams params) {
        String paramsStr = GsonHelper.toJson(params);
        Logger.info("H5GameX5WebViewActivity", "StartGame: " + paramsStr);

        gameStarted = true;

        webView.loadUrl("file://" + params.appRoot + "/index.html?roomId=" + params.roomId
                + "&gameId=" + params.gameId + "&StartConfig="
                + Base64.encodeToString(paramsStr.getBytes(), Base64.NO_WRAP));
    }

    /**
     * The dialog cannot be cancelled, so the only way out is OK, which finishes the activity
     * directly.
     */
    private void showErrorDialog(ErrorParams error) {
        if (error != null) {
            new MyAlertDialog.Builder(this).setCancelable(false)
                    .setMessage(error.getErrorMsg())
                    .setPositiveButton(R.string.ok, new ErrorOk()).show();
        }
    }

    class ErrorOk implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            finish();
        }
    }

    /**
     * Type "1" is an error and carries the code; type "2" is a quit while loading. Example:
     * loadStartTime 1000 and now 4500 give a waittime of 3500 ms, also passed as the numeric
     * value.
     */
    private void reportLoadingStatus(int errorCode, String type) {
        HashMap<String, String> data = new HashMap<>();
        data.put("type", type);
        if ("1".equals(type)) {
            data.put("errorcode", String.valueOf(errorCode));
        }
        int waitTime = (int) (SystemClock.elapsedRealtime() - loadStartTime);
        data.put("waittime", String.valueOf(waitTime));
        PlayStationClient.getInstance().reportStatisticsWithType("GAME_LOADING_UNNORMAL", data, waitTime);
    }

    class ChromeClient extends WebChromeClient {
    }

    class ErrorClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            Logger.warn("H5GameX5WebViewActivity", "onReceivedError " + error.getDescription()
                    + " url=" + request.getUrl() + " mainFrame=" + request.isForMainFrame());

            // Only a failure of the page itself shows the blocking error dialog; failed
            // sub-resources are only logged.
            if (request.isForMainFrame()) {
                showErrorDialog(new ErrorParams(error.getErrorCode()));
            }
        }
    }

    /**
     * The second route to building the WebView, taken once game logic is enabled. It covers the
     * case onCreate deferred.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(H5GameHolder holder) {
        Logger.warn("H5GameX5WebViewActivity", "");
        if (holder != null && GameLogicManager.getInstance().isEnabled()) {
            initWebView();
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(KwaiLinkStateChangeEvent stateChangeEvent) {
        Logger.info("H5GameX5WebViewActivity", "KwaiLinkStateChangeEvent");
        notifyJsWithParams("ClientNetworkStatus", GsonHelper.toJson(new ConnectionParams(
                PlayStationClient.getInstance().isSendAvailableState())));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameErrorEvent event) {
        Logger.info("H5GameX5WebViewActivity", "PSGameErrorEvent");
        PlayStationClient.getInstance().reportEvent("GAME_ERROR");
        if (loading) {
            reportLoadingStatus(event.getCode(), "1");
        }
        playStationProxy.checkGameFiles(event, startEvent.startParams.appRoot, "");
        showErrorDialog(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameStopAllPlayEffectEvent event) {
        Logger.info("H5GameX5WebViewActivity", "PSGameStopAllPlayEffectEvent");
        // Stopping all effects tears down the shared audio manager's playback rather than pausing
        // it.
        AudioManager2.getInstance().destroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGamePlayEffectEvent event) {
        // A sound requested while the activity is paused is started and paused at once, so it
        // resumes with the activity.
        AudioManager2.getInstance().play2(event);
        if (!resumed) {
            AudioManager2.getInstance().pause2();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameUserInfoResponseEvent event) {
        Logger.info("H5GameX5WebViewActivity", "PSGameUserInfoResponseEvent");
        if (event != null) {
            notifyJsWithParams("UserInfoResponse", GsonHelper.toJson(event));
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameUserInfoRequestEvent event) {
        Logger.info("H5GameX5WebViewActivity", "PSGameUserInfoRequestEvent");
        if (event != null) {
            PlayStationClient.getInstance().postNotifyServer("PS.IPC.GameUserInfo", GsonHelper.toJson(event));
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(GamePushDataEvent event) {
        if (event != null) {
            Logger.info("H5GameX5WebViewActivity", "GamePushDataEvent roomId="
                    + event.getRoomId() + ", gameId=" + event.getGameId());
            if (isCurrentRoom(event.getRoomId()) && !TextUtils.isEmpty(event.getGameId())
                    && event.getGameId().equals(startEvent.startParams.gameId)) {
                notifyJsWithBytes(NetworkEventNames.toNetworkEvent(event.getSubCommand()), event.getPayload());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameReadyEvent event) {
        Logger.info("H5GameX5WebViewActivity", "PSGameReadyEvent");
        if (loading) {
            loading = false;

            playStationProxy.reportDuration("GAME_LOADING",
                    !AppUtils.isAppForeground(getPackageName(), this), loadStartTime);
            playStartTime = SystemClock.elapsedRealtime();
        }

        hideLoading();
        notifyJsWithParams("GetGameConfig", "");

        // Link mic connects only if the microphone is already granted. The model is created at
        // construction and not reassigned here.
        if (linkMicModel != null && PermissionChecker.hasRecordAudioPermission(this)) {
            PlayStationClient.getInstance().postNotifyServer("PS.IPC.ConnectLinkMic", GsonHelper.toJson(linkMicModel));
        }
        playStationProxy.requestEarpieceStatus(startEvent.gameMatchType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameWillClosedEvent event) {
        Logger.info("H5GameX5WebViewActivity", "PSGameWillClosedEvent start");
        if (event != null) {
            Logger.info("H5GameX5WebViewActivity", "PSGameWillClosedEvent start roomId="
                    + event.getRoomId() + "， result=" + event.getResult());
            if (isNormalLaunch()) {
                if (isCurrentRoom(event.getRoomId())) {
                    gameResult = event.getResult();
                    if (ErrorCodeUtils.isError(gameResult)
                            && GameMatchTypeEnum.isMatchTypeTwo(startEvent.gameMatchType) && quitting) {
                        gameResult = -123456;
                    }
                    if (handler != null) {
                        handler.removeCallbacks(forceCloseRunnable);
                    }
                    exitGame();
                }
            } else {
                handleWillLeave(event);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameSendPacketEvent event) {
        if (event != null) {
            Logger.info("H5GameX5WebViewActivity", "PSGameSendPacketEvent cmd=" + event.getCmd());
            PlayStationClient.getInstance().postGamePacket(event.getCmd(), event.getData());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameRoomDissolvedEvent event) {
        Logger.info("H5GameX5WebViewActivity", "GameRoomDissolvedEvent receive");
        PlayStationClient.getInstance().reportEvent("game_room_dissolved");
        if (isCurrentRoom(event.getRoomId()) && !TextUtils.isEmpty(event.getGameId())
                && event.getGameId().equals(startEvent.startParams.gameId)) {
            notifyJsWithParams("Error", GsonHelper.toJson(new GameError(50001)));
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(GameListChangeEvent event) {
        Logger.info("H5GameX5WebViewActivity", "GameListChangeEvent");
        if (event != null && event.getChangedList() != null) {
            for (GameInfo info : event.getChangedList()) {
                if (info != null && !gameStarted && startEvent.startParams.gameId.equals(info.getGameId())) {

                    if (startEvent.startParams != null) {
                        startEvent.startParams.appRoot = GameBiz.getGamePath(info);

                        if (needDownload) {
                            needDownload = false;
                            postSafely(() -> loadGame(startEvent.startParams));
                        }
                    }

                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameNativeNetworkEvent event) {
        Logger.info("H5GameX5WebViewActivity", "PSGameNativeNetworkEvent");
        if (event != null) {
            PlayStationClient.getInstance().postNativeNetworkPacket(event.getCmd(), event.getPayload());
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ReceiveNativeNetworkDataEvent event) {
        if (event != null) {
            Logger.info("H5GameX5WebViewActivity",
                    "ReceiveNativeNetworkDataEvent cmd=" + event.getCmd() + ", seq=" + event.getSeq());
            notifyJsWithBytes(NetworkEventNames.toNativeNetworkEvent(event.getCmd(), event.getSeq()), event.getPayload());
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(NativeNetworkErrorEvent event) {
        if (event != null) {
            Logger.info("H5GameX5WebViewActivity",
                    "NativeNetworkErrorEvent cmd=" + event.command + ", seq=" + event.seq);
            notifyJsWithParams(NetworkEventNames.toNativeNetworkErrorEvent(event.command, event.seq), GsonHelper.toJson(event));
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameStartSensorEvent event) {
        if (event != null) {
            sensorTracker.startListening(event.getFrequency());
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameStopSensorEvent event) {
        if (event != null) {
            sensorTracker.stopListening();
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameGetSensorEvent event) {
        if (event != null) {
            notifyJsWithParams("UpdateCoreMotion", GsonHelper.toJson(sensorTracker.getMotionParams()));
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameSetStorageEvent event) {
        Logger.info("H5GameX5WebViewActivity", "PSGameSetStorageEvent");
        if (event != null) {
            PlayStationClient.getInstance().postNotifyServer("PS.IPC.SetLocalStorage", GsonHelper.toJson(event));
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameGetStorageEvent event) {
        Logger.info("H5GameX5WebViewActivity", "PSGameGetStorageEvent");
        if (event != null) {
            PlayStationClient.getInstance().postNotifyServer("PS.IPC.GetLocalStorage", GsonHelper.toJson(event));
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(OnGetLocalStorageEvent event) {
        Logger.info("H5GameX5WebViewActivity", "OnGetLocalStorageEvent");
        if (event != null) {
            notifyJsWithParams("OnGetLocalStorage", GsonHelper.toJson(event));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameConfigEvent event) {
        Logger.info("H5GameX5WebViewActivity", "PSGameConfigEvent");
        if (event != null) {
            PlayStationClient.getInstance().postNotifyServer("PS.IPC.GameConfig", GsonHelper.toJson(event));
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameGetLocalConfigEvent event) {
        Logger.info("H5GameX5WebViewActivity", "PSGameGetLocalConfigEvent");
        if (event != null && event.getKey() != null) {
            String value = "";
            if (event.getKey().equals("autoLinkMicDisable")) {
                if (startEvent != null) {
                    value = !startEvent.enableLinkMic ? "1" : "0";
                }
            } else if (event.getKey().equals("enablePush")) {
                value = IntentHelper.isNotificationEnabled(this) ? "2" : "1";
            }

            notifyJsWithParams("OnGetLocalConfig",
                    GsonHelper.toJson(new ConfigValueData(event.getKey(), value)));
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameUpdateRoomIdEvent event) {
        Logger.info("H5GameX5WebViewActivity", "PSGameUpdateRoomIdEvent");
        if (event != null && isSameRoomId(event.oldRoomId)) {
            startEvent.startParams.roomId = event.newRoomId;
            notifyJsWithParams("OnUpdateRoomId", GsonHelper.toJson(event));
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameLogEvent event) {
        Logger.info("H5GameX5WebViewActivity", "PSGameLogEvent");
        if (event != null) {
            PlayStationClient.getInstance().reportStatistics(event.key, event.map);
        }
    }

    /**
     * The token request is forwarded. The reply returns as OnGetTokenEvent and reaches the page as
     * OnGetToken.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameGetTokenEvent event) {
        if (Logger.isDebug()) {
            Logger.debug("H5GameX5WebViewActivity", "PSGameGetTokenEvent");
        }
        if (event != null) {
            PlayStationClient.getInstance().postNotifyServer("PS.IPC.GetToken", GsonHelper.toJson(event));
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(OnGetTokenEvent event) {
        if (event != null) {
            if (Logger.isDebug()) {
                Logger.debug("H5GameX5WebViewActivity", "OnGetTokenEvent");
            }
            notifyJsWithParams("OnGetToken", GsonHelper.toJson(event));
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameStartVibrateEvent event) {
        if (event != null) {
            if (Logger.isDebug()) {
                Logger.debug("H5GameX5WebViewActivity", "PSGameStartVibrateEvent");
            }
            PlayStationClient.getInstance().postNotifyServer("PS.IPC.StartVibrate", GsonHelper.toJson(event));
        }
    }

    /**
     * The friend list request is forwarded. The reply returns as PSGameOnGetFriendListEvent and
     * reaches the page as OnGetFriendList.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameGetFriendListEvent event) {
        if (event != null) {
            if (Logger.isDebug()) {
                Logger.debug("H5GameX5WebViewActivity", "PSGameGetFriendListEvent");
            }
            PlayStationClient.getInstance().postNotifyServer("PS.IPC.GetFriendList", GsonHelper.toJson(event));
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameOnGetFriendListEvent event) {
        if (event != null) {
            if (Logger.isDebug()) {
                Logger.debug("H5GameX5WebViewActivity", "PSGameOnGetFriendListEvent");
            }
            notifyJsWithParams("OnGetFriendList", GsonHelper.toJson(event));
        }
    }

    /**
     * The location request is forwarded. The reply returns as PSGameOnGetGeoLocationEvent and
     * reaches the page as OnGetGeolocation.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameGetGeoLocationEvent event) {
        if (event != null) {
            if (Logger.isDebug()) {
                Logger.debug("H5GameX5WebViewActivity", "PSGameGetGeoLocationEvent");
            }
            PlayStationClient.getInstance().postNotifyServer("PS.IPC.GetGeoLocation", GsonHelper.toJson(event));
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameOnGetGeoLocationEvent event) {
        if (event != null) {
            if (Logger.isDebug()) {
                Logger.debug("H5GameX5WebViewActivity", "PSGameOnGetGeoLocationEvent");
            }
            notifyJsWithParams("OnGetGeolocation", GsonHelper.toJson(event));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameSetCloseImageEvent event) {
        // Draws the page-supplied close button and hides the overlay's own back button, so only
        // one quit control shows.
        Logger.info("H5GameX5WebViewActivity", "H5SetCloseImageEvent");
        showCloseImage(event);
        loadingView.setBackVisible(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameHideNativeCloseBtnEvent event) {
        Logger.info("H5GameX5WebViewActivity", "PSGameHideNativeCloseBtnEvent");
        // Does nothing before showCloseImage has created a button.
        if (event != null && closeButton != null) {
            if (event.isHidden()) {
                closeButton.setVisibility(View.GONE);
            } else {
                closeButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The profile request is forwarded. The reply returns as PSGameShowUserProfileResEvent, which
     * draws the profile natively.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameShowUserProfileReqEvent event) {
        Logger.info("H5GameX5WebViewActivity", "PSGameShowUserProfileReqEvent");

        if (event != null) {
            PlayStationClient.getInstance().postNotifyServer("PS.IPC.ShowUserProfile", GsonHelper.toJson(event));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameShowUserProfileResEvent event) {
        Logger.info("H5GameX5WebViewActivity", "PSGameShowUserProfileResEvent");
        if (event != null) {
            GameUserInfoView view = new GameUserInfoView(this, startEvent.horizontalScreen);
            view.bindProfile(event, new ProfileListener(event));
            ((FrameLayout) findViewById(android.R.id.content)).addView(view);
        }
    }

    /**
     * The last switch request, kept so it can be replayed when the microphone prompt is granted.
     */
    private PSGameSwitchLinkMicEvent pendingLinkMicEvent = null;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameSwitchLinkMicEvent event) {
        Logger.info("H5GameX5WebViewActivity", "PSGameSwitchLinkMicEvent");
        if (event == null) {
            return;
        }

        // The game id is stamped in before the event is stored or sent, so a replay after the
        // permission prompt carries it too.
        event.setGameId(startEvent.startParams.gameId);
        pendingLinkMicEvent = event;
        if (PermissionChecker.hasRecordAudioPermission(this)) {
            PlayStationClient.getInstance().postNotifyServer("PS.IPC.SwitchLinkMic", GsonHelper.toJson(event));
        } else {
            permissionRequestType = 2;
            PermissionActivity.requestPermission(this, Manifest.permission.RECORD_AUDIO, 8005);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameMicStateEvent event) {
        // The local and remote states are sent to the page separately, each as UpdateLinkMic; a
        // missing side is skipped.
        if (event != null) {
            LinkMicParams mic = event.getLocalUser();
            if (mic != null) {
                notifyJsWithParams("UpdateLinkMic", GsonHelper.toJson(mic));
            }
            mic = event.getRemoteUser();
            if (mic != null) {
                notifyJsWithParams("UpdateLinkMic", GsonHelper.toJson(mic));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameSetupLinkMicEvent event) {
        Logger.info("H5GameX5WebViewActivity", "PSGameSetupLinkMicEvent");
        if (event != null) {
            updateLinkMic(event.getCallType(), String.valueOf(event.getTarget()),
                    event.getChatRoomId(), event.getLinkMicId(), event.getMode(), true, true, true);
            if (linkMicModel != null) {
                PlayStationClient.getInstance().postNotifyServer("PS.IPC.SwitchConnectLinkMic",
                        GsonHelper.toJson(linkMicModel));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(PSGameOnAdAvailableEvent event) {
        if (event != null) {
            if (Logger.isDebug()) {
                Logger.debug("H5GameX5WebViewActivity", "PSGameOnAdAvailableEvent");
            }
            notifyJsWithParams("OnIsAdAvailable", GsonHelper.toJson(event));
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameStartPlayAdEvent event) {
        if (event != null) {
            if (Logger.isDebug()) {
                Logger.debug("H5GameX5WebViewActivity", "PSGameStartPlayAdEvent");
            }
            // The game id is stamped in before forwarding. The end of playback returns as
            // PSGameAdsPlayEndEvent and reaches the page as OnPlayAdEnd.
            event.setGameId(startEvent.startParams.gameId);
            PlayStationClient.getInstance().postNotifyServer("PS.IPC.StartPlayAd", GsonHelper.toJson(event));
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameAdsPlayEndEvent event) {
        if (event != null) {
            if (Logger.isDebug()) {
                Logger.debug("H5GameX5WebViewActivity", "PSGameAdsPlayEndEvent");
            }
            notifyJsWithParams("OnPlayAdEnd", GsonHelper.toJson(event));
        }
    }

    /**
     * 取消加载 由于自己 或 其他人
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GamePushCancelLoadEvent event) {
        Logger.info("H5GameX5WebViewActivity", "GamePushCancelLoadEvent mGameResult=" + gameResult);

        // Ignored unless ErrorCodeUtils treats the current gameResult as a timeout.
        if (!ErrorCodeUtils.isTimeout(gameResult)) {
            return;
        }

        PlayStationClient.getInstance().reportEvent("game_cancel_load_cocos");

        if (isCurrentRoom(event.getRoomId())
                && !TextUtils.isEmpty(event.getGameId())
                && event.getGameId().equals(startEvent.startParams.gameId)) {
            setTitleHint(!TextUtils.isEmpty(event.getTips()) ? event.getTips()
                    : getString(R.string.game_cancel_load_tip));
            // The leave tag is suppressed for this exit, and the exit waits one second so the hint
            // can be seen.
            sendLeaveRequestCmd = false;
            handler.postDelayed(() -> exitGame(), 1000);
        }
    }

    /**
     * 获取是否开启听筒模式返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameGetEarpieceStatusEvent event) {
        Logger.info("H5GameX5WebViewActivity", "PSGameGetEarpieceStatusEvent");
        if (event != null) {
            notifyJsWithParams("UpdateEarpieceStatus", GsonHelper.toJson(event));
        }
    }

    /**
     * 回调搜索用户结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameOnSearchUserEvent event) {
        Logger.info("H5GameX5WebViewActivity", "PSGameOnSearchUserEvent");
        if (event != null) {
            notifyJsWithParams("OnSearchUser", GsonHelper.toJson(event));
        }
    }

    /**
     * 关注或取消关注回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameOnFollowEvent event) {
        Logger.debug("H5GameX5WebViewActivity", "PSGameOnFollowEvent");
        if (event != null) {
            notifyJsWithParams("OnFollow", GsonHelper.toJson(event));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameOnCancelFollowEvent event) {
        Logger.debug("H5GameX5WebViewActivity", "PSGameOnCancelFollowEvent");
        if (event != null) {
            notifyJsWithParams("OnCancelFollow", GsonHelper.toJson(event));
        }
    }

    /**
     * 获取用户关系状态回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameFollowChangeEvent event) {
        Logger.debug("H5GameX5WebViewActivity", "PSGameFollowChangeEvent");
        if (event != null) {
            notifyJsWithParams("FollowChange", GsonHelper.toJson(event));
        }
    }

    /**
     * 游戏厅列表回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameOnGetUserListEvent event) {
        Logger.debug("H5GameX5WebViewActivity", "PSGameOnGetUserListEvent");
        if (event != null) {
            notifyJsWithParams("OnGetUserList", GsonHelper.toJson(event));
        }
    }

    /**
     * 未读回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameOnGetUnreadMsgCountEvent event) {
        if (event != null) {
            notifyJsWithParams("OnGetUnreadMsgCount", GsonHelper.toJson(event));
        }
    }

    /**
     * 游戏中被踢
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KickOffUiShowEvent event) {
        // Sent with an empty body; nothing else is done natively here.
        notifyJsWithParams("KickOff", "");
    }

    /**
     * 成就获取回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AchieveGloryEvent event) {
        // Achievements for other games are ignored. Unsupported types are neither shown as a toast
        // nor sent to the page.
        if (event == null || !startEvent.startParams.gameId.equals(event.getGameId())) {
            return;
        }
        if (AchieveGloryEvent.isSupportedType(event.getType())) {
            playStationProxy.showAchieveToast(event);
            notifyJsWithParams("AchievementGet", GsonHelper.toJson(event));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameOnGetLocalImgPathEvent event) {
        if (event == null) {
            return;
        }
        notifyJsWithParams("OnGetLocalImagePath", GsonHelper.toJson(event));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameOnGamePayEvent event) {
        if (event == null) {
            return;
        }
        notifyJsWithParams("OnGamePay", GsonHelper.toJson(event));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameVolumeEvent event) {
        if (event == null) {
            return;
        }
        notifyJsWithParams("OnGetUsersVolume", GsonHelper.toJson(event));
    }

    private boolean isSameRoomId(String roomId) {
        // False when start data is missing; otherwise compares the given id with the current
        // startParams.roomId.
        return startEvent != null && startEvent.startParams != null && startEvent.startParams.roomId.equals(roomId);
    }

    /**
     * True only when start data exists and StartGameLaunchActionEnum.isStopped accepts its launch
     * action. It chooses between the leave-and-chat handling and the event-driven paths in the
     * close and leave code.
     */
    private boolean isNormalLaunch() {
        if (startEvent == null || startEvent.startParams == null) {
            return false;
        }

        return StartGameLaunchActionEnum.isStopped(startEvent.startParams.gameLaunchAction);
    }

    /**
     * Match type eight accepts any room id, even an empty one. Otherwise the id must be non-empty
     * and equal startParams.roomId.
     */
    private boolean isCurrentRoom(String roomId) {
        return startEvent != null
                && (GameMatchTypeEnum.isMatchTypeEight(startEvent.gameMatchType)
                || (startEvent.startParams != null
                && !TextUtils.isEmpty(roomId)
                && roomId.equals(startEvent.startParams.roomId)));
    }

    /**
     * Keeps the reply so a follow click can send it back unchanged to the page as
     * UserProfileResponse.
     */
    class ProfileListener implements GameUserInfoView.ProfileActionListener {
        PSGameShowUserProfileResEvent event;

        ProfileListener(PSGameShowUserProfileResEvent event) {
            this.event = event;
        }

        @Override
        public void onFollowClick() {
            notifyJsWithParams("UserProfileResponse", GsonHelper.toJson(event));
        }

        @Override
        public void onReportClick() {

        }
    }

    /**
     * Wraps the event in a bundle under EXTRA_DATA and EXTRA_BUNDLE, the keys handleIntent reads.
     * A missing event, context or params is only logged.
     */
    public static void start(PSGameStartEvent event) {
        if (event != null) {
            if (event.context != null) {
                if (event.startParams != null) {
                    Intent intent = new Intent(event.context, H5GameX5WebViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("EXTRA_DATA", event);
                    intent.putExtra("EXTRA_BUNDLE", bundle);
                    if (event.context instanceof Activity) {
                        event.context.startActivity(intent);
                    } else {
                        // Starting from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
                        // CLEAR_TOP also removes activities above an existing instance of this
                        // one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        event.context.startActivity(intent);
                    }
                } else {
                    Logger.warn("H5GameX5WebViewActivity", "startActivity but event.params is null");
                }
            } else {
                Logger.warn("H5GameX5WebViewActivity", "startActivity but event.context is null");
            }
        } else {
            Logger.warn("H5GameX5WebViewActivity", "startActivity but event is null");
        }
    }

    // Handle volume controller

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Match type four keeps the default key handling, so the volume keys change the system
        // volume there.
        if (GameMatchTypeEnum.isMatchTypeFour(startEvent.gameMatchType)) {
            return super.onKeyDown(keyCode, event);
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                ViewGroup layout = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
                // The first volume press only opens the panel, 12 dp below the top. Later presses
                // while it is open are passed to it. Returning true keeps the system volume
                // unchanged.
                GameSoundVolumeAdjustView volumeView = findVolumeView(layout);
                if (volumeView == null) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams
                            (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

                    params.topMargin = DisplayUtils.dip2px(GlobalData.getAppContext(), 12f);
                    volumeView = new GameSoundVolumeAdjustView(this);
                    volumeView.setController(new VolumeListener(layout));
                    layout.addView(volumeView, params);
                } else {
                    volumeView.onVolumeKey(keyCode);
                }

                // Keeps the panel above the WebView, the overlay and any profile views.
                volumeView.bringToFront();

                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Searches from the topmost child down and returns the first panel it finds, or null.
     */
    private GameSoundVolumeAdjustView findVolumeView(ViewGroup layout) {
        for (int i = layout.getChildCount() - 1; i >= 0; i--) {
            if (layout.getChildAt(i) instanceof GameSoundVolumeAdjustView) {
                return (GameSoundVolumeAdjustView) layout.getChildAt(i);
            }
        }

        return null;
    }

    /**
     * Lets the panel remove itself and read the effect status and count from the shared audio
     * manager.
     */
    class VolumeListener implements GameSoundVolumeAdjustView.VolumeController {
        ViewGroup layout;

        VolumeListener(ViewGroup layout) {
            this.layout = layout;
        }

        @Override
        public void hideVolumePanel() {
            layout.removeView(findVolumeView(layout));
        }

        @Override
        public int getGameVolumeState() {
            return AudioManager2.getInstance().getEffectStatus();
        }

        @Override
        public int getMicVolumeState() {
            return AudioManager2.getInstance().getEffectCount();
        }
    }

    /**
     * Target, channel and game id are set only when startParams exists. The other fields are
     * overwritten on every call, so they reflect the last caller.
     */
    private void updateLinkMic(int switchType, String targetId,
                               long channelId, String linkMicId,
                               int mode, boolean isOn, boolean isSpeakerOn, boolean hasAvatar) {
        linkMicModel.setSwitchType(switchType);
        if (startEvent.startParams != null) {
            linkMicModel.setTargetId(targetId);
            linkMicModel.setChannelId(channelId);
            linkMicModel.setGameId(startEvent.startParams.gameId);
        }
        linkMicModel.setLinkMicId(linkMicId);
        linkMicModel.setOn(isOn);
        linkMicModel.setSpeakerOn(isSpeakerOn);
        linkMicModel.setMode(mode);
        linkMicModel.setHasAvatar(hasAvatar);
    }

    /**
     * Each call adds a new button and replaces the closeButton reference. Tapping it runs the quit
     * flow.
     */
    private void showCloseImage(PSGameSetCloseImageEvent event) {
        closeButton = new SogameDraweeView(this);
        closeButton.setOnClickListener(v -> onQuitClick());

        FrameLayout layout = ((FrameLayout) findViewById(android.R.id.content));
        FrameLayout.LayoutParams params;
        if (event.getPercentFrame() != null) {
            int width;
            int left;
            int height;
            int top;
            // Frame fractions are scaled by screen size, with height and width swapped for a
            // horizontal game. Example: horizontal, screen height 1080 and width fraction 0.1 give
            // ceil(108.0) = 108 px.
            if (startEvent.horizontalScreen) {
                width = (int) Math.ceil(ScreenInfo.getScreenHeight() * event.getPercentFrame().width);
                left = (int) Math.ceil(ScreenInfo.getScreenHeight() * event.getPercentFrame().left);
                height = (int) Math.ceil(ScreenInfo.getScreenWidth() * event.getPercentFrame().height);
                top = (int) Math.ceil(ScreenInfo.getScreenWidth() * event.getPercentFrame().top);
            } else {
                width = (int) Math.ceil(ScreenInfo.getScreenWidth() * event.getPercentFrame().width);
                left = (int) Math.ceil(ScreenInfo.getScreenWidth() * event.getPercentFrame().left);
                height = (int) Math.ceil(ScreenInfo.getScreenHeight() * event.getPercentFrame().height);
                top = (int) Math.ceil(ScreenInfo.getScreenHeight() * event.getPercentFrame().top);
            }
            params = new FrameLayout.LayoutParams(width, height);
            params.topMargin = top;
            params.leftMargin = left;
        } else {
            // Without a percent frame, the event's dp values are converted to pixels.
            params = new FrameLayout.LayoutParams(DisplayUtils.dip2px(this, event.getWidth()),
                    DisplayUtils.dip2px(this, event.getHeight()));
            params.topMargin = DisplayUtils.dip2px(this, event.getTop());
            params.leftMargin = DisplayUtils.dip2px(this, event.getLeft());
        }
        // Margins are measured from the top-left corner of the content frame.
        params.gravity = Gravity.LEFT | Gravity.TOP;
        closeButton.setLayoutParams(params);
        layout.addView(closeButton);

        ImageConfig imageConfig = new ImageConfig();
        if (event.getFile().startsWith("assets/")) {
            imageConfig.localPath = event.getFile().replace("assets", "asset://");
        } else if (event.getFile().startsWith("/")) {
            imageConfig.localPath = "file://" + event.getFile();
        } else {
            imageConfig.localPath = event.getFile();
        }
        // CENTER_INSIDE keeps the whole image visible within the button without enlarging it.
        imageConfig.overlayScaleType = com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_INSIDE;
        FrescoImageWorker.bindImage(imageConfig, closeButton);
    }
}
