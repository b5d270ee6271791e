/*
 * Hosts one Cocos2d-x game in its own process and acts as the message hub between the game engine,
 * the native UI and a PlayStation server reached through PlayStationClient. onCreate reads the
 * PSGameStartEvent from the intent, shows a loading view and builds a PlayStationProxy. It then
 * checks on a pool thread whether the game needs downloading, and if not, starts the engine on the
 * main thread. After that, almost all work arrives as EventBus events: each handler either
 * serializes its payload to JSON and hands it to the engine through CocosBridge.notifyCocos, or
 * forwards it to the server with postNotifyServer. Shared fields such as startEvent, loading, the
 * two timers, gameResult and linkMicOptions tie these handlers together. Closing goes through
 * handleGameClosed, which picks the next screen, finishes the activity and ends the process.
 */
package com.kwai.sogame.subbus.playstation.cocos;

import com.kwai.sogame.subbus.playstation.event.PSGameVolumeEvent;

import com.kwai.sogame.subbus.game.event.GameEngineChangeEvent;
import com.kwai.sogame.subbus.game.event.GameListChangeEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnGamePayEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnGetLocalImgPathEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnGetUnreadMsgCountEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameGetSensorEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameGetVoicePowerEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameSetCloseImageEvent;
import com.kwai.sogame.subbus.playstation.event.PSGamePlayEffectEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnGetUserListEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameFollowChangeEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnCancelFollowEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnFollowEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnSearchUserEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameGetEarpieceStatusEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameStartPlayAdEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnAdAvailableEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameGetGeoLocationEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnGetFriendListEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameGetFriendListEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameStartVibrateEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameGetTokenEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameHideNativeCloseBtnEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameLogEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameUpdateRoomIdEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameGetLocalConfigEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameConfigEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameSetupLinkMicEvent;
import com.kwai.sogame.subbus.playstation.event.ReceiveNativeNetworkDataEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameNativeNetworkEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameGetStorageEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameSetStorageEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameShowUserProfileReqEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameStopSensorEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameStartSensorEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameSendPacketEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameUserInfoRequestEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameMicOpenStatusChangeEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameSwitchLinkMicEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameStopAllPlayEffectEvent;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.facebook.drawee.drawable.ScalingUtils;
import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.appbiz.image.ImageConfig;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mygson.GsonUtils;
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
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.chat.ComposeMessageActivity;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.game.cache.GameBiz;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameResultStartInfo;
import com.kwai.sogame.subbus.game.data.GameRoomDissolvedEvent;
import com.kwai.sogame.subbus.game.enums.GameEngineTypeEnum;
import com.kwai.sogame.subbus.game.enums.GameMatchTypeEnum;
import com.kwai.sogame.subbus.game.event.GamePushCancelLoadEvent;
import com.kwai.sogame.subbus.game.event.GameChangeListDelta;
import com.kwai.sogame.subbus.game.event.GameEngineConfig;
import com.kwai.sogame.subbus.game.event.GamePushDataEvent;
import com.kwai.sogame.subbus.game.ui.GameLoadingView;
import com.kwai.sogame.subbus.game.ui.GameUserInfoView;
import com.kwai.sogame.subbus.game.ui.QuitConfirmDialog;
import com.kwai.sogame.subbus.linkmic.data.LinkMicModel;
import com.kwai.sogame.subbus.playstation.NetworkEventNames;
import com.kwai.sogame.subbus.playstation.PlayStationProxy;
import com.kwai.sogame.subbus.playstation.PlayStationStateListener;
import com.kwai.sogame.subbus.playstation.SensorMotionTracker;
import com.kwai.sogame.subbus.playstation.StartGameLaunchActionEnum;
import com.kwai.sogame.subbus.playstation.effect.AudioManager2;
import com.kwai.sogame.subbus.playstation.ipc.PlayStationClient;
import com.kwai.sogame.subbus.playstation.data.UpdateLinkMicParams;
import com.kwai.sogame.subbus.playstation.data.ChatRoomParams;
import com.kwai.sogame.subbus.playstation.data.ConnectionParams;
import com.kwai.sogame.subbus.playstation.data.ConfigValueData;
import com.kwai.sogame.subbus.playstation.data.ErrorCodeUtils;
import com.kwai.sogame.subbus.playstation.data.ForegroundParams;
import com.kwai.sogame.subbus.playstation.data.ErrorParams;
import com.kwai.sogame.subbus.playstation.data.GameError;
import com.kwai.sogame.subbus.playstation.data.LinkMicParams;
import com.kwai.sogame.subbus.playstation.data.VoicePowerParams;
import com.kwai.sogame.subbus.playstation.event.PSGameShowUserProfileResEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameStartEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameUserInfoResponseEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameEmptyResultEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameHiddenStateEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameLeaveEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameRecordEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameMicStateEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameBinaryEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameSceneStateEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameRoomEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOrderResultEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameIdsEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnGetGeoLocationEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameMentionEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameHiddenEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameSceneEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameBinaryPayloadEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameDataPayloadEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameLinkMicEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameErrorEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameReadyEvent;
import com.kwai.sogame.subbus.playstation.event.NativeNetworkErrorEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameWillClosedEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameWillLeaveEvent;
import com.kwai.sogame.subbus.playstation.event.OnGetLocalStorageEvent;
import com.kwai.sogame.subbus.playstation.event.OnGetTokenEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameStatusEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameAdsPlayEndEvent;
import com.kwai.sogame.subbus.playstation.event.AchieveGloryEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameForegroundChangeEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameShareEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameVoiceResultEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameUidsRequestEvent;

import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also implements PlayStationStateListener, whose playing and paused callbacks adjust the link-mic
 * options that are later sent to the server.
 */
public class MyCocosActivity extends Cocos2dxActivity implements PlayStationStateListener {

    private static final String TAG = "MyCocosAct";

    /**
     * Engine path taken from the EXTRA_COCOS_PATH intent extra and replaced when a matching
     * GameEngineChangeEvent arrives. It is passed to CocosBridge.initCocos and to
     * gameHelper.checkGameFiles.
     */
    private String cocosPath;
    /**
     * Parcelable launch data read in processIntent. Most handlers dereference
     * startEvent.startParams without a null check, so they depend on processIntent having returned
     * true.
     */
    PSGameStartEvent startEvent;

    /**
     * Created only by showCloseImage. It stays null until a PSGameSetCloseImageEvent arrives,
     * which is why the hide/show handler checks it first.
     */
    private SogameDraweeView closeImageView;

    private GameLoadingView loadingView = null;
    /**
     * Starts at -123456 and is reset to that same value in the PSGameWillClosedEvent handler. It
     * becomes -1 on a midway quit, is overwritten by the result carried in PSGameWillClosedEvent,
     * and is sent in PSGameLeaveEvent and to startComposeMessage.
     */
    private int gameResult = -123456;
    /**
     * Created when the activity is constructed, so it posts to the main looper. It runs the
     * delayed quitRunnable and the delayed close after a load cancel.
     */
    Handler handler = new Handler();

    /**
     * True from creation until the first PSGameReadyEvent. It selects which duration metric is
     * reported, which quit branch runs, whether reportLoadingStatus is called on errors, and
     * whether focus changes re-hide the system UI.
     */
    private boolean loading = true;

    /**
     * Guards startCocosGame so the engine is initialised at most once, even though both
     * checkAndStartGame and GameListChangeEvent can reach it. It is volatile so a write is visible
     * to any thread that reads it.
     */
    private volatile boolean cocosStarted = false;

