/*
 * Runs the pose-dance game screen. It shows a full-screen camera preview, sets up the camera and
 * cover filters on a ThreadPools task, and passes game events between those filters, a
 * PoseDancePresenter and other processes reached through PlayStationClient. handleIntent runs in
 * onCreate and builds gameSession from the start event that start2 packed into the intent bundle,
 * so later callbacks depend on it. Presenter callbacks push profiles, avatars, scores, countdown
 * and the winner into the cover filter, and the filter's score and sound callbacks go back to the
 * presenter and the audio manager. Leaving runs through finish, which reports the leave and
 * result, opens the result chat and reports timing; onDestroy then kills the process.
 */
package com.kwai.sogame.subbus.playstation.facemagic.posedance;

import com.kwai.sogame.subbus.playstation.event.PSGameMicOpenStatusChangeEvent;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.clogic.global.GlobalData;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.event.UserGuideViewEvent;
import com.kwai.sogame.combus.image.ImageUtils;
import com.kwai.sogame.combus.permission.PermissionActivity;
import com.kwai.sogame.combus.permission.PermissionChecker;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.view.UserGuideView;
import com.kwai.sogame.nano.Pose;
import com.kwai.sogame.subbus.chat.ComposeMessageActivity;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameResultStartInfo;
import com.kwai.sogame.subbus.game.event.GamePushCancelLoadEvent;
import com.kwai.sogame.subbus.game.ui.QuitConfirmDialog;
import com.kwai.sogame.subbus.game.ui.GameLoadingView;
import com.kwai.sogame.subbus.game.ui.GameUserInfoView;
import com.kwai.sogame.subbus.linkmic.data.LinkMicModel;
import com.kwai.sogame.subbus.playstation.effect.AudioManager2;
import com.kwai.sogame.subbus.playstation.data.PlayEffectParams;
import com.kwai.sogame.subbus.playstation.data.ErrorCodeUtils;
import com.kwai.sogame.subbus.playstation.data.RoomIdParams;
import com.kwai.sogame.subbus.playstation.data.UserIdParams;
import com.kwai.sogame.subbus.playstation.event.PSGameStatusEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameForegroundChangeEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameLeaveEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameWillLeaveEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameShowUserProfileResEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameStartEvent;
import com.kwai.sogame.subbus.playstation.facemagic.BasePreviewFragment;
import com.kwai.sogame.subbus.playstation.facemagic.event.CameraErrorEvent;
import com.kwai.sogame.subbus.playstation.facemagic.event.PreviewReadyEvent;
import com.kwai.sogame.subbus.playstation.ipc.PlayStationClient;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.velbeno.plugin.magicemoji.util.AesDecryptor;
import com.velbeno.plugin.magicemoji.util.StreamUtil;
import com.velbeno.plugin.magicemoji.filter.MagicEmojiFilterGroup;
import com.velbeno.plugin.magicemoji.filter.game.GamePoseDance;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Game screen for the pose-dance mode. It shows the camera preview under a cover filter, relays
 * game state to other processes through PlayStationClient, and finishes once a result is known or the
 * player leaves.
 */
