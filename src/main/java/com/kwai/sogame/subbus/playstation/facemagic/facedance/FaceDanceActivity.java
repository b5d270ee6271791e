/*
 * Runs a face dance game screen over a live camera preview. start() packs the start event,
 * optional game info and a LUT path into an intent bundle; onCreate adds the preview fragment and
 * a loading overlay, and handleIntent builds the FaceDancePresenter that calls back through the
 * FaceDanceView methods here. The camera opens in onPostResume once permission is granted.
 * onStartGameNotify passes beat timings into faceDance, connects link mic and posts
 * LoadingFinishTask. finish sends leave notices over IPC, opens the chat screen and reports
 * durations, and onDestroy then kills the process.
 */
package com.kwai.sogame.subbus.playstation.facemagic.facedance;

import com.kwai.sogame.subbus.playstation.event.PSGameMicOpenStatusChangeEvent;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.event.UserGuideEvent;
import com.kwai.sogame.combus.image.ImageUtils;
import com.kwai.sogame.combus.permission.PermissionActivity;
import com.kwai.sogame.combus.permission.PermissionChecker;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.view.UserGuideView;
import com.kwai.sogame.nano.Face;
import com.kwai.sogame.subbus.chat.ComposeMessageActivity;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameResultStartInfo;
import com.kwai.sogame.subbus.game.event.GamePushCancelLoadEvent;
import com.kwai.sogame.subbus.game.ui.GameLoadingView;
import com.kwai.sogame.subbus.game.ui.GameUserInfoView;
import com.kwai.sogame.subbus.game.ui.QuitConfirmDialog;
import com.kwai.sogame.subbus.linkmic.data.LinkMicModel;
import com.kwai.sogame.subbus.playstation.data.ErrorCodeUtils;
import com.kwai.sogame.subbus.playstation.data.RoomIdParams;
import com.kwai.sogame.subbus.playstation.event.PSGameForegroundChangeEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameLeaveEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameMicStateEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameShowUserProfileResEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameStartEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameStatusEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameWillLeaveEvent;
import com.kwai.sogame.subbus.playstation.facemagic.BasePreviewFragment;
import com.kwai.sogame.subbus.playstation.facemagic.event.CameraErrorEvent;
import com.kwai.sogame.subbus.playstation.facemagic.event.PreviewReadyEvent;
import com.kwai.sogame.subbus.playstation.ipc.PlayStationClient;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.velbeno.plugin.magicemoji.filter.MagicEmojiFilterGroup;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FaceDanceActivity extends BaseFragmentActivity implements GameFaceDanceSogameEdition.FaceDanceListener, FaceDanceContract.FaceDanceView {
    private static final String TAG = "FaceDanceActivity";
    private GameLoadingView loadingView = null;
    private UserGuideView userGuideView = null;
    private boolean firstResume;
    protected ImageView logoView;

    /**
     * Cleared only by a matching cancel-load push, so that the leave event sent in finish carries
     * an empty reason.
     */
    private boolean shouldReportLeave = true;
    private LinkMicModel linkMicParams = new LinkMicModel();
    /**
     * Keeps this start value unless finishWithResult maps a result of 1, 2 or 3. finish sends it
     * in the leave event, and openComposeMessage and the cancel-load handler test it with
     * ErrorCodeUtils.isTimeout.
     */
    int gameResult = -123456;
    long loadStartTime = 0;
    long playStartTime = 0;
    /**
     * Chooses in finish whether the loading or the playing duration is reported, and keeps
     * onWindowFocusChanged re-hiding the system bars.
     */
    boolean isLoading = true;

    ImageView signalIconView;
    TextView signalMessageView;
    View signalContainer;

    /**
     * Created in onCreate before handleIntent, which sets its filter callback, and opened from
     * onPostResume.
     */
    BasePreviewFragment previewFragment;
    MagicEmojiFilterGroup filter;
    /**
     * Each call on it is guarded by a null check; the avatar and mic setters also cache their
     * values in fields.
     */
    GameFaceDanceSogameEdition faceDance;
    Bitmap pictureBitmap;
    Bitmap pictureBitmap2;

    UserProfile selfProfile;
    UserProfile peerProfile;
    FaceDanceContract.FaceDanceHost gameSession;
    /**
     * Holds the latest mic status event even while faceDance is still null.
     */
    PSGameMicOpenStatusChangeEvent micStatusEvent;
    private View.OnClickListener clickListener = new FaceDanceButtonListener(this);

    /**
     * Each missing piece (event, context or start params) only logs and starts nothing. A context
     * that is not an Activity gets NEW_TASK, which Android requires to start an activity from
     * outside one, plus CLEAR_TOP.
     */
    public static void start(PSGameStartEvent event, GameInfo gameInfo, String token) {
        if (event != null) {
            if (event.context != null) {
                if (event.startParams != null) {
                    Intent intent = new Intent(event.context, FaceDanceActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("EXTRA_DATA", event);
                    // The token is read back in onCreate and handed to the preview fragment as its
                    // LUT path.
                    bundle.putString("EXTRA_TRAINING_SET_PATH", token);
                    intent.putExtra("EXTRA_BUNDLE", bundle);
                    if (gameInfo != null) {
                        bundle.putParcelable("EXTRA_GAME_INFO", gameInfo);
                    }
                    if (event.context instanceof Activity) {
                        event.context.startActivity(intent);
                    } else {
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        event.context.startActivity(intent);
                    }
                } else {
                    Logger.d(TAG, "startActivity but event.params is null");
                }
            } else {
                Logger.d(TAG, "startActivity but event.context is null");
            }
        } else {
            Logger.d(TAG, "startActivity but event is null");
        }
    }

    @Override
    public void finish() {
        // Unregisters first so that no bus events reach the activity while it tears down.
        // Everything below dereferences gameSession, which handleIntent builds.
        EventBusUtils.unregister(this);
        gameSession.onGameReset();
        notifyForegroundChange(false);
        // WillLeave is sent before Leave, and both carry the game and room ids from the session's
        // start params.
        PlayStationClient.getInstance().notifyPlayStationServer(
                "PS.IPC.GameWillLeave",
                GsonUtils.toJson(new PSGameWillLeaveEvent(gameSession.getStartParams().gameId, gameSession.getStartParams().roomId)));
        PlayStationClient.getInstance().notifyPlayStationServer(
                "PS.IPC.GameLeave",
                GsonUtils.toJson(new PSGameLeaveEvent(gameSession.getStartParams().gameId, gameSession.getStartParams().roomId, gameResult, shouldReportLeave ? getLeaveReason() : "")));
        openComposeMessage();
        // The report's type is 1 when the app is no longer in the foreground and 0 otherwise.
        if (isLoading) {
            reportGameDuration("GAME_LOADING", !AppUtils.isAppForeground(getPackageName(), this), loadStartTime);
        } else {
            reportGameDuration("GAME_PLAYING", !AppUtils.isAppForeground(getPackageName(), this), playStartTime);
        }
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.i(TAG, "onCreate");
        // Bars are hidden and the screen is kept on before the layout is inflated.
        hideSystemUi();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_facedance);
        bindViews();
        EventBusUtils.register(this);
        previewFragment = new BasePreviewFragment();
        previewFragment.setInputEnabled(true);
        if (getIntent() != null) {
            Bundle params = getIntent().getBundleExtra("EXTRA_BUNDLE");
            String token = params.getString("EXTRA_TRAINING_SET_PATH");
            previewFragment.setLutPath(token);
        }
        addFragmentWithoutBackStack(previewFragment, R.id.fragment_container, BasePreviewFragment.class.getName(), true);
        showLoading();
        handleIntent(getIntent());
        // Makes the next onPostResume take the first-run branch that requests camera permission.
        firstResume = true;
        // Posting to the decor view runs this after the current onCreate, by which point
        // handleIntent has built gameSession. notifyForegroundChange itself sends nothing while
        // the session or its params are null.
        getWindow().getDecorView().post(() -> postSafely(() -> notifyForegroundChange(true)));
    }

    private void bindViews() {
        logoView = (ImageView) findViewById(R.id.logo);
        signalIconView = (ImageView) findViewById(R.id.iv_signal_icon);
        signalMessageView = (TextView) findViewById(R.id.tv_signal_message);
        signalContainer = findViewById(R.id.ll_signal_container);
        findViewById(R.id.bt_back).setOnClickListener(clickListener);
        findViewById(R.id.bt_mic).setOnClickListener(clickListener);
    }

    private void notifyForegroundChange(boolean isFront) {
        if (gameSession != null && gameSession.getStartParams() != null) {
            PlayStationClient.getInstance().postNotifyServer("PS.IPC.GameForegroundChange",
                    GsonUtils.toJson(new PSGameForegroundChangeEvent(TAG, gameSession.getStartParams().gameId, gameSession.getStartParams().roomId, isFront)));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tells the server that the user is in front; onPause sends the matching FOR_BACKEND
        // status.
        PlayStationClient.getInstance().postNotifyServer("PS.IPC.AddictionRefreshUserStatus",
                GsonUtils.toJson(new PSGameStatusEvent("FOR_FRONT")));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hands any visible mic guide to the event bus when the activity pauses.
        if (userGuideView != null) {
            EventBusUtils.post(new UserGuideEvent(userGuideView));
        }
        PlayStationClient.getInstance().postNotifyServer("PS.IPC.AddictionRefreshUserStatus",
                GsonUtils.toJson(new PSGameStatusEvent("FOR_BACKEND")));
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // On the first resume the app requests CAMERA through PermissionActivity with request code
        // 8003 if it lacks it. Later resumes, such as coming back from that screen, check the
        // permission again.
        if (firstResume) {
            firstResume = false;
            if (!PermissionChecker.hasCameraPermission(AppContext.getContext())) {
                // 申请相机权限
                PermissionActivity.start(this, Manifest.permission.CAMERA, 8003);
            } else {
                previewFragment.openCamera();
            }
        } else {
            // Below Android M, permissions are granted at install, so they are treated as granted
            // here.
            int permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? checkSelfPermission(Manifest.permission.CAMERA)
                    : PackageManager.PERMISSION_GRANTED;
            // If permission is still denied, a dialog is shown whose quit button or cancel goes
            // through the exit listeners, and the camera is never opened.
            if (permission == PackageManager.PERMISSION_DENIED) {
                new MyAlertDialog.Builder(this)
                        .setMessage(getString(R.string.friendly_hints))
                        .setTitle(getString(R.string.permission_neverask_alert_message, getString(R.string.app_name)))
                        .setNeutralButton(R.string.permission_neverask_alert_quit,
                                new ExitDialogClickListener(this))
                        .setCancelable(true)
                        .setOnCancelListener(new ExitCancelListener(this))
                        .create().show();
            } else {
                previewFragment.openCamera();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-hides the bars only during loading, because IMMERSIVE_STICKY bars can reappear when
        // focus changes.
        if (isLoading) {
            hideSystemUi();
        }
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Empty, so the back key does nothing; leaving goes through bt_back or the loading view's back
     * listener.
     */
    @Override
    public void onBackPressed() {

    }

    void openComposeMessage() {
        // Does nothing without both the start event and the start params.
        if (gameSession.getStartEvent() != null && gameSession.getStartParams() != null) {
            long targetId;
            int targetType;
            // A positive chatRoomId targets that room with type 2. Otherwise the start event's
            // roomId is parsed as a long with type 0: chatRoomId 0 and roomId "12345" give
            // targetId 12345. A non-numeric roomId makes Long.parseLong throw.
            if (gameSession.getStartParams().chatRoomId > 0) {
                targetId = gameSession.getStartParams().chatRoomId;
                targetType = 2;
            } else {
                targetId = Long.parseLong(gameSession.getStartEvent().roomId);
                targetType = 0;
            }
            ArrayList<String> members = new ArrayList<>();
            members.add(gameSession.getStartEvent().roomId);
            ChatTargetInfo targetInfo = new ChatTargetInfo();
            targetInfo.setTargetId(targetId);
            targetInfo.setTargetType(targetType);
            targetInfo.setMemberIds(members);
            targetInfo.setEnabled(true);
            // The rank field is filled with the current process id.
            targetInfo.setRank(android.os.Process.myPid());
            targetInfo.setRoomType(1);
            // When isTimeout holds for gameResult, a plain chat opens; otherwise the game result
            // info goes with it.
            if (ErrorCodeUtils.isTimeout(gameResult)) {
                ComposeMessageActivity.startComposeMessage(AppContext.getContext(), targetInfo);
            } else {
                GameResultStartInfo gameResultStartInfo = new GameResultStartInfo(gameSession.getStartParams().gameId, gameSession.getStartParams().roomId,
                        gameResult, gameSession.getStartEvent().enableVoice, targetId, targetType, members, gameSession.getStartEvent().sessionId);
                ComposeMessageActivity.startComposeMessageForGame(AppContext.getContext(), targetInfo, gameResultStartInfo);
            }
        }
    }

    public void showLoading() {
        // The time is stored for the GAME_LOADING duration that finish reports.
        loadStartTime = System.currentTimeMillis();
        loadingView = new GameLoadingView(this);
        FrameLayout content = (FrameLayout) findViewById(android.R.id.content);
        // The overlay is added to the content root so it covers the whole activity layout.
        content.addView(loadingView);
        loadingView.setBackClickListener(new BackClickListener(this));
    }

    final void hideLoading() {
        if (loadingView != null) {
            loadingView.cancelLoadingAnimation();
            // Hidden with GONE rather than removed, so it stays among the content's children.
            loadingView.setVisibility(View.GONE);
        }
        enterImmersiveMode();
    }

    private void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(//隐藏状态栏和导航栏
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
        );
    }

    final void enterImmersiveMode() {
        getWindow().getDecorView().setSystemUiVisibility(//隐藏状态栏和导航栏
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
        );
    }

    /**
     * Quit goes to LeaveClickListener and continue goes to MicClickListener.
     */
    final void showQuitDialog() {
        new QuitConfirmDialog.Builder(this)
                .setTitle(getString(R.string.quit_game_title))
                .setContent(getString(R.string.quit_game_msg))
                .setQuitButton(getString(R.string.quit_game_quit), new LeaveClickListener(this))
                .setCancelButton(getString(R.string.quit_game_continue), new MicClickListener(this))
                .show();
    }

    protected void handleIntent(Intent intent) {
        if (intent != null) {
            Bundle params = intent.getBundleExtra("EXTRA_BUNDLE");
            // A missing bundle ends here through super.finish, because the overridden finish would
            // dereference gameSession, which does not exist yet.
            if (params == null) {
                super.finish();
                return;
            }
            // Can be null, since start() only adds game info when it has some.
            GameInfo gameInfo = params.getParcelable("EXTRA_GAME_INFO");
            // The load task runs on the short-task thread pool, off the main thread.
            ThreadPools.executeShort(new FaceDanceLoadTask(this, gameInfo));
            previewFragment.setFilterCallback(new FilterPauseListener(this));

            PSGameStartEvent startEvent = params.getParcelable("EXTRA_DATA");
            linkMicParams.setSourceType(1);
            // The link-mic room id takes the event's extraTag, and its extra tag takes the event's
            // roomId.
            linkMicParams.setRoomId(startEvent.extraTag);
            linkMicParams.setExtraTag(startEvent.roomId);
            linkMicParams.setEnableVoice(startEvent.enableVoice);
            linkMicParams.setEnableLinkMic(startEvent.enableLinkMic);
            linkMicParams.setMode(startEvent.mode);
            if (startEvent.startParams != null) {
                linkMicParams.setGameId(startEvent.startParams.gameId);
            }

            // Built last, after the link-mic params are filled, and started at once.
            gameSession = new FaceDancePresenter(this, startEvent);
            gameSession.onGameStart();
        }
    }

    void showGameError(String extra) {
        // The dialog is posted rather than shown directly, so callers need not be on the UI
        // thread.
        postSafely(() -> showInternalErrorDialog());
    }

    private void showInternalErrorDialog() {
        // Not cancelable; its only button exits through ExitDialogClickListener.
        new MyAlertDialog.Builder(this).setCancelable(false).setMessage(getString(R.string.game_internal_error)).
                setPositiveButton(R.string.ok, new ExitDialogClickListener(this)).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GamePushCancelLoadEvent event) {
        Logger.i(TAG, "GamePushCancelLoadEvent mGameResult=" + gameResult);
        // Acts only while isTimeout holds for gameResult, and then only for a push whose room id
        // and game id both match the session; an empty id is ignored.
        if (!ErrorCodeUtils.isTimeout(gameResult)) {
            return;
        }
        PlayStationClient.getInstance().reportEvent("game_cancel_load_cocos");
        if (TextUtils.isEmpty(event.getRoomId()) || !event.getRoomId().equals(gameSession.getStartParams().roomId)) {
            return;
        }
        if (TextUtils.isEmpty(event.getGameId()) || !event.getGameId().equals(gameSession.getStartParams().gameId)) {
            return;
        }
        // Falls back to a built-in tip when the push has none, then finishes one second later
        // without a leave reason.
        showTip(TextUtils.isEmpty(event.getTips()) ? getString(R.string.game_cancel_load_tip) : event.getTips());
        shouldReportLeave = false;
        postDelayedSafely(() -> FaceDanceActivity.this.finish(), 1000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PreviewReadyEvent event) {
        gameSession.onGameEnd();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CameraErrorEvent event) {
        HashMap<String, String> stats = new HashMap<>();
        // getMessage can be null, which a HashMap stores as a value.
        stats.put("errorcode", event.cause.getMessage());
        PlayStationClient.getInstance().reportStatistics("open_camera_error", stats);
        // Not cancelable, so the only way out after a camera failure is to quit.
        new MyAlertDialog.Builder(this)
                .setTitle(getString(R.string.camera_open_failed))
                .setNeutralButton(R.string.permission_neverask_alert_quit,
                        new ExitDialogClickListener(this))
                .setCancelable(false).create().show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameMicOpenStatusChangeEvent event) {
        Logger.i(TAG, "PSGameMicOpenStatusChangeEvent");
        if (event != null) {
            // The mic button's activated state shows whether the local mic is enabled.
            findViewById(R.id.bt_mic).setActivated(event.isLocalEnabled());
            if (faceDance != null) {
                faceDance.setMicStates(event.isLocalEnabled(), event.isRemoteEnabled());
            }
            micStatusEvent = event;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameShowUserProfileResEvent event) {
        Logger.i(TAG, "PSGameShowUserProfileResEvent");
        if (event != null) {
            FrameLayout content = (FrameLayout) findViewById(android.R.id.content);
            boolean shown = false;
            // Scans the content children from the top down, so only one user info view is ever
            // added at a time.
            for (int i = content.getChildCount() - 1; i >= 0; i--) {
                if (content.getChildAt(i) instanceof GameUserInfoView) {
                    shown = true;
                    break;
                }
            }
            if (!shown) {
                GameUserInfoView userInfoView = new GameUserInfoView(this);
                userInfoView.bindProfile(event, new UserProfileActionListener(this, event));
                content.addView(userInfoView);
            }
        }
    }

    void switchLinkMic() {
        RoomIdParams roomIdParams = new RoomIdParams(gameSession.getStartParams().roomId);
        roomIdParams.setGameId(gameSession.getStartParams().gameId);
        PlayStationClient.getInstance().postNotifyServer("PS.IPC.SwitchLinkMic", GsonUtils.toJson(roomIdParams));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Kills the current process one second after destroy through the main handler.
        AppContext.getMainHandler().postDelayed(() -> Process.killProcess(Process.myPid()), 1000);
    }

    public void finishWithResult(int result) {
        // Cases 1, 2 and 3 give 1, -1 and 0. Any other value leaves gameResult as it was before
        // finish runs.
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
            default:
                break;
        }
        finish();
    }

    @Override
    public void setLeftAvatar(UserProfile profile, Bitmap bitmap) {
        if (profile != null) {
            selfProfile = profile;
            if (faceDance != null) {
                faceDance.setLeftProfile(profile);
            }
        }
        if (bitmap != null) {
            // Corners are rounded with a radius equal to the bitmap's width. The result is cached
            // so it is kept even while faceDance is null.
            pictureBitmap = ImageUtils.roundBitmapCorners(bitmap, bitmap.getWidth());
            if (faceDance != null) {
                faceDance.setLeftBitmap(pictureBitmap);
            }
        }
    }

    @Override
    public void setRightAvatar(UserProfile profile, Bitmap bitmap) {
        if (profile != null) {
            peerProfile = profile;
            if (faceDance != null) {
                faceDance.setRightProfile(profile);
            }
        }
        if (bitmap != null) {
            pictureBitmap2 = ImageUtils.roundBitmapCorners(bitmap, bitmap.getWidth());
            if (faceDance != null) {
                faceDance.setRightBitmap(pictureBitmap2);
            }
        }
    }

    @Override
    public void onStartGameNotify(Face.StartGameNtf startGameNtf) {
        // Flattens the beats into [time0, life0, time1, life1, …], so three beats give a
        // six-element array.
        int[] timings = new int[startGameNtf.beats.length * 2];
        for (int i = 0; i < startGameNtf.beats.length; i++) {
            timings[i * 2] = startGameNtf.beats[i].time;
            timings[i * 2 + 1] = startGameNtf.beats[i].life;
        }
        if (faceDance != null) {
            faceDance.setCountdown(startGameNtf.seed);
            faceDance.setTextureIds(timings);
            faceDance.setStyleIndex(gameSession.getGameMode());
            // Seat 0 maps to team 0, and every other seat maps to team 1.
            faceDance.setTeamIndex(startGameNtf.selfSeat == 0 ? 0 : 1);
            filter.resumeManually();
        }
        // Always true, since the field is set where it is declared.
        if (linkMicParams != null) {
            PlayStationClient.getInstance().postNotifyServer("PS.IPC.ConnectLinkMic", GsonUtils.toJson(linkMicParams));
        }
        // Loading is ended by posting LoadingFinishTask after the game setup above.
        postSafely(new LoadingFinishTask(this));
    }

    final void showMicGuide() {
        // Acts only when the start params ask for mic help; the guide is anchored to the mic
        // button and added to fill the face container.
        if (gameSession.getStartParams().showMicHelp) {
            ImageView chatMicIcon = (ImageView) findViewById(R.id.bt_mic);
            userGuideView = new UserGuideView(this);
            // The vertical anchor is the real screen height minus 145 dp.
            userGuideView.showAnchored(chatMicIcon, ScreenMetrics.getRealHeight() - DisplayUtils.dipToPx(this, 145),
                    getResources().getColor(R.color.color9),
                    getResources().getString(R.string.link_mic_user_guide),
                    DisplayUtils.dipToPx(this, 14),
                    Color.WHITE, 0, 0, DisplayUtils.dipToPx(this, 5), 0, DisplayUtils.dipToPx(this, 13));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            userGuideView.setLayoutParams(params);
            RelativeLayout faceContainer = (RelativeLayout) findViewById(R.id.rl_face_container);
            faceContainer.addView(userGuideView);
        }
    }

    @Override
    public void onViewSizeChanged(int width, int height) {
        if (faceDance != null) {
            faceDance.setViewSize(width, height);
        }
    }

    @Override
    public void showCountdown(int winnerTeam) {
        // Combined with finishWithResult, a winner of -1, 0 or 1 sets gameResult to that same
        // value: 1 becomes 1 and then 1, and -1 becomes 2 and then -1. Any other value becomes 0,
        // which leaves gameResult unchanged.
        int result;
        switch (winnerTeam) {
        case -1:
            result = 2;
            break;
        case 0:
            result = 3;
            break;
        case 1:
            result = 1;
            break;
        default:
            result = 0;
            break;
        }
        finishWithResult(result);
    }

    @Override
    public void setStyle(int styleIndex) {
        // The work goes through runOnUiThread so that it can be called from any thread.
        runOnUiThread(() -> {
            if (signalContainer == null) {
                return;
            }
            // The value is capped at 999 for display. On Wi-Fi, 150 shows the weak icon; 1500
            // shows 999 with the bad icon. Below 100 counts as good.
            int delay = Math.min(999, styleIndex);
            int resId;
            boolean isWifi = NetworkUtils.isWifiConnected(FaceDanceActivity.this);
            if (isWifi) {
                if (delay < 100) {
                    resId = R.drawable.icon_signal_wifi_good;
                } else if (delay < 200) {
                    resId = R.drawable.icon_signal_wifi_weak;
                } else {
                    resId = R.drawable.icon_signal_wifi_bad;
                }
            } else {
                if (delay < 100) {
                    resId = R.drawable.icon_signal_net_good;
                } else if (delay < 200) {
                    resId = R.drawable.icon_signal_net_weak;
                } else {
                    resId = R.drawable.icon_signal_net_bad;
                }
            }
            // The container is made visible on the first update.
            if (!signalContainer.isShown()) {
                signalContainer.setVisibility(View.VISIBLE);
            }
            signalIconView.setBackgroundResource(resId);
            signalMessageView.setText(String.format(getString(R.string.signal_message), delay));
        });
    }

    /**
     * Room "r1" and game "g2" give "Network.LeaveReq.r1.g2"; an empty id is left out together with
     * its dot.
     */
    private String getLeaveReason() {
        StringBuilder builder = new StringBuilder();
        builder.append("Network.LeaveReq");
        if (!TextUtils.isEmpty(gameSession.getStartParams().roomId)) {
            builder.append(".")
                    .append(gameSession.getStartParams().roomId);
        }
        if (!TextUtils.isEmpty(gameSession.getStartParams().gameId)) {
            builder.append(".")
                    .append(gameSession.getStartParams().gameId);
        }
        return builder.toString();
    }

    void reportGameDuration(String event, boolean toBackground, long startTime) {
        long duration = System.currentTimeMillis() - startTime;
        // Skips reporting when startTime was never recorded (0) or when no time has passed.
        if (duration > 0 && startTime > 0) {
            HashMap<String, String> stats = new HashMap<>();
            stats.put("gameid", "10");
            stats.put("entrytime", String.valueOf(startTime));
            stats.put("duration", String.valueOf(duration));
            int type = toBackground ? 1 : 0;
            stats.put("type", String.valueOf(type));
            PlayStationClient.getInstance().reportStatisticsWithType(event, stats, Long.valueOf(duration).intValue());
        }
    }
}