    /**
     * Both timers hold SystemClock.elapsedRealtime() values. They are set in onResume, set again
     * when loading ends (for the playing timer), and zeroed in onPause after reporting.
     */
    private long loadingStartTime = 0L;
    private long playingStartTime = 0L;
    /**
     * Tracks the microphone-permission flow. It is 0 initially, 1 after the voice-power poll
     * requests permission, 2 after a link-mic switch requests it, and 3 once
     * MicPermissionRequester is scheduled. onActivityResult resends the saved switch event only in
     * state 2.
     */
    private int linkMicPermissionState = 0;
    private boolean canCancelLoad = true;
    /**
     * Ensures the microphone-occupied toast is shown at most once per activity instance.
     */
    private boolean occupancyNotified = false;
    /**
     * Set on any result for request code 8005, whether granted or not. It enables the re-request
     * branch in the voice-power handler.
     */
    private boolean recordPermissionRequested = false;
    /**
     * Keeps the last link-mic switch request so it can be resent after the audio permission is
     * granted.
     */
    private PSGameSwitchLinkMicEvent switchLinkMicEvent = null;
    /**
     * Filled by updateLinkMicState, and adjusted by sendLinkMicOptions and onPlayingChanged. It is
     * posted as JSON with ConnectLinkMic or SwitchConnectLinkMic.
     */
    private LinkMicModel linkMicOptions = new LinkMicModel();
    /**
     * Set by quitGame. When the game then closes with an error result in match type two, the
     * result is reset to the initial value.
     */
    boolean quitting = false;
    /**
     * True between onResume and onPause. Sound effects started while it is false are paused
     * immediately.
     */
    private boolean foreground = false;
    /**
     * Mirrors onPausedChanged. When true, sendLinkMicOptions turns auto switching off.
     */
    private boolean muted = false;

    /**
     * Started and stopped by the sensor events, sampled on PSGameGetSensorEvent, and stopped in
     * onDestroy.
     */
    private SensorMotionTracker coreMotionManager = new SensorMotionTracker();

    /**
     * Assigned only in createGameHelper, and only when startEvent is non-null.
     */
    PlayStationProxy gameHelper = null;

    @Override
    protected void onLoadNativeLibraries() {
        AppUtils.loadNativeLibrary("KSGame");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing zero resources turns off the entry animation. finish does the same for the exit.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hideSystemUi();
        // Registration happens before processIntent. On any validation failure, closeGame
        // unregisters again inside handleGameClosed.
        EventBusUtils.register(this);

        // mFrameLayout is set up by super.onCreate. It is first sized for portrait (short side
        // wide, real height tall), and applyOrientation swaps the two later for landscape games.
        ViewGroup.LayoutParams layoutParams = mFrameLayout.getLayoutParams();
        layoutParams.height = ScreenMetrics.getRealHeight();
        layoutParams.width = ScreenMetrics.getShortSide();

        // On failure, the helper, loading view and pid report are skipped, and teardown has
        // already been started by processIntent.
        if (!processIntent(getIntent())) {
            return;
        }

        // Sends this process's pid to the server side as a string.
        PlayStationClient.getInstance().postNotifyServer("PS.IPC.RecordCocosPid", String.valueOf(Process.myPid()));
        initLoadingView();
        createGameHelper();

        Logger.debug(TAG, "onCreate this=" + this);

        // The decor-view post runs after the view is attached. The inner main-handler post then
        // queues the foreground notification behind whatever the main thread has pending at that
        // point.
        getWindow().getDecorView().post(() -> AppContext.getMainHandler().post(() -> notifyForegroundStatus(true)));
    }

    /**
     * Builds the proxy around the content FrameLayout with the game id, chat room id, orientation
     * and play-again flag, then immediately begins the start check.
     */
    private void createGameHelper() {
        if (startEvent == null) {
            return;
        }
        gameHelper = new PlayStationProxy(this
                , this
                , startEvent.startParams.gameId
                , startEvent.startParams.chatRoomId
                , (FrameLayout) this.findViewById(android.R.id.content)
                , startEvent.horizontalScreen
                , startEvent.playAgain);
        checkAndStartGame();
    }

    private void checkAndStartGame() {
        // needDownloadGame runs on a short-task pool thread rather than the main thread. When no
        // download is needed, the start is posted back to the main thread with startParams
        // serialized to JSON bytes. When a download is needed nothing more happens here, and the
        // start is triggered later by a matching GameListChangeEvent.
        ThreadPools.executeShort(() -> {
            Logger.info(TAG, "checkAndStartGame");
            if (!PlayStationClient.getInstance().needDownloadGame(startEvent.startParams.gameId)) {
                AppContext.getMainHandler().post(() -> startCocosGame(GsonUtils.toJson(startEvent.startParams).getBytes()));
            } else {
                Logger.info(TAG, "needDownloadGame id=" + startEvent.startParams.gameId);
            }
        });
    }

    @Override
    protected void onResume() {
        // A Throwable from the engine's resume is logged instead of crashing, so the foreground
        // bookkeeping below still runs.
        try {
            super.onResume();
        } catch (Throwable t) {
            Logger.error(TAG, t.getMessage());
        }
        foreground = true;
        // Only the engine-side ClientForegroundStatus is sent here. The GameForegroundChange
        // server message for this resume is not sent, unlike onPause, which uses
        // notifyForegroundStatus.
        CocosBridge.notifyCocos("ClientForegroundStatus", GsonUtils.toJson(new ForegroundParams(true)).getBytes());
        AudioManager2.getInstance().resume();
        gameHelper.hideNavigationBarIfNeeded(this);
        // Both timers restart at resume, so each reported duration covers only the time since the
        // most recent resume.
        loadingStartTime = SystemClock.elapsedRealtime();
        playingStartTime = SystemClock.elapsedRealtime();
        PlayStationClient.getInstance().postNotifyServer("PS.IPC.AddictionRefreshUserStatus", GsonUtils.toJson(new PSGameStatusEvent("FOR_FRONT")));
    }

    @Override
    protected void onPause() {
        super.onPause();

        foreground = false;
        notifyForegroundStatus(false);
        AudioManager2.getInstance().pause2();

        if (gameHelper != null) {
            if (loading) {
                gameHelper.reportDuration("GAME_LOADING", !com.kwai.chat.components.utils.AppUtils.isAppForeground(this.getPackageName(), this), loadingStartTime);
            } else {
                gameHelper.reportDuration("GAME_PLAYING", !com.kwai.chat.components.utils.AppUtils.isAppForeground(this.getPackageName(), this), playingStartTime);
            }
        }
        // Zeroed after reporting so a stale start time is not reused before the next onResume.
        loadingStartTime = 0L;
        playingStartTime = 0L;
        PlayStationClient.getInstance().postNotifyServer("PS.IPC.AddictionRefreshUserStatus", GsonUtils.toJson(new PSGameStatusEvent("FOR_BACKEND")));
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Dereferences startEvent, so this depends on processIntent having found it.
        Logger.log("testData " + startEvent.enableLinkMic + " permission：" + PermissionChecker.hasRecordAudioPermission(this));
    }

    @Override
    protected void onDestroy() {
        Logger.debug(TAG, "onDestroy killCocosProcess");
        super.onDestroy();
        coreMotionManager.stopListening();
        int delayMills = 0;
        if (isLaunchActionActive()) {
            delayMills = 1000;
        }
        killProcessDelayed(delayMills);
    }