public class PoseDanceActivity extends BaseFragmentActivity implements PoseGameCoverFilter.CoverFilterListener,
        PoseDanceView.PoseDanceListener, GamePoseDance.SoGameListener {
    BasePreviewFragment previewFragment;
    /**
     * Camera filter group. onGameStart resumes it manually once the server starts the round.
     */
    MagicEmojiFilterGroup cameraFilter;
    /**
     * Overlay that draws avatars, scores, countdown and mic state. It stays null until filter
     * setup finishes, so every caller checks it first.
     */
    PoseGameCoverFilter coverFilter;
    GamePoseDance poseDance;
    /**
     * Avatars rounded in onSelfInfo and onOpponentInfo. They are kept in fields even when the
     * cover filter does not exist yet.
     */
    Bitmap ownerBitmap;
    Bitmap partnerBitmap;

    protected ImageView logoView;
    private GameLoadingView loadingView = null;
    private UserGuideView micGuideView = null;

    ImageView signalIconView;
    TextView signalMessageView;
    View signalContainer;

    UserProfile ownerInfo;
    UserProfile partnerInfo;

    /**
     * Created only in handleIntent when the intent carries EXTRA_BUNDLE. finish and most callbacks
     * dereference it without a null check.
     */
    PoseDancePresenter gameSession;
    /**
     * Most recent mic state received from the event bus.
     */
    PSGameMicOpenStatusChangeEvent lastMicEvent;
    /**
     * True only until the first onPostResume. That first pass requests camera permission, and
     * later resumes just re-check it.
     */
    private boolean needPermissionCheck;
    /**
     * Sound file paths indexed by pose state, copied in onSoundPoolLoaded.
     */
    private String[] trainingSets;

    /**
     * When false, finish sends an empty leave tag instead of buildLeaveTag(). Only the cancel-load
     * handler clears it.
     */
    private boolean reportLeave = true;

    /**
     * Link-mic settings filled from the start event in handleIntent and sent to the server when
     * the game starts.
     */
    private LinkMicModel linkMicParams = new LinkMicModel();

    static final String EXTRA_BUNDLE = "EXTRA_BUNDLE";

    static final String EXTRA_GAME_INFO = "EXTRA_GAME_INFO";

    static final String EXTRA_TRAINING_SET_PATH = "EXTRA_TRAINING_SET_PATH";

    /**
     * Holds this initial value until onGameResult stores 1, -1 or 0. finish sends it with the
     * leave event, and openResultChat and the cancel-load handler test it with
     * ErrorCodeUtils.isTimeout.
     */
    int gameResult = -123456;
    /**
     * Start times for the duration reports. reportDuration skips a report when its time is still
     * 0.
     */
    long loadStartTime = 0L;
    long playStartTime = 0L;
    /**
     * Picks which duration finish reports (loading or playing) and whether focus changes reapply
     * full screen.
     */
    boolean isLoading = true;

    /**
     * Each null check logs and returns without starting anything. The game info and training-set
     * path go into the bundle only when gameInfo is non-null, so handleIntent then reads both as
     * null.
     */
    public static void start2(PSGameStartEvent event, GameInfo gameInfo, final String trainingSetPath) {
        if (event == null) {
            Logger.warn("PoseDanceActivity", "startActivity but event is null");
            return;
        }
        if (event.context == null) {
            Logger.warn("PoseDanceActivity", "startActivity but event.context is null");
            return;
        }
        if (event.startParams == null) {
            Logger.warn("PoseDanceActivity", "startActivity but event.startParams is null");
            return;
        }

        Intent i = new Intent(event.context, PoseDanceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_DATA", event);
        i.putExtra(EXTRA_BUNDLE, bundle);
        if (gameInfo != null) {
            bundle.putParcelable(EXTRA_GAME_INFO, gameInfo);
            bundle.putString(EXTRA_TRAINING_SET_PATH, trainingSetPath);
        }
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity. CLEAR_TOP is added in that case too.
        if (event.context instanceof Activity) {
            event.context.startActivity(i);
        } else {
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            event.context.startActivity(i);
        }
    }

    /**
     * Appends the room id and then the game id, each with a dot, and skips empty parts. For
     * example, roomId "r1" and gameId "g2" give "Network.LeaveReq.r1.g2", and an empty roomId
     * gives "Network.LeaveReq.g2".
     */
    private String buildLeaveTag() {
        StringBuilder sb = new StringBuilder();
        sb.append("Network.LeaveReq");

        if (!TextUtils.isEmpty(gameSession.getStartParams().roomId)) {
            sb.append(".");
            sb.append(gameSession.getStartParams().roomId);
        }
        if (!TextUtils.isEmpty(gameSession.getStartParams().gameId)) {
            sb.append(".");
            sb.append(gameSession.getStartParams().gameId);
        }
        return sb.toString();
    }

    /**
     * Tells the server process whether this screen is in front. It does nothing until the
     * presenter and its start params exist.
     */
    private void notifyForeground(boolean foreground) {

        if (gameSession == null || gameSession.getStartParams() == null) {
            return;
        }
        PlayStationClient.getInstance().postNotifyServer("PS.IPC.GameForegroundChange",
                GsonUtils.toJson(new PSGameForegroundChangeEvent("PoseDanceActivity",
                        gameSession.getStartParams().gameId,
                        gameSession.getStartParams().roomId,
                        foreground)));
    }

    @Override
    public void finish() {
        // Unregistering first stops bus events from reaching a closing screen. After that, the
        // session is reset and the server is told "will leave" and then "leave", in that order,
        // with the final result.
        EventBusProxy.unregister(this);
        gameSession.onGameReset();
        notifyForeground(false);
        PlayStationClient.getInstance().notifyPlayStationServer("PS.IPC.GameWillLeave",
                GsonUtils.toJson(new PSGameWillLeaveEvent(
                        gameSession.getStartParams().gameId,
                        gameSession.getStartParams().roomId)));
        PlayStationClient.getInstance().notifyPlayStationServer("PS.IPC.GameLeave",
                GsonUtils.toJson(new PSGameLeaveEvent(
                        gameSession.getStartParams().gameId,
                        gameSession.getStartParams().roomId,
                        gameResult, reportLeave ? buildLeaveTag() : "")));

        // The result chat and the duration report run after the leave notices and before
        // super.finish(). reportDuration's isWifi argument gets whether the app is currently not
        // in the foreground.
        openResultChat();
        if (isLoading) {
            reportDuration("GAME_LOADING", !AppUtils.isAppForeground(getPackageName(), this), loadStartTime);
        } else {
            reportDuration("GAME_PLAYING", !AppUtils.isAppForeground(getPackageName(), this), playStartTime);
        }
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info("PoseDanceActivity", "onCreate");
        // Full-screen flags and keep-screen-on are set before the layout is inflated. The loading
        // view covers the screen until hideLoading runs.
        applyFullscreen();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_facedance);

        bindViews();

        EventBusProxy.register(this);

        // The preview fragment must exist before handleIntent, because handleIntent sets its
        // filter callback. The camera is opened later, in onPostResume.
        previewFragment = new BasePreviewFragment();
        addFragment(previewFragment, R.id.fragment_container, BasePreviewFragment.class.getName(), true);

        logoView.setVisibility(View.GONE);

        showLoading();

        handleIntent(getIntent());
        needPermissionCheck = true;

        // The foreground notice is posted to the decor view, so it runs on a later main-loop turn
        // after onCreate returns, and it goes through postSafely.
        getWindow().getDecorView().post(() -> postSafely(() -> notifyForeground(true)));
    }

    private void bindViews() {
        logoView = (ImageView) findViewById(R.id.logo);
        signalIconView = (ImageView) findViewById(R.id.iv_signal_icon);
        signalMessageView = (TextView) findViewById(R.id.tv_signal_message);
        signalContainer = findViewById(R.id.ll_signal_container);
        findViewById(R.id.bt_back).setOnClickListener(clickListener);
        findViewById(R.id.bt_mic).setOnClickListener(clickListener);
    }

    /**
     * Only calls super. A new intent does not reach handleIntent, so the running session is kept.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tells the server process the game is in front. onPause sends the matching background
        // status.
        PlayStationClient.getInstance().postNotifyServer("PS.IPC.AddictionRefreshUserStatus",
                GsonUtils.toJson(new PSGameStatusEvent("FOR_FRONT")));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hands the mic guide view to the event bus when the screen pauses.
        if (micGuideView != null) {
            EventBusProxy.post(new UserGuideViewEvent(micGuideView));
        }
        PlayStationClient.getInstance().postNotifyServer("PS.IPC.AddictionRefreshUserStatus",
                GsonUtils.toJson(new PSGameStatusEvent("FOR_BACKEND")));
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // On the first resume, a missing camera permission is requested through PermissionActivity
        // and the camera stays closed. When permission is already held, the camera opens at once.
        if (needPermissionCheck) {
            needPermissionCheck = false;
            if (!PermissionChecker.hasCameraPermission(GlobalData.getAppContext())) {
                PermissionActivity.requestPermission(this, Manifest.permission.CAMERA, 8003);
            } else {
                previewFragment.openCamera();
            }
        } else {
            // Below API 23, permissions are granted at install, so PERMISSION_GRANTED is assumed.
            // From API 23 the runtime state is checked on each later resume.
            int permissionCheck = PackageManager.PERMISSION_GRANTED;
            if (Build.VERSION.SDK_INT >= 23) {
                permissionCheck = checkSelfPermission(Manifest.permission.CAMERA);
            }

            // Permission is still denied after the request, so a dialog offers quitting.
            // Cancelling it also finishes through CancelFinishListener.
            if (permissionCheck == PackageManager.PERMISSION_DENIED) {
                new MyAlertDialog.Builder(this)
                        .setTitle(getString(R.string.friendly_hints))
                        .setMessage(getString(R.string.permission_neverask_alert_message, getString(R.string.app_name)))
                        .setNegativeButton(R.string.permission_neverask_alert_quit, new PermissionQuitClickListener(this))
                        .setCancelable(true)
                        .setOnCancelListener(new CancelFinishListener(this)).create()
                        .show();

            } else {
                previewFragment.openCamera();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies full screen on focus changes only while the loading view is up. After loading,
        // hideLoading sets the flags.
        if (isLoading) {
            applyFullscreen();
        }
    }

    private void openResultChat() {
        // Returns with no chat when the presenter has no start event or start params.
        if (gameSession.getStartEvent() == null || gameSession.getStartParams() == null) {
            return;
        }
        // A positive chatRoomId targets that chat room with type 2. Otherwise the start event's
        // roomId is parsed as a long and used with type 0, and the same roomId string is the only
        // member id.
        long userId = gameSession.getStartParams().chatRoomId > 0
                ? gameSession.getStartParams().chatRoomId
                : Long.parseLong(gameSession.getStartEvent().roomId);
        int type = gameSession.getStartParams().chatRoomId > 0
                ? 2
                : 0;
        ArrayList<String> eupidList = new ArrayList<>();
        eupidList.add(gameSession.getStartEvent().roomId);
        ChatTargetInfo targetInfo = new ChatTargetInfo();
        targetInfo.setTargetId(userId);
        targetInfo.setTargetType(type);
        targetInfo.setMemberIds(eupidList);
        targetInfo.setSourceType(1);
        // After a timeout result, the chat opens full screen with no result info. Otherwise a
        // GameResultStartInfo carrying gameResult, voice flag and session id is passed along.
        if (ErrorCodeUtils.isTimeout(gameResult)) {
            ComposeMessageActivity.startComposeMessageWithFullScreen(GlobalData.getAppContext(), targetInfo, true);
        } else {
            GameResultStartInfo gameResultStartInfo = new GameResultStartInfo(gameSession.getStartParams().gameId,
                    gameSession.getStartParams().roomId, gameResult, gameSession.getStartEvent().enableVoice, userId,
                    type, eupidList, gameSession.getStartEvent().sessionId);
            ComposeMessageActivity.startComposeMessageFull(GlobalData.getAppContext(), targetInfo, gameResultStartInfo, true);
        }
    }

    /**
     * Handles the back and mic buttons bound in bindViews.
     */
    private View.OnClickListener clickListener = new ActivityClickListener(this);

    private void showLoading() {
        // Loading time is measured from here. The view is added on top of android.R.id.content,
        // above the whole layout.
        loadStartTime = System.currentTimeMillis();
        loadingView = new GameLoadingView(this);
        FrameLayout content = (FrameLayout) findViewById(android.R.id.content);
        content.addView(loadingView);
        loadingView.setBackClickListener(new BackClickListener(this));
    }

    /**
     * Hides the loading view and cancels its animation but keeps it in the hierarchy, then
     * reapplies the system UI flags.
     */
    final void hideLoading() {
        if (loadingView != null) {
            loadingView.cancelLoadingAnimation();
            loadingView.setVisibility(View.GONE);
        }
        applyImmersive();
    }


    /**
     * Hides the status and navigation bars with sticky immersive mode, so swiped-in bars hide
     * again. applyImmersive sets the same flags.
     */
    private void applyFullscreen() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    final void applyImmersive() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Quitting goes through LeaveClickListener, and continuing just dismisses through
     * ButtonClickListener.
     */
    final void showQuitDialog() {
        new QuitConfirmDialog.Builder(this)
                .setTitle(getString(R.string.quit_game_title))
                .setContent(getString(R.string.quit_game_msg))
                .setQuitButton(getString(R.string.quit_game_quit), new LeaveClickListener(this))
                .setCancelButton(getString(R.string.quit_game_continue), new ButtonClickListener(this))
                .show();
    }

    /**
     * The hardware back key does nothing. Leaving goes through the back button, the loading view's
     * back action or the quit dialog.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Without EXTRA_BUNDLE nothing is set up and gameSession stays null.
     */
    protected void handleIntent(Intent intent) {
        Bundle bundleForward = null;
        if (intent != null && (bundleForward = intent.getBundleExtra(EXTRA_BUNDLE)) != null) {
            GameInfo gameInfo = bundleForward.getParcelable(EXTRA_GAME_INFO);
            String trainingSetPath = bundleForward.getString(EXTRA_TRAINING_SET_PATH);

            // Filter setup runs on a short-task pool with the game info and training-set path, off
            // the main thread. It may finish after the lines below.
            ThreadPools.executeShort(new FilterSetupRunnable(this, gameInfo, trainingSetPath));

            previewFragment.setFilterCallback(new FilterPauseListener(this));


            // The link-mic room id takes the event's extraTag and the extra tag takes the event's
            // roomId, as the fields stand. The game id is copied only when startParams is present.
            PSGameStartEvent event = bundleForward.getParcelable("EXTRA_DATA");
            linkMicParams.setSourceType(1);
            linkMicParams.setRoomId(event.extraTag);
            linkMicParams.setExtraTag(event.roomId);
            linkMicParams.setEnableVoice(event.enableVoice);
            linkMicParams.setEnableLinkMic(event.enableLinkMic);
            linkMicParams.setMode(event.mode);
            if (event.startParams != null) {
                linkMicParams.setGameId(event.startParams.gameId);
            }

            // The presenter is built from the start event and starts the session right away.
            gameSession = new PoseDancePresenter(this, event);
            gameSession.onGameStart();
        }
    }

    /**
     * Returns false only when config.ex exists, decrypts to non-empty text and parses to a JSON
     * object. A missing file, empty decrypted text, a JSON null result or an I/O error all return
     * true.
     */
    boolean checkConfigFile(String folder) {
        //Check config.ex json
        final String EX_CONFIG_JSON = "config.ex";
        File file = new File(folder, EX_CONFIG_JSON);
        if (!file.exists()) {
            Logger.info("PoseDanceActivity", "config json not exits ");
            return true;
        }
        try (FileInputStream configInputStream = new FileInputStream(file)) {
            String configJsonText = AesDecryptor.decrypt(StreamUtil.readBytes(configInputStream), AesDecryptor.EMPTY);
            if (TextUtils.isEmpty(configJsonText)) {
                Logger.info("PoseDanceActivity", "decrypt config json fail");
                return true;
            }
            Logger.info("PoseDanceActivity", "decrypt config json success ");
            JsonObject configObject = new Gson().fromJson(configJsonText, JsonObject.class);
            if (configObject != null) {
                Logger.info("PoseDanceActivity", "parse config json success ");
                return false;
            }
            Logger.info("PoseDanceActivity", "parse config json success ");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Deletes the file or folder at path and logs whether it worked.
     */
    void deleteSourceFile(String path) {
        boolean isDelete = FileUtils.delete(new File(path));
        Logger.info("PoseDanceActivity", "delete source file path : " + path + ", result :" + isDelete);
    }

    void notifySourceDeleted(String path) {
        // Type 2: the game's resources are missing, so the cached version is dropped and the next
        // start downloads them again.
        PlayStationClient.getInstance().clearGameExistVersionInCache(gameSession.getStartParams().gameId, 2);
        Logger.info("PoseDanceActivity", "notify delete source file");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GamePushCancelLoadEvent event) {
        // Acts only when gameResult counts as a timeout. The cancel is reported before the room
        // and game ids are matched.
        Logger.info("PoseDanceActivity", "GamePushCancelLoadEvent mGameResult=" + gameResult);
        if (!ErrorCodeUtils.isTimeout(gameResult)) {
            return;
        }
        PlayStationClient.getInstance().reportEvent("game_cancel_load_cocos");
        // The push must name this exact room and game, and empty ids are ignored.
        if (TextUtils.isEmpty(event.getRoomId()) || !event.getRoomId().equals(gameSession.getStartParams().roomId)) {
            return;
        }
        if (TextUtils.isEmpty(event.getGameId()) || !event.getGameId().equals(gameSession.getStartParams().gameId)) {
            return;
        }
        // Shows the pushed tip, or a default when it is empty. Finishing waits one second so the
        // toast shows, and reportLeave=false makes finish send an empty leave tag.
        showToast(TextUtils.isEmpty(event.getTips()) ? getString(R.string.game_cancel_load_tip) : event.getTips());
        reportLeave = false;
        postDelayedSafely(() -> finish(), 1000L);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PreviewReadyEvent event) {
        // Preview readiness is passed to the presenter's onGameEnd.
        gameSession.onGameEnd();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CameraErrorEvent event) {
        // The exception message is reported under "errorcode". The dialog cannot be cancelled, so
        // its quit button is the only way out.
        HashMap<String, String> cameraError = new HashMap<>();
        cameraError.put("errorcode", event.cause.getMessage());
        PlayStationClient.getInstance().reportStatistics("open_camera_error", cameraError);
        new MyAlertDialog.Builder(this)
                .setTitle(getString(R.string.friendly_hints))
                .setMessage(getString(R.string.camera_open_failed))
                .setNegativeButton(R.string.permission_neverask_alert_quit, new CameraErrorQuitClickListener(this))
                .setCancelable(false)
                .create()
                .show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameMicOpenStatusChangeEvent event) {
        Logger.info("PoseDanceActivity", "PSGameMicOpenStatusChangeEvent");
        if (event == null) {
            return;
        }
        // The mic button shows the local state. The cover filter shows both local and remote
        // states, but only once it exists.
        findViewById(R.id.bt_mic).setActivated(event.isLocalEnabled());
        if (coverFilter != null) {
            coverFilter.setMicStates(event.isLocalEnabled(), event.isRemoteEnabled());
        }
        lastMicEvent = event;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameShowUserProfileResEvent event) {
        Logger.info("PoseDanceActivity", "PSGameShowUserProfileResEvent");
        if (event == null) {
            return;
        }
        // Scans content children from the top down for a GameUserInfoView. While one is shown,
        // further profile responses are ignored, so only one card is open at a time.
        FrameLayout content = (FrameLayout) findViewById(android.R.id.content);
        final int count = content.getChildCount();
        boolean exist = false;
        for (int i = count - 1; i >= 0; i--) {
            if (content.getChildAt(i) instanceof GameUserInfoView) {
                exist = true;
                break;
            }
        }
        if (!exist) {
            GameUserInfoView userInfoView = new GameUserInfoView(this);
            userInfoView.bindProfile(event, new UserProfileActionListener(this, event));
            content.addView(userInfoView);
        }
    }

    /**
     * Asks the server process to toggle the link mic for this room and game.
     */
    void switchLinkMic() {
        RoomIdParams data = new RoomIdParams(gameSession.getStartParams().roomId);
        data.setGameId(gameSession.getStartParams().gameId);
        PlayStationClient.getInstance().postNotifyServer("PS.IPC.SwitchLinkMic", GsonUtils.toJson(data));
    }

    @Override
    protected void onDestroy() {
        // The kill is posted on the global main handler, so it runs one second later even though
        // this activity is gone, and it ends every component in this process.
        super.onDestroy();
        // Kill this process shortly after the activity is destroyed
        GlobalData.getMainHandler().postDelayed(() -> Process.killProcess(Process.myPid()), 1000L);
    }

    /**
     * Called through the presenter's listener to start the pose game.
     */
    @Override
    public void startGame() {
        poseDance.start();
    }

    @Override
    public boolean allowsPlayback() {
        return false;
    }

    /**
     * While the link to the server is up the server is asked to end the game (its result then
     * closes the screen), otherwise the screen finishes at once.
     */
    @Override
    public void onExitRequested() {
        if (KwaiLinkClientManager.getInstance().isConnected()) {
            gameSession.endGame();
        } else {
            finish();
        }
    }

    /**
     * Maps 1 to 1, 2 to -1 and 3 to 0. Any other value leaves gameResult unchanged, but the screen
     * still finishes.
     */
    public void onGameResult(int result) {
        switch (result) {
            case 1:
                gameResult = 1;
                break;
            case 2:
                gameResult = -1;
                break;
            case 3:
                gameResult = 0;
                break;
        }
        finish();
    }

    @Override
    public void onOwnerClicked(UserProfile profile) {
        if (profile == null) {
            return;
        }
        UserIdParams data = new UserIdParams(String.valueOf(profile.getUid()));
        PlayStationClient.getInstance().postNotifyServer("PS.IPC.ShowUserProfile", GsonUtils.toJson(data));
    }

    @Override
    public void onPartnerClicked(UserProfile profile) {
        if (profile == null) {
            return;
        }
        UserIdParams data = new UserIdParams(String.valueOf(profile.getUid()));
        PlayStationClient.getInstance().postNotifyServer("PS.IPC.ShowUserProfile", GsonUtils.toJson(data));
    }

    @Override
    public void onSelfInfo(UserProfile profile, Bitmap bitmap) {
        if (profile != null) {
            ownerInfo = profile;
            if (coverFilter != null) {
                coverFilter.setBlueUser(ownerInfo);
            }
        }
        if (bitmap != null) {
            // The radius passed is the full bitmap width.
            ownerBitmap = ImageUtils.roundBitmapWithRadius(bitmap, (float) bitmap.getWidth());
            if (coverFilter != null) {
                coverFilter.setMeAvatar(ownerBitmap);
            }
        }
    }

    @Override
    public void onOpponentInfo(UserProfile profile, Bitmap bitmap) {
        if (profile != null) {
            partnerInfo = profile;
            if (coverFilter != null) {
                coverFilter.setRedUser(partnerInfo);
            }
        }
        if (bitmap != null) {
            partnerBitmap = ImageUtils.roundBitmapWithRadius(bitmap, (float) bitmap.getWidth());
            if (coverFilter != null) {
                coverFilter.setOtherAvatar(partnerBitmap);
            }
        }
    }

    @Override
    public void onGameStart(Pose.StartGameNtf response) {
        // The countdown, play time, team and camera-filter resume apply only when filter setup has
        // finished. Seat 0 maps to team 0, and any other seat maps to team 1.
        if (coverFilter != null) {
            coverFilter.setCountdownStart(response.timeLimit);
            poseDance.setPlayTime(response.timeLimit);
            coverFilter.setTeam(response.selfSeat == 0 ? 0 : 1);
            cameraFilter.resumeManually();
        }
        // linkMicParams is set at field creation, so the link-mic connect request is always sent
        // here. GameStartRunnable is then posted to the main thread.
        if (linkMicParams != null) {
            PlayStationClient.getInstance().postNotifyServer("PS.IPC.ConnectLinkMic", GsonUtils.toJson(linkMicParams));
        }
        postSafely(new GameStartRunnable(this));
    }

    final void showMicGuide() {
        // Shows only when the start params ask for mic help. The guide is anchored to the mic
        // button, with offsets converted from dp for this screen.
        if (!gameSession.getStartParams().showMicHelp) {
            return;
        }
        ImageView button = ((ImageView) findViewById(R.id.bt_mic));
        micGuideView = new UserGuideView(PoseDanceActivity.this);
        micGuideView.showAnchored(button,
                ScreenMetrics.getRealHeight() - DisplayUtils.dip2px(PoseDanceActivity.this, 145f),
                getResources().getColor(R.color.color9),
                getResources().getString(R.string.link_mic_user_guide),
                DisplayUtils.dip2px(PoseDanceActivity.this, 14f),
                -1,
                0,
                0,
                DisplayUtils.dip2px(PoseDanceActivity.this, 5f),
                0,
                DisplayUtils.dip2px(PoseDanceActivity.this, 13f));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        micGuideView.setLayoutParams(layoutParams);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.rl_face_container);
        layout.addView(micGuideView);
    }

    @Override
    public void onScoreChanged(int localScore, int remoteScore) {
        // Scores reach the overlay and the local score reaches poseDance only after filter setup.
        if (coverFilter != null) {
            coverFilter.setScores(localScore, remoteScore);
            poseDance.setScore(localScore);
        }
    }

    @Override
    public void onResponseTime(final int ms) {
        // Updates views, so the work is moved to the UI thread.
        runOnUiThread(() -> {
            if (signalContainer == null) {
                return;
            }

            // Delay is capped at 999 ms for display. Under 100 gives the good icon, under 200 the
            // weak icon, otherwise the bad icon; for example 150 is weak and 1500 shows as 999
            // with the bad icon.
            int millis = Math.min(999, ms);
            int imageRes;

            // Wi-Fi and mobile data have separate icon sets with the same thresholds.
            if (NetworkUtils.isWifiConnected(this)) {
                if (millis < 100) {
                    imageRes = R.drawable.icon_signal_wifi_good;
                } else if (millis < 200) {
                    imageRes = R.drawable.icon_signal_wifi_weak;
                } else {
                    imageRes = R.drawable.icon_signal_wifi_bad;
                }
            } else {
                if (millis < 100) {
                    imageRes = R.drawable.icon_signal_net_good;
                } else if (millis < 200) {
                    imageRes = R.drawable.icon_signal_net_weak;
                } else {
                    imageRes = R.drawable.icon_signal_net_bad;
                }
            }

            if (!signalContainer.isShown()) {
                signalContainer.setVisibility(View.VISIBLE);
            }
            signalIconView.setBackgroundResource(imageRes);
            signalMessageView.setText(String.format(getString(R.string.signal_message), millis));
        });
    }

    @Override
    public void onWinner(int team) {
        // Team 0 becomes 3 (result 0), -1 becomes 2 (result -1) and 1 becomes 1 (result 1). Any
        // other team becomes 0, which leaves gameResult unchanged but still finishes.
        int callbackResult;
        switch (team) {
            case 0:
                callbackResult = 3;
                break;
            case -1:
                callbackResult = 2;
                break;
            case 1:
                callbackResult = 1;
                break;
            default:
                callbackResult = 0;
        }
        onGameResult(callbackResult);
    }

    void reportDuration(String event, boolean isWifi, long entryTime) {
        // Nothing is reported when the start time was never set or no time has passed. For
        // example, entryTime 1000 and now 4000 report duration 3000, and the type is 1 when isWifi
        // is true.
        long duration = (System.currentTimeMillis() - entryTime);
        if (duration <= 0 || entryTime <= 0) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("gameid", "10");
        params.put("entrytime", String.valueOf(entryTime));
        params.put("duration", String.valueOf(duration));
        params.put("type", String.valueOf(isWifi ? 1 : 0));
        PlayStationClient.getInstance().reportStatisticsWithType(event, params, (int) duration);
    }

    @Override
    public void onScoreUpdated(int score) {
        // Scores from the pose game are forwarded to the presenter, which sends them to the
        // server.
        Logger.verbose("PoseDanceActivity", "update score : " + score);
        gameSession.sendScore(score);
    }

    @Override
    public void onPlaySound(int poseState) {
        sendTrainingSet(poseState);
    }

    /**
     * Background music paths are ignored.
     */
    @Override
    public void onBackgroundMusic(String path) {

    }

    @Override
    public void onSoundPoolLoaded(String[] paths) {
        // A null or empty array keeps any earlier list.
        if (paths != null && paths.length > 0) {
            trainingSets = new String[paths.length];
            System.arraycopy(paths, 0, this.trainingSets, 0, paths.length);
        }
    }

    private void sendTrainingSet(int index) {
        // Nothing plays before the sounds load or when the index is past the end. The sound plays
        // through the room's audio channel.
        if (trainingSets == null || index >= trainingSets.length) {
            return;
        }
        AudioManager2.getInstance().play2(new PlayEffectParams(false, gameSession.getStartParams().roomId,
                trainingSets[index], false));
    }

}
