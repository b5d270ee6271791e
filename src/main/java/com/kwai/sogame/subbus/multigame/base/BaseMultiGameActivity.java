/*
 * Base screen for a six-seat multiplayer game room: it waits for a room push, sets the room up
 * once, keeps seat views, voice-chat wave animations and emoji effects in step with server pushes,
 * and handles leaving. Subclasses supply the layout, game id and presenter, and react to
 * heartbeats, message groups, typed text and room readiness. onCreate reads the intent, binds the
 * views and calls enterRoomFlow, which arms a 15-second timeout and, for launch type 0, sends a
 * match request. The MultiRoomChangeEvent handler accepts a room, runs initRoom once to cancel the
 * timeout, join voice and notify the presenter, and refreshes the seats on every accepted push.
 * mRoomInfo stays null until the first accepted push, so many handlers check it before use, and
 * leaving always goes through exitRoom.
 */
package com.kwai.sogame.subbus.multigame.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.clogic.PrefsHelper;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.debug.Preconditions;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.commonview.textview.DrawableCenterTextView;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.AppPushManager;
import com.kwai.sogame.combus.SoundVolumeManager;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.antispam.event.LockStatusEvent;
import com.kwai.sogame.combus.audio.SoundManager;
import com.kwai.sogame.combus.base.ActivityTracker;
import com.kwai.sogame.combus.event.InputTextFinishEvent;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.kwailink.event.KwaiLinkStateChangeEvent;
import com.kwai.sogame.combus.permission.PermissionActivity;
import com.kwai.sogame.combus.permission.PermissionChecker;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.ui.GameSoundVolumeAdjustView;
import com.kwai.sogame.combus.ui.InputTextActivity;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.view.AnimTextureView;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.data.MessageItem;
import com.kwai.sogame.subbus.chat.event.MessageGroup;
import com.kwai.sogame.subbus.game.data.MultiEmojiInfo;
import com.kwai.sogame.subbus.game.data.GameRoomHeartbeat;
import com.kwai.sogame.subbus.game.data.MultiRoomInfo;
import com.kwai.sogame.subbus.game.data.GameMultiUserStatus;
import com.kwai.sogame.subbus.game.data.UserStatusItem;
import com.kwai.sogame.subbus.game.data.MediaEngine;
import com.kwai.sogame.subbus.game.event.MultiEmojiEvent;
import com.kwai.sogame.subbus.game.event.GameMessageEvent;
import com.kwai.sogame.subbus.game.event.MultiRoomChangeEvent;
import com.kwai.sogame.subbus.game.ui.GameUserInfoView;
import com.kwai.sogame.subbus.game.ui.QuitConfirmDialog;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager;
import com.kwai.sogame.subbus.linkmic.mgr.SdkSpeakStatusChangeEvent;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseMultiGameActivity<T extends BaseMultiGameUserView> extends BaseFragmentActivity
        implements BaseMultiGameUserView.UserViewListener, MultiGameView {

    /**
     * Keeps dismissLoadingDialog from resetting mCancelLimit when handleIntent runs again from
     * onNewIntent.
     */
    protected boolean mLimitInitialized;
    /**
     * Loaded from the key_draw_sound preference in handleIntent, true by default; playSound stays
     * silent while it is false.
     */
    public boolean mDrawSoundEnabled;
    protected long mStartTimestamp;
    /**
     * Read from the key_launch_type intent extra, 0 when the extra is missing. With 0, this screen
     * sends the match request itself and cancels it if no room arrives in time.
     */
    protected int mLaunchType;

    /**
     * Set just before initRoom runs, so room setup runs once per intent; onNewIntent clears it
     * again.
     */
    protected boolean mRoomInitialized;
    /**
     * Set to 2 only once, in dismissLoadingDialog; startMatch refuses a non-first match once it is
     * zero or below.
     */
    protected int mCancelLimit;
    /**
     * Room currently held, replaced only by the MultiRoomChangeEvent handler. It is null until the
     * first accepted push.
     */
    protected MultiRoomInfo mRoomInfo;
    // 用户缓存
    protected Map<Long, UserProfile> mProfileCache = new HashMap<>();

    // 座位用户控件
    protected T mLeft3User;
    protected T mLeft2User;
    protected T mLeft1User;
    protected T mRight1User;
    protected T mRight2User;
    protected T mRight3User;

    /**
     * Seat index order is left 1, 2, 3, then right 1, 2, 3, so index i from the server's seat
     * array maps to mUserViews[i].
     */
    protected T[] mUserViews;

    /**
     * Draws the speaking waves and emoji effects; waves are keyed by user id, so they can be
     * removed when a seat empties.
     */
    protected AnimTextureView mTextureView;
    //顶部栏
    protected BaseImageView mTitleBackButton;
    protected BaseImageView mTitleSettingButton;
    protected BaseTextView mCountdownView;
    // 底部功能 按钮
    protected BaseImageView mKeyboardButton;
    protected DrawableCenterTextView mSpeakButton;
    protected BaseImageView mEmojiCryButton;
    protected BaseImageView mEmojiSmileButton;

    /**
     * Both emoji buttons send to the server and then show the same emoji locally at once; other
     * players' emojis arrive through MultiEmojiEvent instead.
     */
    private View.OnClickListener mClickListener = v -> {
        switch (v.getId()) {
            case R.id.img_multigame_title_back:
                onBackClick();
                break;
            case R.id.img_multigame_title_setting:
                onSettingClick();
                break;
            // Typed text comes back as an InputTextFinishEvent, whose handler passes non-empty
            // content to sendText.
            case R.id.img_multigame_keyboard:
                InputTextActivity.start(BaseMultiGameActivity.this, true, hashCode(), 60);
                break;
            case R.id.img_multigame_emoji_cry:
                // The null test that follows still guards the send and the local display, whatever
                // checkRoomValid does when its check fails.
                checkRoomValid();
                if (mRoomInfo != null) {
                    getGameController().sendEmoji(mRoomInfo.roomId, 2);
                    showEmojiOnSeat(AccountManager.getInstance().getUserId(), 2);
                }
                break;
            case R.id.img_multigame_emoji_smile:
                checkRoomValid();
                if (mRoomInfo != null) {
                    getGameController().sendEmoji(mRoomInfo.roomId, 1);
                    showEmojiOnSeat(AccountManager.getInstance().getUserId(), 1);
                }
                break;
            default:
                break;
        }
    };

    /**
     * Handles touch on the speak button only; it is attached in initActionButtons.
     */
    private View.OnTouchListener mTouchListener = new SpeakTouchListener(this);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InputTextFinishEvent event) {
        if (event == null || TextUtils.isEmpty(event.content)) {
            return;
        }
        sendText(event.content);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MultiEmojiEvent event) {
        if (event == null || event.info == null) {
            return;
        }
        applyRoomUpdate(event.info);
    }

    /**
     * Emojis pushed for another room are ignored. An emoji from a user with no seat is dropped
     * later, in showEmojiOnSeat.
     */
    private void applyRoomUpdate(MultiEmojiInfo d) {
        if (d == null || mRoomInfo == null) {
            return;
        }

        if (!TextUtils.equals(d.roomId, mRoomInfo.roomId)) {
            // 与当前房间无关，直接return
            return;
        }

        showEmojiOnSeat(d.from, d.emoji);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameMessageEvent event) {
        if (event == null) {
            return;
        }

        if (mRoomInfo != null) {
            // Only rooms on engine type three refresh the speaking waves on each game message;
            // other rooms refresh them on SdkSpeakStatusChangeEvent alone.
            if (MediaEngine.isEngineTypeThree(mRoomInfo.mediaEngine)) {
                refreshEmojiPositions();
            }
        }

        onHeartbeat(event.gameData, event.isFlagged(), event.message);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MultiRoomChangeEvent event) {
        // The sticky copy is removed first, so a room pushed before this screen registered is
        // handled once and not delivered again later.
        EventBusUtils.removeSticky(event);

        if (event == null || event.info == null) {
            return;
        }

        dismissLoading3();
        // Pushes for another game are dropped, though the loading state above is already
        // dismissed. getGameId must not return null here.
        if (event.info == null || !getGameId().equals(event.info.gameId)) {
            return;
        }

        // Once a room is held, only a newer version of the same roomId replaces it, unless setup is
        // pending, when another roomId is taken. Example: held version 5, so a push with 5 or lower
        // is dropped and 6 is applied.
        if (mRoomInfo != null && (mRoomInitialized || TextUtils.equals(mRoomInfo.roomId, event.info.roomId))) {
            if (!TextUtils.equals(mRoomInfo.roomId, event.info.roomId)
                    || mRoomInfo.serverTime >= event.info.serverTime) {
                return;
            }
        }

        Logger.info("BaseMultiGameActivity", "roomId = " + event.info.roomId);
        mRoomInfo = event.info;
        if (!mRoomInitialized && (mRoomInfo.roomStatus == 0
                || mRoomInfo.roomStatus == 1)) {
            // 进入了房间，可以开始设置界面了
            mRoomInitialized = true;
            initRoom();
        }

        // Seats are refreshed on every accepted push, even when the room status is not 0 or 1 and
        // setup has not run yet.
        updateSeats(mRoomInfo.roomStatus, mRoomInfo.statusArray);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KwaiLinkStateChangeEvent event) {
        // Only a disconnect shows a tip; a later reconnect changes nothing here.
        if (!KwaiLinkClientManager.getInstance().isConnected()) {
            showPersistentTip(R.string.offline_notification_content_link_disconnect);
        }
    }

    /**
     * POSTING delivers on the poster's thread, so onMessageGroup implementations may run off the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(MessageGroup event) {
        if (event == null || TextUtils.isEmpty(event.getKey()) || event.getItems() == null) {
            return;
        }

        onMessageGroup(event.key, event.getItems());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SdkSpeakStatusChangeEvent event) {
        refreshEmojiPositions();
    }

    /**
     * Walks all six seats and skips empty ones (user id 0). A speaking user gets a wave whose x is
     * the sum of getReadyDrawableId, getOfflineStyleId and 32dp, and whose y is the seat's top
     * plus 25dp; every other seated user has their wave removed.
     */
    private void refreshEmojiPositions() {
        for (T user : mUserViews) {
            if (user.getUserId() == 0) {
                continue;
            }
            if (LinkMicManager.getInstance().isSpeaking(user.getUserId())) {
                // 连麦中说话的用户显示动画
                mTextureView.addWave(
                        user.getReadyDrawableId() + user.getOfflineStyleId() + DisplayUtils.dpToPx(this, 32),
                        (int) user.getY() + DisplayUtils.dpToPx(this, 25),
                        DisplayUtils.dpToPx(this, 25),
                        user.getUserId());
            } else {
                mTextureView.removeWave(user.getUserId(), true);
            }
        }
    }

    /**
     * Leaves locally without a quit request to the server, then closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LockStatusEvent event) {
        exitRoom(false, true);
    }

    /**
     * Returns false so the base activity does not enable push for this screen.
     */
    @Override
    protected boolean isPushEnabled() {
        return false;
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract MultiGamePresenter getGameController();

    protected abstract String getGameId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 保持屏幕亮屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ActivityHelper.initWindow(this);
        ActivityHelper.setWindowFeature(BaseMultiGameActivity.this, true);
        // The layout must be set before handleIntent and initUserViews, since both reach views
        // through findViewById.
        setContentView(getLayoutId());
        // The intent is read before enterRoomFlow, which depends on the mLaunchType taken from it.
        handleIntent(getIntent());
        initUserViews(savedInstanceState);
        // 进入房间流程
        enterRoomFlow();

        SoundVolumeManager.savePlayingMusicState();
    }

    protected void initUserViews(Bundle isc) {
        mLeft1User = findViewById(R.id.left_1_user);
        mLeft2User = findViewById(R.id.left_2_user);
        mLeft3User = findViewById(R.id.left_3_user);
        mRight1User = findViewById(R.id.right_1_user);
        mRight2User = findViewById(R.id.right_2_user);
        mRight3User = findViewById(R.id.right_3_user);
        mLeft1User.setListener(this);
        mLeft2User.setListener(this);
        mLeft3User.setListener(this);
        mRight1User.setListener(this);
        mRight2User.setListener(this);
        mRight3User.setListener(this);
        // A generic T[] cannot be created directly, so the array takes the runtime class of the
        // left-1 view. Every other seat view must be that class or a subclass, or the stores below
        // throw ArrayStoreException.
        mUserViews = (T[]) Array.newInstance(mLeft1User.getClass(), 6);
        mUserViews[0] = mLeft1User;
        mUserViews[1] = mLeft2User;
        mUserViews[2] = mLeft3User;
        mUserViews[3] = mRight1User;
        mUserViews[4] = mRight2User;
        mUserViews[5] = mRight3User;

        mTextureView = findViewById(R.id.texture_multigame);

        initTitleBar();
        initActionButtons();
    }

    private void initActionButtons() {
        mKeyboardButton = findViewById(R.id.img_multigame_keyboard);
        mSpeakButton = findViewById(R.id.tv_speak);
        mEmojiCryButton = findViewById(R.id.img_multigame_emoji_cry);
        mEmojiSmileButton = findViewById(R.id.img_multigame_emoji_smile);
        mKeyboardButton.setEnabled(true);
        mSpeakButton.setEnabled(true);
        mKeyboardButton.setOnClickListener(mClickListener);
        mEmojiCryButton.setOnClickListener(mClickListener);
        mEmojiSmileButton.setOnClickListener(mClickListener);
        mSpeakButton.setOnTouchListener(mTouchListener);
    }

    private void initTitleBar() {
        mTitleBackButton = findViewById(R.id.img_multigame_title_back);
        mTitleSettingButton = findViewById(R.id.img_multigame_title_setting);
        mCountdownView = findViewById(R.id.txt_multigame_title_countdown);
        adjustCountdownMargin();
        mCountdownView.setTypeface(AppUtils.getDinMediumTypeface(this));
        mTitleSettingButton.setOnClickListener(mClickListener);
        mTitleBackButton.setOnClickListener(mClickListener);
    }

    private void adjustCountdownMargin() {
        // Used only when no WindowManager is available; otherwise the screen density replaces it.
        float dpi = 3.0f;
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager systemService = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (systemService != null) {
            systemService.getDefaultDisplay().getMetrics(metrics);
            dpi = metrics.density;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCountdownView.getLayoutParams();
        // Margin in pixels equals 12dp: for a density of 2.75 this gives (int) 33.0 = 33. The cast
        // above requires the countdown's parent to be a RelativeLayout.
        layoutParams.rightMargin = (int) (dpi * 12);
        mCountdownView.setLayoutParams(layoutParams);
    }


    protected void handleIntent(Intent intent) {
        if (intent != null) {
            mLaunchType = intent.getIntExtra("key_launch_type", 0);
        }

        // Re-read on each intent, so a preference change is picked up when a new intent arrives.
        mDrawSoundEnabled = PrefsHelper.getBoolean2("key_draw_sound", true);

        // Its only work is to set the cancel limit once; it does not touch any dialog.
        dismissLoadingDialog();
    }

    protected void enterRoomFlow() {
        if (mRoomInfo == null) {
            // 等待房间推送，15秒内未收到则退出界面
            setLoadingCancelable(false);
            // Message 1 goes to dispatchMessage after 15 seconds unless initRoom removes it first.
            // It is armed only while no room is held.
            sendMessageDelayedSafely(obtainMessageWhat(1), 15000L);
        }

        // Runs even when a room is already held, so each launch type 0 intent sends a new match
        // request.
        if (mLaunchType == 0) {
            getGameController().requestMatch(getGameId());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.debug("BaseMultiGameActivity", "onNewIntent");
        // Cleared on a new intent, so a room push after it can run setup again. Not in onCreate: the room
        // pushed before the screen opened (an accepted invite's) comes as a sticky event while the base
        // class registers, and is set up then.
        mRoomInitialized = false;
        handleIntent(intent);
        // 进入房间流程
        enterRoomFlow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while resumed; onPause removes the same registration with the same code
        // 1.
        AppPushManager.getInstance().registerActivity(this, 1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppPushManager.getInstance().unregisterActivity(this, 1);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When the activity comes back from stopped, the animation that onStop reset is paused
        // here.
        mTextureView.pauseAnimation();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mTextureView.resetAnimation();
    }

    @Override
    protected void onDestroy() {
        // Stopped before super.onDestroy, so a sound from playSound's fallback player does not go
        // on after the screen is gone.
        SoundManager.getInstance().getSoundPlayer().stop();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
                ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
                ViewGroup content = decorView.findViewById(android.R.id.content);
                GameSoundVolumeAdjustView volumeView = findVolumeView(content);
                // The volume overlay is created only on the first volume key press and is reused
                // after that; it sits in the content view with a 12dp top margin.
                if (volumeView == null) {
                    ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    ((FrameLayout.LayoutParams) params).topMargin = DisplayUtils.dpToPx(AppContext.getContext(), 12);
                    volumeView = new GameSoundVolumeAdjustView(this);
                    volumeView.setController(new SoundVolumeCallback(this, content));
                    content.addView(volumeView, params);
                }
                // Brought to the front each time, so views added later cannot cover it.
                volumeView.bringToFront();
                volumeView.onVolumeKey(keyCode);
                // Returning true consumes the volume keys, so super.onKeyDown never sees them.
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /* package */ GameSoundVolumeAdjustView findVolumeView(ViewGroup contentView) {
        // Searches from the last child, the one drawn on top, and returns the first overlay found;
        // null means none has been added yet.
        for (int i = contentView.getChildCount() - 1; i >= 0; i--) {
            View child = contentView.getChildAt(i);
            if (child instanceof GameSoundVolumeAdjustView) {
                return (GameSoundVolumeAdjustView) contentView.getChildAt(i);
            }
        }
        return null;
    }


    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        // The fragment at the top of the back stack, found by its entry name, gets the first
        // chance to consume back. Entries with an empty name, or back not consumed, fall through
        // to onBackClick.
        int index = fm.getBackStackEntryCount();
        if (index > 0) {
            String tag = fm.getBackStackEntryAt(index - 1).getName();
            if (!TextUtils.isEmpty(tag)) {
                Fragment fragment = fm.findFragmentByTag(tag);

                if (fragment != null && fragment instanceof BaseFragmentActivity.BackPressHandler) {
                    if (((BaseFragmentActivity.BackPressHandler) fragment).handleBackPress()) {
                        return;
                    }
                }
            }
        }
        onBackClick();
    }

    @Override
    public LifecycleTransformer lifecycleProvider() {
        // Streams bound with this transformer end when the activity is destroyed.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    protected void dispatchMessage(Message msg) {
        if (msg == null) {
            return;
        }
        switch (msg.what) {
            // Room wait timeout armed in enterRoomFlow. A match that this screen requested is
            // cancelled before the screen closes.
            case 1:
                Logger.error("BaseMultiGameActivity", "RoomPush wait timeout!");
                if (mLaunchType == 0) {
                    getGameController().cancelMatch(getGameId());
                }
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Same request code that initRoom passes to PermissionActivity when record permission
            // is missing.
            case 8009:
                if (RESULT_OK == resultCode) {
                    // -2 is the default when no data or no extra comes back; only a result of 0
                    // joins the voice channel.
                    int result = -2;
                    if (data != null) {
                        result = data.getIntExtra("extra_permission_key", -2);
                    }
                    if (0 == result) {
                        if (mRoomInfo != null) {
                            LinkMicManager.getInstance().joinChannel(mRoomInfo.roomId, mRoomInfo.linkMicId, mRoomInfo.mediaEngine);
                        }
                    } else {
                        Logger.warn("BaseMultiGameActivity", "record permission denied!");
                    }
                }
                break;
            default:
                break;
        }
    }

    // ================ MultiGameView ================

    @Override
    public void setLoading(boolean loading) {
        // true only logs; false means the match request failed and closes the screen.
        Logger.debug("onMatchResponse " + loading);
        if (!loading) {
            // 匹配请求失败
            Logger.error("BaseMultiGameActivity", "match req error!");
            finish();
        }
    }

    protected void dismissLoadingDialog() {
        // The guard keeps the limit at its first value of 2 when a later intent calls this again.
        if (!mLimitInitialized) {
            // 设定cancel次数
            mCancelLimit = 2;
            mLimitInitialized = true;
        }
    }

    private void initRoom() {
        Logger.debug("BaseMultiGameActivity", "initRoom  ----  roomId:" + mRoomInfo.roomId +
                "  linkmicId:" + mRoomInfo.linkMicId + "  roomStatus:" + mRoomInfo.roomStatus);

        // Cancels the 15-second wait timeout, since a room has now arrived.
        removeMessagesWhat(1);

        onRoomReady();

        // 玩家语音初始化
        if (PermissionChecker.hasRecordAudioPermission(this)) {
            // Without permission the join is deferred: onActivityResult joins once
            // PermissionActivity returns result 0.
            LinkMicManager.getInstance().joinChannel(mRoomInfo.roomId, mRoomInfo.linkMicId, mRoomInfo.mediaEngine);
        } else {
            PermissionActivity.start(this, "android.permission.RECORD_AUDIO", 8009);
        }

        // Runs whether the voice join happened now or was deferred.
        getGameController().enterRoom(getGameId(), mRoomInfo.roomId);
    }

    /**
     * 房间初始化完成
     */
    public abstract void onRoomReady();

    /**
     * 点击返回键
     */
    protected void onBackClick() {
        if (mRoomInfo != null) {
            // A room in status 2 asks for confirmation before quitting; other statuses quit at
            // once. With no room yet the screen just closes.
            if (mRoomInfo.roomStatus == 2) {
                QuitConfirmDialog.Builder builder = new QuitConfirmDialog.Builder(this);
                builder.setTitle(getString(R.string.quit_game_title))
                        .setContent(getString(R.string.quit_multi_game_msg))
                        .setQuitButton(getString(R.string.quit_multi_game_quit), v -> exitRoom(true, true))
                        .setCancelButton(getString(R.string.quit_game_continue), v -> {
                        })
                        .show();
            } else {
                exitRoom(true, true);
            }
        } else {
            finish();
        }
    }

    /**
     * 点击导航栏设置按钮
     */
    protected abstract void onSettingClick();

    /**
     * 退出房间
     *
     * @param needSvr 是否需要请求服务器
     * @param finish  是否finish游戏
     */
    protected void exitRoom(boolean needSvr, boolean finish) {
        if (getGameController() != null) {
            // The server is told only when asked and a room is held; the presenter's room is
            // cleared either way.
            if (mRoomInfo != null && needSvr) {
                getGameController().quitRoom(getGameId(), mRoomInfo.roomId);
            }
            getGameController().clearRoom();
        }
        // The voice channel is left on every exit, even when the screen stays open.
        LinkMicManager.getInstance().leaveChannel();

        if (finish) {
            finish();
        }
    }

    // ================ 响应服务器消息 ================

    public abstract void onHeartbeat(GameRoomHeartbeat heartbeat, boolean isTimeout, String roomKey);

    public abstract void onMessageGroup(String targetId, List<MessageItem> messages);

    public abstract void sendText(String content);

    protected void startMatch(boolean first) {
        // The first match always goes ahead; later ones are refused once mCancelLimit has reached
        // zero.
        if (mCancelLimit <= 0 && !first) {
            showPersistentTip(R.string.multigame_cancel_limit);
            return;
        }

        // mRoomInfo is dereferenced right after this check.
        checkRoomValid();
        getGameController().queryUserStatus(getGameId(), mRoomInfo.roomId, first);
    }

    protected void checkRoomValid() {
        // The check needs a held room for this screen's game with a non-empty roomId.
        Preconditions.checkState(mRoomInfo != null && getGameId().equals(mRoomInfo.gameId) && !TextUtils.isEmpty(mRoomInfo.roomId),
                "roomId is Empty!");
    }

    protected void playSound(String packageName) {
        // Plays only when game sounds are enabled and the tracker reports a current activity.
        if (mDrawSoundEnabled && ActivityTracker.getInstance(AppContext.getContext()).getCurrentActivity() != null) {
            Logger.verbose("BaseMultiGameActivity", "Playsound:" + packageName);
            // Playing through the voice channel comes first; the local player, scaled by the music
            // volume ratio, is used only when that returns false.
            if (!LinkMicManager.getInstance().playSoundInChannel(packageName)) {
                SoundManager.getInstance().getSoundPlayer().play(packageName, SoundVolumeManager.getMusicVolumeRatio());
            }
        }
    }

    protected int findSeatIndex(long userId) {
        if (mUserViews == null || mUserViews.length == 0) {
            return -1;
        }
        // Returns the first seat in left-then-right order whose user id matches, or -1 when none
        // does or the seat array is empty.
        for (int i = 0; i < mUserViews.length; i++) {
            if (mUserViews[i].getUserId() == userId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 显示emoji
     */
    private void showEmojiOnSeat(long userId, int emojiType) {
        // A user with no seat gives -1, so the emoji is not shown.
        int i = findSeatIndex(userId);
        if (mUserViews == null || i < 0) {
            return;
        }
        BaseMultiGameUserView multiGameUserView = mUserViews[i];
        // Emoji x is getOfflineStyleId plus 30dp plus getAvatarLayoutId, and y is the seat's top
        // plus 25dp, the same vertical offset the speaking waves use.
        mTextureView.addEmoji(
                multiGameUserView.getOfflineStyleId() + DisplayUtils.dpToPx(this, 30) + multiGameUserView.getAvatarLayoutId(),
                (int) multiGameUserView.getY() + DisplayUtils.dpToPx(this, 25),
                emojiType);
    }

    @Override
    public boolean isSeatEnabled() {
        // Returns false for every game in this base class; a subclass may override it.
        return false;
    }

    // ================ UserViewListener ================

    @Override
    public void onProfileClick(UserProfile profile) {
        GameUserInfoView dialog = new GameUserInfoView(this);

        // The card is added over the content view and stored as its tag as well.
        dialog.bindRelationProfile(profile, new UserInfoActionListener(this, profile));
        ((FrameLayout) findViewById(android.R.id.content)).addView(dialog);
        ((FrameLayout) findViewById(android.R.id.content)).setTag(dialog);

        Map<String, String> map = new HashMap<>();
        map.put("targetid", String.valueOf(profile.getUid()));

        // Only game ids 70 and 84 report a statistic, and 84 adds its game id; other games report
        // nothing.
        if ("70".equals(getGameId())) {
            StatisticsReporter.reportEvent("SMALL_PROFILE_CLICK", map);
        } else if ("84".equals(getGameId())) {
            map.put("game_id", getGameId());
            StatisticsReporter.reportEvent("PROFILE_GET_CLIENT", map);
        }

    }

    @Override
    public void onUserChanged(BaseMultiGameUserView view, long newId) {
        // Acts only on the new id; the view argument is not used here.
        getGameController().kickUser(newId);
    }

    @Override
    public void onUserCleared(long clearedId) {
        // Needs a held room, so no wave is removed before the first room push.
        if (mTextureView != null && mRoomInfo != null) {
            mTextureView.removeWave(clearedId, false);
        }
    }

    @Override
    public void showUserInfo(UserProfile profile) {
        Logger.debug("onFetchProfile");
        if (profile != null) {
            // A later profile for the same uid replaces the cached one.
            mProfileCache.put(profile.getUid(), profile);
            if (mUserViews != null && mUserViews.length > 0) {
                for (BaseMultiGameUserView baseUser : mUserViews) {
                    if (baseUser == null) {
                        continue;
                    }
                    if (baseUser.getUserId() == profile.getUid()) {
                        // The view's tag is cleared before the new profile is set on every seat
                        // with that uid.
                        baseUser.setTag(null);
                        baseUser.setProfile(profile);
                    }
                }
            }
        }
    }

    /**
     * 更新用户数据
     */
    public void updateSeats(int status, SparseArray<GameMultiUserStatus> infos) {
        if (infos != null && mUserViews != null) {
            // Seats 0 to 5 are always walked; SparseArray.get gives null for a missing index,
            // which counts as an empty seat.
            for (int i = 0; i < 6; i++) {
                GameMultiUserStatus u = infos.get(i);
                if (u == null) {
                    // closed or no user
                    if (mUserViews[i].getUserId() > 0) {
                        mTextureView.removeWave(mUserViews[i].getUserId(), true);
                    }
                    // A seated user's wave is removed before the seat resets, since reset clears
                    // the id the wave is keyed by.
                    mUserViews[i].reset();
                } else {
                    // The server's seat status is wrapped in a UserStatusItem, so heartbeat
                    // updates and room pushes fill seats through the same call.
                    mUserViews[i].setBasicUserInfo(i, status, new UserStatusItem(u));
                }
            }
        }
    }


    /**
     * Same as updateSeats, for the seat states that a room heartbeat carries.
     */
    public void updateUserSeats(int status, SparseArray<UserStatusItem> items) {
        // Same rules as updateSeats: fixed indices 0 to 5, a missing entry clears the seat and
        // removes its user's wave first.
        if (items != null && mUserViews != null) {
            for (int i = 0; i < 6; i++) {
                UserStatusItem item = items.get(i);
                if (item == null) {
                    if (mUserViews[i].getUserId() > 0) {
                        mTextureView.removeWave(mUserViews[i].getUserId(), true);
                    }
                    mUserViews[i].reset();
                } else {
                    mUserViews[i].setBasicUserInfo(i, status, item);
                }
            }
        }
    }
}