    private void killProcessDelayed(long delay) {
        // Closes the debug log before the kill is posted, because the process cannot flush it
        // afterwards.
        DebugLogger.closeLog();
        AppContext.getMainHandler().postDelayed(() -> {
            Process.killProcess(Process.myPid());
            Logger.warn(TAG, "killProcess");
        }, delay);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        try {
            // The superclass call is wrapped so that an exception from the engine's focus handling
            // is only logged.
            super.onWindowFocusChanged(hasFocus);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
        // Immersive flags are re-applied only while loading. After loading, hideLoadingView asks
        // gameHelper to hide the navigation bar instead.
        if (loading) {
            hideSystemUi();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // gameHelper gets the first chance at every touch. Returning true consumes the touch
        // before the engine or any child view sees it.
        if (gameHelper.handleTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Central teardown, reached from closeGame or directly with a PSGameWillClosedEvent. When the
     * launch action is active with a start event, it sends GameLeave and opens the chat screen.
     * Without a start event it kills the process at once. Otherwise a supplied event either opens
     * the chat screen (when isDisableGoToChatRoom is true) or sends SetDownLinkMic and kills the
     * process. With no event it simply kills the process. Every path ends in finish, and paths
     * that do not kill here leave the kill to onDestroy.
     */
    private void handleGameClosed(PSGameWillClosedEvent timeoutEvent) {
        if (startEvent != null && gameHelper != null) {
            // Hands the match type to setEarpieceStatus before the helper is destroyed, because
            // the helper cannot be used after destroy.
            gameHelper.setEarpieceStatus(startEvent.gameMatchType);
        }

        if (gameHelper != null) {
            gameHelper.destroy();
        }

        // Stops all further bus delivery to this activity before any leave messages are sent.
        EventBusUtils.unregister(this);
        if (startEvent != null) {
            notifyForegroundStatus(false);
            PlayStationClient.getInstance().notifyPlayStationServer("PS.IPC.GameWillLeave", GsonUtils.toJson(new PSGameWillLeaveEvent(startEvent.startParams.gameId, startEvent.startParams.roomId)));
        }

        if (isLaunchActionActive()) {
            if (startEvent != null) {
                // The leave command is included only while canCancelLoad is still true. A
                // GamePushCancelLoadEvent sets it to false, and an empty command is sent instead.
                PlayStationClient.getInstance().notifyPlayStationServer("PS.IPC.GameLeave", GsonUtils.toJson(new PSGameLeaveEvent(startEvent.startParams.gameId, startEvent.startParams.roomId, gameResult, canCancelLoad ? getLeaveCommand() : "")));
                // A positive chatRoomId wins and is sent with chat type 2. Otherwise the room id
                // string is converted to a long with type 0. For example, chatRoomId 0 and roomId
                // "12345" give target 12345 and type 0.
                long targetId = startEvent.startParams.chatRoomId > 0 ? startEvent.startParams.chatRoomId : NumberUtils.toLong(startEvent.roomId);
                int targetType = startEvent.startParams.chatRoomId > 0 ? 2 : 0;
                startComposeMessage(startEvent.roomId, targetId, targetType, gameResult);
            } else {
                killProcessDelayed(0);
            }
        } else if (timeoutEvent != null && timeoutEvent.isDisableGoToChatRoom() && startEvent != null) {
            // Same choice as above, but driven by the event's own chat room id and target. The
            // member id is the target as a string, and the result passed on is the initial value.
            long targetId = timeoutEvent.getChatRoomId() > 0 ? timeoutEvent.getChatRoomId() : timeoutEvent.getTarget();
            int targetType = timeoutEvent.getChatRoomId() > 0 ? 2 : 0;
            startComposeMessage(String.valueOf(timeoutEvent.getTarget()), targetId, targetType, -123456);
        } else if (timeoutEvent != null && !timeoutEvent.isDisableGoToChatRoom() && startEvent != null && startEvent.startParams != null) {
            ChatRoomParams chatRoomParams = new ChatRoomParams();
            chatRoomParams.setGameId(startEvent.startParams.gameId);
            // The payload carries only the game id.
            PlayStationClient.getInstance().postNotifyServer("PS.IPC.SetDownLinkMic", GsonUtils.toJson(chatRoomParams));
            killProcessDelayed(0);
        } else {
            killProcessDelayed(0);
        }
        finish();
    }

    private void closeGame() {
        // Passes no event, so only the launch-action branch or the plain kill can run.
        handleGameClosed(null);
    }

    private String getLeaveCommand() {
        // Joins the non-empty room id and game id onto the fixed prefix with dots. For example,
        // room "r1" and game "g2" give "Network.LeaveReq.r1.g2", and an empty room id gives
        // "Network.LeaveReq.g2".
        StringBuilder strb = new StringBuilder();
        strb.append("Network.LeaveReq");
        if (!TextUtils.isEmpty(startEvent.startParams.roomId)) {
            strb.append(".");
            strb.append(startEvent.startParams.roomId);
        }
        if (!TextUtils.isEmpty(startEvent.startParams.gameId)) {
            strb.append(".");
            strb.append(startEvent.startParams.gameId);
        }
        return strb.toString();
    }

    private void startComposeMessage(String memberId, long target, int chatType, int gameResult) {
        // Nothing is launched without a start event, but the debug log is closed either way.
        if (startEvent != null) {
            ArrayList<String> memberIds = new ArrayList<>();
            memberIds.add(memberId);
            // 进入聊天界面
            ChatTargetInfo targetInfo = new ChatTargetInfo();
            targetInfo.setTargetId(target);
            targetInfo.setTargetType(chatType);
            targetInfo.setMemberIds(memberIds);
            // Source type 1 is fixed for every chat opened from here.
            targetInfo.setSourceType(1);

            // A timeout result opens the plain full-screen chat. Any other result attaches a
            // GameResultStartInfo with the game, room, result, voice flag, target, members and
            // session id.
            if (ErrorCodeUtils.isTimeout(gameResult)) {
                ComposeMessageActivity.startComposeMessageWithFullScreen(AppContext.getContext(), targetInfo, true);
            } else {
                GameResultStartInfo info = new GameResultStartInfo(startEvent.startParams.gameId, startEvent.startParams.roomId, gameResult, startEvent.enableVoice, target, chatType, memberIds, startEvent.sessionId);
                ComposeMessageActivity.startComposeMessageFull(AppContext.getContext(), targetInfo, info, true);
            }
        }
        DebugLogger.closeLog();
    }

    private void notifyForegroundStatus(boolean foreground) {
        // Tells the engine first, then reports to the server only when a start event exists,
        // because the server message needs the game and room ids.
        CocosBridge.notifyCocos("ClientForegroundStatus", GsonUtils.toJson(new ForegroundParams(foreground)).getBytes());
        if (startEvent != null) {
            PlayStationClient.getInstance().postNotifyServer("PS.IPC.GameForegroundChange", GsonUtils.toJson(new PSGameForegroundChangeEvent("MyCocosActivity", startEvent.startParams.gameId, startEvent.startParams.roomId, foreground)));
        }
    }

    private void initLoadingView() {
        // The default loading text is replaced with game_loading_a only when the launch action is
        // not active. The back button's behaviour lives in CocosBackClickListener.
        loadingView = new GameLoadingView(this);
        if (!isLaunchActionActive()) {
            loadingView.getLoadingText().setText(R.string.game_loading_a);
        }
        ((FrameLayout) this.findViewById(android.R.id.content)).addView(loadingView);
        loadingView.setBackClickListener(new CocosBackClickListener(this));
    }

    private void hideSystemUi() {
        // The sticky immersive flag lets swiped-in bars auto-hide again. The layout flags keep
        // content from resizing when the bars appear.
        getWindow().getDecorView().setSystemUiVisibility(
                android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
                        | android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * The close button is positioned either by screen fractions or by dp values. Gravity TOP|LEFT
     * makes both margins offsets from the top-left corner.
     */
    private void showCloseImage(final PSGameSetCloseImageEvent imageEvent) {

        closeImageView = new SogameDraweeView(this);
        closeImageView.setOnClickListener(v -> onCloseClicked());

        FrameLayout layout = (FrameLayout) this.findViewById(android.R.id.content);

        FrameLayout.LayoutParams params;
        if (imageEvent.getPercentFrame() != null) {
            // ratios are relative to the screen, whose sides swap in landscape
            int width = 0;
            int leftMargin = 0;
            int height = 0;
            int topMargin = 0;
            if (startEvent.horizontalScreen) {
                // Fractions are multiplied and rounded up. For example, with a 1080 px short side
                // and a 1920 px real height in portrait, width 0.1 gives ceil(108.0) = 108 px and
                // top 0.05 gives ceil(96.0) = 96 px. In landscape the same width of 0.1 uses 1920
                // and gives 192 px.
                width = (int) Math.ceil(ScreenMetrics.getRealHeight() * imageEvent.getPercentFrame().width);
                leftMargin = (int) Math.ceil(ScreenMetrics.getRealHeight() * imageEvent.getPercentFrame().left);
                height = (int) Math.ceil(ScreenMetrics.getShortSide() * imageEvent.getPercentFrame().height);
                topMargin = (int) Math.ceil(ScreenMetrics.getShortSide() * imageEvent.getPercentFrame().top);
            } else {
                width = (int) Math.ceil(ScreenMetrics.getShortSide() * imageEvent.getPercentFrame().width);
                leftMargin = (int) Math.ceil(ScreenMetrics.getShortSide() * imageEvent.getPercentFrame().left);
                height = (int) Math.ceil(ScreenMetrics.getRealHeight() * imageEvent.getPercentFrame().height);
                topMargin = (int) Math.ceil(ScreenMetrics.getRealHeight() * imageEvent.getPercentFrame().top);
            }
            params = new FrameLayout.LayoutParams(width, height);
            params.topMargin = topMargin;
            params.leftMargin = leftMargin;
        } else {
            // Without a percent frame, the event's width, height, top and left are treated as dp
            // and converted to pixels.
            params = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(this, imageEvent.getWidth()), DisplayUtils.dpToPx(this, imageEvent.getHeight()));
            params.topMargin = DisplayUtils.dpToPx(this, imageEvent.getTop());
            params.leftMargin = DisplayUtils.dpToPx(this, imageEvent.getLeft());
        }
        params.gravity = Gravity.TOP | Gravity.LEFT;
        closeImageView.setLayoutParams(params);
        layout.addView(closeImageView);


        ImageConfig config = new ImageConfig();
        config.placeholderResId = 0;
        if (imageEvent.getFile().startsWith("assets/")) {
            config.localPath = imageEvent.getFile().replace("assets", "asset://");
        } else if (imageEvent.getFile().startsWith("/")) {
            config.localPath = "" + imageEvent.getFile();
        } else {
            config.localPath = imageEvent.getFile();
        }
        config.overlayScaleType = ScalingUtils.ScaleType.CENTER_INSIDE;

        FrescoImageWorker.bindImage(config, closeImageView);
    }

    /**
     * Validates the intent, its bundle, the parcelable start event and its startParams, in that
     * order. Each failure after the intent check shows a toast, runs closeGame (which finishes and
     * ends the process) and returns false. A null intent only toasts and finishes.
     */
    private boolean processIntent(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("EXTRA_BUNDLE");
            if (bundle == null) {
                Logger.warn(TAG, "processIntent bundle is null");
                showToast(getString(R.string.game_start_data_is_null));
                closeGame();
                return false;
            }
            startEvent = bundle.getParcelable("EXTRA_DATA");

            if (startEvent == null) {
                showToast(getString(R.string.game_start_data_is_null));
                Logger.warn(TAG, "processIntent GameStartEvent is null");
                closeGame();
                return false;
            }

            if (startEvent.startParams == null) {
                showToast(getString(R.string.game_start_data_is_null));
                Logger.warn(TAG, "processIntent GameStartEvent.params is null");
                closeGame();
                return false;
            }

            // Link-mic options are seeded from the start event only when the launch action is
            // active. Otherwise they stay at their defaults until PSGameSetupLinkMicEvent arrives.
            if (isLaunchActionActive()) {
                updateLinkMicState(startEvent.startParams.startType, startEvent.roomId, startEvent.startParams.chatRoomId, startEvent.extraTag, startEvent.mode, startEvent.enableVoice, startEvent.enableLinkMic, startEvent.enableSpectator);
            }

            cocosPath = intent.getStringExtra("EXTRA_COCOS_PATH");
            return true;
        } else {
            showToast(getString(R.string.game_start_data_is_null) + "intent is null");
            Logger.warn(TAG, "processIntent intent is null");
            finish();
            return false;
        }
    }

    /**
     * True only when startParams exists and StartGameLaunchActionEnum.isStopped accepts its
     * gameLaunchAction. It drives the loading text, quit dialog text, close routing and destroy
     * delay.
     */
    private boolean isLaunchActionActive() {
        if (startEvent == null || startEvent.startParams == null) {
            return false;
        }
        return StartGameLaunchActionEnum.isStopped(startEvent.startParams.gameLaunchAction);
    }

    /**
     * Copies call settings into linkMicOptions. extraTag, chatRoomId and the game id from
     * startParams are set only when startParams exists, while the parameter named gameId is stored
     * as the link-mic id.
     */
    private void updateLinkMicState(int startType, String extraTag, long chatRoomId, String gameId, int mediaType, boolean gameVoice, boolean autoSwitch, boolean enable) {
        linkMicOptions.setStartType(startType);

        if (startEvent.startParams != null) {
            linkMicOptions.setExtraTag(extraTag);
            linkMicOptions.setChatRoomId(chatRoomId);
            linkMicOptions.setGameId(startEvent.startParams.gameId);
        }

        linkMicOptions.setLinkMicId(gameId);
        linkMicOptions.setGameVoice(gameVoice);
        linkMicOptions.setAutoSwitch(autoSwitch);
        linkMicOptions.setMediaType(mediaType);
        linkMicOptions.setEnable(enable);
    }

    private void startCocosGame(byte[] startEventData) {
        // Only the first call initialises the engine. initCocos runs on the calling thread, and
        // the StartGame message is queued to the GL thread because the engine handles it there.
        if (!cocosStarted) {
            Logger.debug(TAG, "notifyCocosStartGame");
            cocosStarted = true;
            CocosBridge.initCocos(cocosPath, false, false);
            runOnGLThread(() -> CocosBridge.notifyCocos("StartGame", startEventData));
        }
    }

    private void hideLoadingView() {
        // The view is hidden rather than removed, so later ready events can call this again
        // safely, while gameHelper.hideNavigationBar dereferences the helper.
        if (loadingView != null) {
            loadingView.cancelLoadingAnimation();
            loadingView.setVisibility(View.GONE);
        }
        gameHelper.hideNavigationBar(this);
    }

    private void applyOrientation() {
        if (startEvent != null) {
            // Landscape games swap the frame's width and height before requesting landscape, and
            // send SetLandscape with an empty payload. Portrait games only request portrait.
            if (startEvent.horizontalScreen) {
                ViewGroup.LayoutParams layoutParams = mFrameLayout.getLayoutParams();
                layoutParams.height = ScreenMetrics.getShortSide();
                layoutParams.width = ScreenMetrics.getRealHeight();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                CocosBridge.notifyCocos("SetLandscape", new byte[0]);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    private void showToast(CharSequence msg) {
        Toast.makeText(AppContext.getContext(), msg, Toast.LENGTH_LONG).show();
    }

    private void sendLinkMicOptions() {
        // Always enables the options. While muted, auto switching is turned off; otherwise it
        // follows the start event's enableLinkMic. The result is posted as ConnectLinkMic.
        if (linkMicOptions != null) {
            if (muted) {
                linkMicOptions.setEnable(true);
                linkMicOptions.setAutoSwitch(false);
            } else {
                if (startEvent != null) {
                    linkMicOptions.setAutoSwitch(startEvent.enableLinkMic);
                }
                linkMicOptions.setEnable(true);
            }
            PlayStationClient.getInstance().postNotifyServer("PS.IPC.ConnectLinkMic", GsonUtils.toJson(linkMicOptions));
        }
    }

    @Override
    public void onPlayingChanged(boolean playing) {
        // Auto switching is the inverse of the playing state, so it turns off while playing and on
        // when playback stops.
        if (linkMicOptions != null) {
            linkMicOptions.setAutoSwitch(!playing);
        }
    }

    @Override
    public void onPausedChanged(boolean paused) {
        muted = paused;
    }

    /**
     * Play-again sessions quit without confirmation. Otherwise a dialog is shown whose texts
     * depend on the launch action, and whose quit and continue actions live in
     * CocosRetryClickListener and CocosToolbarClickListener.
     */
    final void onCloseClicked() {
        if (startEvent.playAgain) {
            quitGame();
            return;
        }
        String billingText = getString(R.string.quit_game_quit);
        String titleText = getString(R.string.quit_game_msg);
        if (!isLaunchActionActive()) {
            billingText = getString(R.string.quit_sure);
            titleText = getString(R.string.quit_single_game_msg);
        }
        new QuitConfirmDialog.Builder(this)
                .setTitle(getString(R.string.quit_game_title))
                .setContent(titleText)
                .setQuitButton(billingText, new CocosRetryClickListener(this))
                .setCancelButton(getString(R.string.quit_game_continue), new CocosToolbarClickListener(this))
                .show();

    }

    /**
     * Asks the engine to close, and schedules quitRunnable after 1000 ms as a fallback. If a
     * matching PSGameWillClosedEvent arrives first under an active launch action, that handler
     * removes the callback and closes at once.
     */
    final void quitGame() {
        quitting = true;

        // The start time passed on matches the current phase.
        gameHelper.reportForceQuit(loading, loading ? loadingStartTime : playingStartTime);

        if (loading) {
            PlayStationClient.getInstance().reportEvent("GAME_QUIT_OK_BTN_LOADING");
            reportLoadingStatus(0, "2");
            CocosBridge.notifyCocos("Close", new byte[0]);
            handler.postDelayed(quitRunnable, 1000);
        } else {
            PlayStationClient.getInstance().reportEvent("GAME_QUIT_OK_BTN_PLAYING");
            // A midway quit during play records -1 as the result, which is sent with GameLeave
            // unless the will-closed handler overwrites it.
            gameResult = -1;
            CocosBridge.notifyCocos("Close", new byte[0]);
            handler.postDelayed(quitRunnable, 1000);
            HashMap<String, String> param = new HashMap<>();
            param.put("game_id", startEvent.startParams.gameId);
            PlayStationClient.getInstance().reportStatistics("GAME_MIDWAY_LEAVE_APP", param);
        }
    }


    /**
     * Kept as a field so removeCallbacks can cancel this exact instance.
     */
    Runnable quitRunnable = new Runnable() {
        @Override
        public void run() {
            closeGame();
        }
    };

    /**
     * The dialog cannot be dismissed by back or an outside tap, so the user must press OK, which
     * is handled by CocosErrorDialogListener.
     */
    private void showErrorDialog(ErrorParams error) {
        if (error != null) {
            new MyAlertDialog.Builder(this)
                    .setCancelable(false)
                    .setMessage(error.getErrorMsg())
                    .setPositiveButton(R.string.ok, new CocosErrorDialogListener(this)).show();
        }
    }

    /**
     * Type "1" also carries the error code. waittime is the milliseconds since loadingStartTime,
     * cast to int. For example, a start of 5000 and a current time of 7500 give "2500", which is
     * also passed as the numeric value.
     */
    private void reportLoadingStatus(int errorCode, String type) {
        HashMap<String, String> param = new HashMap<>();
        param.put("type", type);
        if ("1".equals(type)) {
            param.put("errorcode", String.valueOf(errorCode));
        }
        int time = (int) (SystemClock.elapsedRealtime() - loadingStartTime);
        param.put("waittime", String.valueOf(time));
        PlayStationClient.getInstance().reportStatisticsWithType("GAME_LOADING_UNNORMAL", param, time);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Defaults to -2 when no data comes back, so only an explicit 0 in extra_permission_key
        // counts as granted.
        int permission = -2;
        if (data != null) {
            permission = data.getIntExtra("extra_permission_key", -2);
        }
        // Request 8005 is the RECORD_AUDIO request made in this file. Its result marks the
        // permission as requested, and the saved switch event is resent only when the result is
        // OK, the permission is 0 and the request came from the switch handler (state 2).
        if (requestCode == 8005) {
            recordPermissionRequested = true;
            if (resultCode == RESULT_OK && permission == 0) {
                if (2 == linkMicPermissionState && switchLinkMicEvent != null) {
                    PlayStationClient.getInstance().postNotifyServer("PS.IPC.SwitchLinkMic", GsonUtils.toJson(switchLinkMicEvent));
                }
            }
        } else if (8014 == requestCode) {
            // The notification setting is reported as "2" when enabled and "1" otherwise, under an
            // empty key.
            boolean enabledSetting = IntentHelper.isNotificationEnabled(this);
            String value = enabledSetting ? "2" : "1";
            CocosBridge.notifyCocos("NotificationSettingResult", GsonUtils.toJson(new ConfigValueData("", value)).getBytes());
        } else if (8018 == requestCode) {
            // A refusal toast appears only for RESULT_OK with a non-zero permission. A cancelled
            // result does nothing.
            if (resultCode == RESULT_OK) {
                if (permission == 0) {
                    sendLinkMicOptions();
                } else {
                    showToast(getString(R.string.link_mic_permission_refused));
                }
            }
        }
    }

    /**
     * POSTING runs on whichever thread posted the event. It forwards whether the client can
     * currently send, without caring which link change occurred.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(KwaiLinkStateChangeEvent event) {
        Logger.debug(TAG, "KwaiLinkStateChangeEvent");
        CocosBridge.notifyCocos("ClientNetworkStatus", GsonUtils.toJson(new ConnectionParams(PlayStationClient.getInstance().isSendAvailableState())).getBytes());
    }

    /**
     * Reports the error, adds a loading-failure record with the error code if the game had not
     * become ready, asks the helper to check the game files against appRoot and the engine path,
     * and shows the error dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameErrorEvent errorEvent) {
        Logger.debug(TAG, "PSGameErrorEvent");
        PlayStationClient.getInstance().reportEvent("GAME_ERROR");
        if (loading) {
            reportLoadingStatus(errorEvent.getCode(), "1");
        }
        gameHelper.checkGameFiles(errorEvent, startEvent.startParams.appRoot, cocosPath);
        showErrorDialog(errorEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameStopAllPlayEffectEvent gameStopEvent) {
        Logger.debug(TAG, "PSGameStopAllPlayEffectEvent");
        // Stopping all effects is done by destroying the AudioManager2 instance's playback, not by
        // pausing it.
        AudioManager2.getInstance().destroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameSwitchLinkMicEvent gameSetupEvent) {
        Logger.debug(TAG, "PSGameSwitchLinkMicEvent");
        if (gameSetupEvent == null) {
            return;
        }
        // The game id is stamped onto the event before it is either sent or saved, so a resend
        // after permission also carries it.
        gameSetupEvent.setGameId(startEvent.startParams.gameId);

        switchLinkMicEvent = gameSetupEvent;
        // Without the audio permission, the request is deferred: the state is set to 2 and the
        // permission screen is opened with code 8005, and onActivityResult sends the saved event.
        if (PermissionChecker.hasRecordAudioPermission(this)) {
            PlayStationClient.getInstance().postNotifyServer("PS.IPC.SwitchLinkMic", GsonUtils.toJson(gameSetupEvent));
        } else {
            linkMicPermissionState = 2;
            PermissionActivity.start(this, Manifest.permission.RECORD_AUDIO, 8005);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGamePlayEffectEvent gameOpenRecordEvent) {
        // An effect requested while in the background is started and then paused immediately.
        // onResume calls AudioManager2.resume.
        AudioManager2.getInstance().play2(gameOpenRecordEvent);

        if (!foreground) {
            AudioManager2.getInstance().pause2();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameMicOpenStatusChangeEvent gameMicOpenStatusChangeEvent) {
        Logger.debug(TAG, "PSGameMicOpenStatusChangeEvent");
        if (gameMicOpenStatusChangeEvent != null) {
            // The local user's and the friend's mic states are sent as two separate UpdateLinkMic
            // messages, each only when present.
            UpdateLinkMicParams localUser = gameMicOpenStatusChangeEvent.getMyMicStatusUpdateLinkMicParams();
            if (localUser != null) {
                CocosBridge.notifyCocos("UpdateLinkMic", GsonUtils.toJson(localUser).getBytes());
            }

            UpdateLinkMicParams remoteUser = gameMicOpenStatusChangeEvent.getMyFriendMicStatusUpdateLinkMicParams();
            if (remoteUser != null) {
                CocosBridge.notifyCocos("UpdateLinkMic", GsonUtils.toJson(remoteUser).getBytes());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameUserInfoResponseEvent e) {
        Logger.debug(TAG, "PSGameUserInfoResponseEvent");
        if (e != null) {
            CocosBridge.notifyCocos("UserInfoResponse", GsonUtils.toJson(e).getBytes());
        }
    }

    /**
     * POSTING keeps the IPC request on the posting thread instead of switching to the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameUserInfoRequestEvent e) {
        Logger.debug(TAG, "PSGameUserInfoRequestEvent");
        if (e != null) {
            PlayStationClient.getInstance().postNotifyServer("PS.IPC.GameUserInfo", GsonUtils.toJson(e));
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(GamePushDataEvent pushDataEvent) {
        if (pushDataEvent != null) {
            Logger.debug(TAG, "GamePushDataEvent roomId=" + pushDataEvent.getRoomId() + ", gameId=" + pushDataEvent.getGameId());
            // Only pushes for this room (or any room in match type eight) and exactly this game id
            // reach the engine. The engine event name is derived from the push's sub-command, and
            // the raw payload bytes are passed through.
            if (isRoomMatchingGame(pushDataEvent.getRoomId()) && !TextUtils.isEmpty(pushDataEvent.getGameId()) && pushDataEvent.getGameId().equals(startEvent.startParams.gameId)) {
                CocosBridge.notifyCocos(NetworkEventNames.toNetworkEvent(pushDataEvent.getSubCommand()), pushDataEvent.getPayload());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameReadyEvent msg) {
        Logger.debug(TAG, "PSGameReadyEvent");
        // Only the first ready event ends loading, reports the loading duration and starts the
        // playing timer. Later ready events still run the UI and config steps below.
        if (loading) {
            loading = false;
            gameHelper.reportDuration("GAME_LOADING", !com.kwai.chat.components.utils.AppUtils.isAppForeground(this.getPackageName(), this), loadingStartTime);
            playingStartTime = SystemClock.elapsedRealtime();
        }

        hideLoadingView();
        applyOrientation();
        // Asks the engine for its config with an empty payload. Its reply is expected as
        // PSGameConfigEvent, which is forwarded to the server.
        CocosBridge.notifyCocos("GetGameConfig", new byte[0]);
        if (linkMicOptions != null) {
            boolean permissionGranted = PermissionChecker.hasRecordAudioPermission(this);
            // Connects link mic automatically only if the audio permission is already held.
            // Otherwise the voice-power poll may request it later.
            if (permissionGranted) {
                PlayStationClient.getInstance().postNotifyServer("PS.IPC.ConnectLinkMic", GsonUtils.toJson(linkMicOptions));
            }
        }
        gameHelper.requestEarpieceStatus(startEvent.gameMatchType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameWillClosedEvent subEvent) {
        Logger.debug(TAG, "PSGameWillClosedEvent start");
        // Under an active launch action, only an event for the current room closes the game, and
        // it first records the result and cancels the pending fallback close. Otherwise any
        // will-closed event is routed to handleGameClosed with the event.
        if (subEvent != null) {
            Logger.debug(TAG, "PSGameWillClosedEvent start roomId=" + subEvent.getRoomId());
            if (isLaunchActionActive()) {
                if (isRoomMatchingGame(subEvent.getRoomId())) {
                    gameResult = subEvent.getResult();
                    // An error result caused by the user's own quit in match type two is replaced
                    // with the initial value.
                    if (ErrorCodeUtils.isError(gameResult) && GameMatchTypeEnum.isMatchTypeTwo(startEvent.gameMatchType) && quitting) {
                        gameResult = -123456;
                    }
                    if (handler != null) {
                        handler.removeCallbacks(quitRunnable);
                    }
                    closeGame();
                }
            } else {
                handleGameClosed(subEvent);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameSetCloseImageEvent gameCloseImgEvent) {
        Logger.debug(TAG, "CocosSetCloseImageEvent");
        // Once the game supplies its own close button, the loading view's back button is hidden so
        // only one exit control is visible.
        showCloseImage(gameCloseImgEvent);
        if (loadingView != null) {
            loadingView.setBackVisible(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameSendPacketEvent pushDataEvent) {
        if (pushDataEvent != null) {
            Logger.debug(TAG, "PSGameSendPacketEvent cmd=" + pushDataEvent.getCmd());
            // Game packets are relayed by command and raw data without any room or game check.
            PlayStationClient.getInstance().postGamePacket(pushDataEvent.getCmd(), pushDataEvent.getData());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GamePushCancelLoadEvent gameCancelLoadEvent) {
        Logger.debug(TAG, "GamePushCancelLoadEvent mGameResult=" + gameResult);
        // Ignored unless the current gameResult counts as a timeout for ErrorCodeUtils.
        if (!ErrorCodeUtils.isTimeout(gameResult)) {
            return;
        }
        PlayStationClient.getInstance().reportEvent("game_cancel_load_cocos");
        // For this room and game, it shows the pushed tip (or a default text), clears
        // canCancelLoad so GameLeave is sent without a leave command, and closes after one second
        // so the toast can be seen.
        if (isRoomMatchingGame(gameCancelLoadEvent.getRoomId()) && !TextUtils.isEmpty(gameCancelLoadEvent.getGameId()) && gameCancelLoadEvent.getGameId().equals(startEvent.startParams.gameId)) {
            showToast(!TextUtils.isEmpty(gameCancelLoadEvent.getTips()) ? gameCancelLoadEvent.getTips() : getString(R.string.game_cancel_load_tip));
            canCancelLoad = false;
            handler.postDelayed(() -> closeGame(), 1000L);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameRoomDissolvedEvent event) {
        Logger.debug(TAG, "GameRoomDissolvedEvent receive");
        PlayStationClient.getInstance().reportEvent("game_room_dissolved");
        // Notifies the engine of the dissolved room as an Error carrying GameError code 50001, and
        // only for this room and game.
        if (isRoomMatchingGame(event.getRoomId()) && !TextUtils.isEmpty(event.getGameId()) && event.getGameId().equals(startEvent.startParams.gameId)) {
            CocosBridge.notifyCocos("Error", GsonUtils.toJson(new GameError(50001)).getBytes());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameListChangeEvent event) {
        if (event == null || event.getChangedList() == null) {
            return;
        }
        // Stops at the first entry whose id equals this game's id, points appRoot at that game's
        // path, and tries to start. startCocosGame's flag makes repeated list changes harmless
        // once the engine has started.
        for (GameInfo info : event.getChangedList()) {
            if (info != null && startEvent.startParams.gameId.equals(info.getId())) {
                if (startEvent.startParams != null) {
                    startEvent.startParams.appRoot = GameBiz.getGamePath(info);
                    startCocosGame(GsonUtils.toJson(startEvent.startParams).getBytes());

                }
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameEngineChangeEvent gameEngineConfig) {
        // Only engine type one is handled. The new path replaces cocosPath, and the download check
        // runs again so the game can start with it.
        if (gameEngineConfig != null && GameEngineTypeEnum.isEngineTypeOne(gameEngineConfig.mEngineType)) {
            Logger.info(TAG, "cocos engine path=" + gameEngineConfig.mEnginePath);
            cocosPath = gameEngineConfig.mEnginePath;
            checkAndStartGame();
        }
    }


    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameGetVoicePowerEvent message) {
        if (message != null) {
            // The branches are checked in order, so the first match wins. For example, 0.5 sends
            // UpdateVoicePower. -0.04 after a permission result (with state not 3) schedules
            // MicPermissionRequester in 200 ms and sets state 3. The same -0.04 before any
            // permission result shows the occupied toast once. -0.01 with enableLinkMic, state 0
            // and no permission sets state 1 and opens the permission screen.
            float volume = PlayStationClient.getInstance().getMicVolume();

            if (volume >= 0f) {
                CocosBridge.notifyCocos("UpdateVoicePower", GsonUtils.toJson(new VoicePowerParams(volume)).getBytes());
            } else if (recordPermissionRequested && volume <= -0.03F && linkMicPermissionState != 3) {
                linkMicPermissionState = 3;
                handler.postDelayed(new MicPermissionRequester(this), 200);
            } else if (-0.04F == volume) {
                if (!occupancyNotified) {
                    AppUtils.showToast(R.string.mic_be_occupancy);
                    occupancyNotified = true;
                }
            } else if (startEvent.enableLinkMic && volume < 0 && linkMicPermissionState == 0 && !PermissionChecker.hasRecordAudioPermission(this)) {
                linkMicPermissionState = 1;
                PermissionActivity.start(this, Manifest.permission.RECORD_AUDIO, 8005);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameStartSensorEvent gameStartSensorEvent) {
        if (gameStartSensorEvent != null) {
            // The frequency comes from the engine. The tracker is stopped again on the stop event
            // or in onDestroy.
            coreMotionManager.startListening(gameStartSensorEvent.getFrequency());
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameStopSensorEvent gameStopSensorEvent) {
        if (gameStopSensorEvent != null) {
            coreMotionManager.stopListening();
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameGetSensorEvent gameUpdateSensorEvent) {
        if (gameUpdateSensorEvent != null) {
            // Replies with the tracker's latest motion parameters at the time of the request.
            CocosBridge.notifyCocos("UpdateCoreMotion", GsonUtils.toJson(coreMotionManager.getMotionParams()).getBytes());
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameShowUserProfileReqEvent gameShowUserProfileReqEvent) {
        Logger.debug(TAG, "PSGameShowUserProfileReqEvent");
        if (gameShowUserProfileReqEvent != null) {
            PlayStationClient.getInstance().postNotifyServer("PS.IPC.ShowUserProfile", GsonUtils.toJson(gameShowUserProfileReqEvent));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameShowUserProfileResEvent gameShowUserProfileResEvent) {
        Logger.debug(TAG, "PSGameShowUserProfileResEvent");
        if (gameShowUserProfileResEvent != null) {
            // The profile view is built for the game's orientation and added on top of the content
            // frame. Its button actions go to UserProfileActionListener along with the response.
            GameUserInfoView gameUserInfoView = new GameUserInfoView(this, startEvent.horizontalScreen);
            gameUserInfoView.bindProfile(gameShowUserProfileResEvent, new UserProfileActionListener(this, gameShowUserProfileResEvent));
            ((FrameLayout) this.findViewById(android.R.id.content)).addView(gameUserInfoView);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameSetStorageEvent gameSetStorageEvent) {
        Logger.debug(TAG, "PSGameSetStorageEvent");
        if (gameSetStorageEvent != null) {
            // Storage writes and reads are passed to the server. Read results return as
            // OnGetLocalStorageEvent and are relayed to the engine under OnGetLocalStorage.
            PlayStationClient.getInstance().postNotifyServer("PS.IPC.SetLocalStorage", GsonUtils.toJson(gameSetStorageEvent));
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameGetStorageEvent gameGetStorageEvent) {
        Logger.debug(TAG, "PSGameGetStorageEvent");
        if (gameGetStorageEvent != null) {
            PlayStationClient.getInstance().postNotifyServer("PS.IPC.GetLocalStorage", GsonUtils.toJson(gameGetStorageEvent));
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(OnGetLocalStorageEvent onGetStorageEvent) {
        Logger.debug(TAG, "OnGetLocalStorageEvent");
        if (onGetStorageEvent != null) {
            CocosBridge.notifyCocos("OnGetLocalStorage", GsonUtils.toJson(onGetStorageEvent).getBytes());
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameNativeNetworkEvent gameNativeNetworkEvent) {
        Logger.debug(TAG, "PSGameNativeNetworkEvent");
        if (gameNativeNetworkEvent != null) {
            // Outgoing native network requests pass through as command and payload. Replies and
            // errors come back as the two events handled below.
            PlayStationClient.getInstance().postNativeNetworkPacket(gameNativeNetworkEvent.getCmd(), gameNativeNetworkEvent.getPayload());
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ReceiveNativeNetworkDataEvent receiveNativeNetworkDataEvent) {
        if (receiveNativeNetworkDataEvent != null) {
            Logger.debug(TAG, "ReceiveNativeNetworkDataEvent cmd=" + receiveNativeNetworkDataEvent.getCmd() + ", seq=" + receiveNativeNetworkDataEvent.getSeq());
            // The engine event name is built from both the command and the sequence number, so
            // each reply is routed to the request that produced it.
            CocosBridge.notifyCocos(NetworkEventNames.toNativeNetworkEvent(receiveNativeNetworkDataEvent.getCmd(), receiveNativeNetworkDataEvent.getSeq()), receiveNativeNetworkDataEvent.getPayload());
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(final NativeNetworkErrorEvent event) {
        if (event != null) {
            Logger.debug(TAG, "NativeNetworkErrorEvent cmd=" + event.command + ", seq=" + event.seq);
            // Errors use a separate name built from the same command and sequence, with the whole
            // error event serialized as JSON.
            CocosBridge.notifyCocos(NetworkEventNames.toNativeNetworkErrorEvent(event.command, event.seq), GsonUtils.toJson(event).getBytes());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameSetupLinkMicEvent gameSetupLinkMicEvent) {
        Logger.debug(TAG, "PSGameSetupLinkMicEvent");
        if (gameSetupLinkMicEvent != null) {
            // Rebuilds the link-mic options from the engine's request: the target becomes the
            // extra tag, the link-mic id goes in the gameId slot, the engine type becomes the
            // media type, voice and enable are forced true, and auto switching takes
            // isAutoLinkMicDisable. The result is sent as SwitchConnectLinkMic.
            updateLinkMicState(gameSetupLinkMicEvent.getCallType(), String.valueOf(gameSetupLinkMicEvent.getTarget()), gameSetupLinkMicEvent.getChatRoomId(), gameSetupLinkMicEvent.getLinkMicId(), gameSetupLinkMicEvent.getEngineType(), true, gameSetupLinkMicEvent.isAutoLinkMicDisable(), true);
            if (linkMicOptions != null) {
                PlayStationClient.getInstance().postNotifyServer("PS.IPC.SwitchConnectLinkMic", GsonUtils.toJson(linkMicOptions));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameConfigEvent gameSetGameConfigEvent) {
        Logger.debug(TAG, "PSGameConfigEvent");
        if (gameSetGameConfigEvent != null) {
            PlayStationClient.getInstance().postNotifyServer("PS.IPC.GameConfig", GsonUtils.toJson(gameSetGameConfigEvent));
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameGetLocalConfigEvent gameGetLocalConfigEvent) {
        Logger.debug(TAG, "PSGameGetLocalConfigEvent");
        // Only two keys are answered from local state: autoLinkMicDisable gives "1" or "0" from
        // enableLinkMic, and enablePush gives "2" or "1" from the notification setting. Any other
        // key is echoed back with the value as first initialised.
        if (gameGetLocalConfigEvent != null && gameGetLocalConfigEvent.getKey() != null) {
            String value = "";
            if (gameGetLocalConfigEvent.getKey().equals("autoLinkMicDisable")) {
                if (startEvent != null) {
                    value = startEvent.enableLinkMic ? "1" : "0";
                }
            } else if (gameGetLocalConfigEvent.getKey().equals("enablePush")) {
                boolean enabledSetting = IntentHelper.isNotificationEnabled(this);
                value = enabledSetting ? "2" : "1";
            }
            CocosBridge.notifyCocos("OnGetLocalConfig", GsonUtils.toJson(new ConfigValueData(gameGetLocalConfigEvent.getKey(), value)).getBytes());
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameUpdateRoomIdEvent gameUpdateRoomIdEvent) {
        Logger.debug(TAG, "PSGameUpdateRoomIdEvent");

        // Only applies when the old id equals the current room. Mutating startParams.roomId makes
        // later room checks and the leave command use the new id.
        if (gameUpdateRoomIdEvent != null && isCurrentRoom(gameUpdateRoomIdEvent.oldRoomId)) {
            startEvent.startParams.roomId = gameUpdateRoomIdEvent.newRoomId;
            CocosBridge.notifyCocos("OnUpdateRoomId", GsonUtils.toJson(gameUpdateRoomIdEvent).getBytes());
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameLogEvent gameLogEvent) {
        Logger.debug(TAG, "PSGameLogEvent");
        if (gameLogEvent != null) {
            // Engine log entries are reported as statistics with their key and map unchanged.
            PlayStationClient.getInstance().reportStatistics(gameLogEvent.key, gameLogEvent.map);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameHideNativeCloseBtnEvent gameHideNativeCloseBtnEvent) {
        Logger.debug(TAG, "PSGameHideNativeCloseBtnEvent");
        // Has no effect until showCloseImage has created the view.
        if (gameHideNativeCloseBtnEvent != null && closeImageView != null) {
            if (gameHideNativeCloseBtnEvent.isHidden()) {
                closeImageView.setVisibility(View.GONE);
            } else {
                closeImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameGetTokenEvent gameGetTokenEvent) {
        // Logging is checked first so the token flow logs only when logging is on.
        if (Logger.isLogEnabled()) {
            Logger.info(TAG, "PSGameGetTokenEvent");
        }
        if (gameGetTokenEvent != null) {
            PlayStationClient.getInstance().postNotifyServer("PS.IPC.GetToken", GsonUtils.toJson(gameGetTokenEvent));
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(OnGetTokenEvent onGetTokenEvent) {
        if (onGetTokenEvent != null) {
            if (Logger.isLogEnabled()) {
                Logger.info(TAG, "OnGetTokenEvent");
            }
            CocosBridge.notifyCocos("OnGetToken", GsonUtils.toJson(onGetTokenEvent).getBytes());
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameStartVibrateEvent gameStartVibrateEvent) {
        if (gameStartVibrateEvent != null) {
            if (Logger.isLogEnabled()) {
                Logger.info(TAG, "PSGameStartVibrateEvent");
            }
            PlayStationClient.getInstance().postNotifyServer("PS.IPC.StartVibrate", GsonUtils.toJson(gameStartVibrateEvent));
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameGetFriendListEvent gameGetFriendListEvent) {
        if (gameGetFriendListEvent != null) {
            if (Logger.isLogEnabled()) {
                Logger.info(TAG, "PSGameGetFriendListEvent");
            }
            PlayStationClient.getInstance().postNotifyServer("PS.IPC.GetFriendList", GsonUtils.toJson(gameGetFriendListEvent));
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameOnGetFriendListEvent onGetFriendListEvent) {
        if (onGetFriendListEvent != null) {
            if (Logger.isLogEnabled()) {
                Logger.info(TAG, "PSGameOnGetFriendListEvent");
            }
            CocosBridge.notifyCocos("OnGetFriendList", GsonUtils.toJson(onGetFriendListEvent).getBytes());
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameGetGeoLocationEvent gameGetGeoLocationEvent) {
        if (gameGetGeoLocationEvent != null) {
            if (Logger.isLogEnabled()) {
                Logger.info(TAG, "PSGameGetGeoLocationEvent");
            }
            PlayStationClient.getInstance().postNotifyServer("PS.IPC.GetGeoLocation", GsonUtils.toJson(gameGetGeoLocationEvent));
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameOnGetGeoLocationEvent onGetGeoLocationEvent) {
        if (onGetGeoLocationEvent != null) {
            if (Logger.isLogEnabled()) {
                Logger.info(TAG, "PSGameOnGetGeoLocationEvent");
            }
            CocosBridge.notifyCocos("OnGetGeolocation", GsonUtils.toJson(onGetGeoLocationEvent).getBytes());
        }
    }

    /**
     * ASYNC delivers this on a background thread separate from both the poster and the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(PSGameOnAdAvailableEvent gameOnAdAvailableEvent) {
        if (gameOnAdAvailableEvent != null) {
            if (Logger.isLogEnabled()) {
                Logger.info(TAG, "PSGameOnAdAvailableEvent");
            }
            CocosBridge.notifyCocos("OnIsAdAvailable", GsonUtils.toJson(gameOnAdAvailableEvent).getBytes());
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameStartPlayAdEvent gameStartPlayAdEvent) {
        if (gameStartPlayAdEvent != null) {
            if (Logger.isLogEnabled()) {
                Logger.info(TAG, "PSGameStartPlayAdEvent");
            }
            // The game id is added here because the engine's request does not carry it.
            gameStartPlayAdEvent.setGameId(startEvent.startParams.gameId);
            PlayStationClient.getInstance().postNotifyServer("PS.IPC.StartPlayAd", GsonUtils.toJson(gameStartPlayAdEvent));
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameAdsPlayEndEvent gameAdsPlayEndEvent) {
        if (gameAdsPlayEndEvent != null) {
            if (Logger.isLogEnabled()) {
                Logger.info(TAG, "PSGameAdsPlayEndEvent");
            }
            CocosBridge.notifyCocos("OnPlayAdEnd", GsonUtils.toJson(gameAdsPlayEndEvent).getBytes());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameGetEarpieceStatusEvent gameGetEarpieceStatusEvent) {
        Logger.debug(TAG, "PSGameGetEarpieceStatusEvent");
        if (gameGetEarpieceStatusEvent != null) {
            CocosBridge.notifyCocos("UpdateEarpieceStatus", GsonUtils.toJson(gameGetEarpieceStatusEvent).getBytes());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameOnSearchUserEvent onSearchUserEvent) {
        Logger.debug(TAG, "PSGameOnSearchUserEvent");
        if (onSearchUserEvent != null) {
            CocosBridge.notifyCocos("OnSearchUser", GsonUtils.toJson(onSearchUserEvent).getBytes());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameOnFollowEvent onFollowEvent) {
        Logger.info(TAG, "PSGameOnFollowEvent");
        if (onFollowEvent != null) {
            CocosBridge.notifyCocos("OnFollow", GsonUtils.toJson(onFollowEvent).getBytes());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameOnCancelFollowEvent onCancelFollowEvent) {
        Logger.info(TAG, "PSGameOnCancelFollowEvent");
        if (onCancelFollowEvent != null) {
            CocosBridge.notifyCocos("OnCancelFollow", GsonUtils.toJson(onCancelFollowEvent).getBytes());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameFollowChangeEvent followChangeEvent) {
        Logger.info(TAG, "PSGameFollowChangeEvent");
        if (followChangeEvent != null) {
            CocosBridge.notifyCocos("FollowChange", GsonUtils.toJson(followChangeEvent).getBytes());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameOnGetUserListEvent onGetUserListEvent) {
        Logger.info(TAG, "PSGameOnGetUserListEvent");
        if (onGetUserListEvent != null) {
            CocosBridge.notifyCocos("OnGetUserList", GsonUtils.toJson(onGetUserListEvent).getBytes());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameOnGetUnreadMsgCountEvent gameGetUnreadMsgCountEvent) {
        if (gameGetUnreadMsgCountEvent != null) {
            CocosBridge.notifyCocos("OnGetUnreadMsgCount", GsonUtils.toJson(gameGetUnreadMsgCountEvent).getBytes());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KickOffUiShowEvent kickOffUiShowEvent) {
        // Sent with an empty payload. The engine decides how to react to the kick-off.
        CocosBridge.notifyCocos("KickOff", new byte[0]);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AchieveGloryEvent achieveGloryEvent) {
        // Events for other games are dropped, and only types accepted by isValidType show the
        // native toast and reach the engine.
        if (achieveGloryEvent == null || !startEvent.startParams.gameId.equals(achieveGloryEvent.getGameId())) {
            return;
        }
        if (AchieveGloryEvent.isValidType(achieveGloryEvent.getType())) {
            gameHelper.showAchieveToast(achieveGloryEvent);
            CocosBridge.notifyCocos("AchievementGet", GsonUtils.toJson(achieveGloryEvent).getBytes());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameOnGetLocalImgPathEvent gameGetLocalImagePathEvent) {
        if (gameGetLocalImagePathEvent == null) {
            return;
        }
        CocosBridge.notifyCocos("OnGetLocalImagePath", GsonUtils.toJson(gameGetLocalImagePathEvent).getBytes());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameOnGamePayEvent gamePayEvent) {
        if (gamePayEvent == null) {
            return;
        }
        CocosBridge.notifyCocos("OnGamePay", GsonUtils.toJson(gamePayEvent).getBytes());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameVolumeEvent getUserVolumeEvent) {
        if (getUserVolumeEvent == null) {
            return;
        }
        CocosBridge.notifyCocos("OnGetUsersVolume", GsonUtils.toJson(getUserVolumeEvent).getBytes());
    }

    private boolean isCurrentRoom(String gameRoomId) {
        // Exact string match against the current room id, which PSGameUpdateRoomIdEvent can
        // change.
        return startEvent != null && startEvent.startParams != null && startEvent.startParams.roomId.equals(gameRoomId);
    }

    private boolean isRoomMatchingGame(String roomId) {
        // Because && binds tighter than ||, match type eight accepts any room id, including empty.
        // Other types need a non-empty id equal to the current room.
        return startEvent != null && (GameMatchTypeEnum.isMatchTypeEight(startEvent.gameMatchType) || startEvent.startParams != null && !TextUtils.isEmpty(roomId) && roomId.equals(startEvent.startParams.roomId));
    }

    /**
     * Volume keys open the in-game volume panel.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Match type four leaves volume keys to the default handling.
        if (GameMatchTypeEnum.isMatchTypeFour(startEvent.gameMatchType)) {
            return super.onKeyDown(keyCode, event);
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
                GameSoundVolumeAdjustView volumeView = findVolumeView(viewGroup);
                // The first volume key press adds a full-size panel 12 dp below the top. Later
                // presses are passed to the existing panel. Returning true stops the key from also
                // changing the system volume.
                if (volumeView == null) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    params.topMargin = DisplayUtils.dpToPx(AppContext.getContext(), 12.0f);
                    volumeView = new GameSoundVolumeAdjustView(this);
                    volumeView.setController(new SoundVolumeAdjustListener(this, viewGroup));
                    viewGroup.addView(volumeView, params);
                } else {
                    volumeView.onVolumeKey(keyCode);
                }
                volumeView.bringToFront();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    GameSoundVolumeAdjustView findVolumeView(ViewGroup group) {
        // Scans only direct children, from the topmost (last added) down, and returns the first
        // panel found or null.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            if (group.getChildAt(i) instanceof GameSoundVolumeAdjustView) {
                return (GameSoundVolumeAdjustView) group.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Launch entry point. It does nothing, apart from logging a warning, when the event, its
     * context or its params are missing. The event travels as a parcelable inside a bundle,
     * together with the engine path.
     */
    public static void start(PSGameStartEvent event, String cocosPath) {
        if (event == null) {
            Logger.warn(TAG, "startActivity but event is null");
            return;
        }
        if (event.context == null) {
            Logger.warn(TAG, "startActivity but event.context is null");
            return;
        }
        if (event.startParams == null) {
            Logger.warn(TAG, "startActivity but event.params is null");
            return;
        }
        Intent intent = new Intent(event.context, MyCocosActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_DATA", event);
        intent.putExtra("EXTRA_BUNDLE", bundle);
        intent.putExtra("EXTRA_COCOS_PATH", cocosPath);
        // Starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. CLEAR_TOP is added in
        // that case as well.
        if (event.context instanceof Activity) {
            event.context.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            event.context.startActivity(intent);
        }
    }
}
