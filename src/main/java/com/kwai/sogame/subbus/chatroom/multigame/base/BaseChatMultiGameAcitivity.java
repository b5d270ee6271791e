/*
 * Runs the screen shared by multi-player chat-room games: six seat views, a mic and speaker
 * toolbar, emoji and text input, an onlooker list, guide bubbles and a countdown in the title. The
 * intent supplies the room id, and room snapshots arriving as ChatRoomMessageEvent then rebuild
 * the member and onlooker lists, fill the seats through updateSeats and pass the data to the
 * subclass. ChatRoomSettingEvent carries game info and raw extra bytes instead. Both kinds of
 * event share lastEventVersion, so only a strictly newer snapshot is applied. Subclasses supply
 * the layout, presenter, game id, settings panel and the handlers for room data, messages, raw
 * bytes and sent text.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.LongSparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.clogic.PrefsHelper;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.commonview.textview.DrawableCenterTextView;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.AppPushManager;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.antispam.event.LockStatusEvent;
import com.kwai.sogame.combus.base.ActivityTracker;
import com.kwai.sogame.combus.event.InputTextFinishEvent;
import com.kwai.sogame.combus.event.UserGuideEvent;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.kwailink.event.KwaiLinkStateChangeEvent;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.ui.GameSoundVolumeAdjustView;
import com.kwai.sogame.combus.ui.InputTextActivity;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.view.AnimTextureView;
import com.kwai.sogame.combus.ui.view.UserGuideView;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.chatroom.ChatRoomDrawGuessOnlookersFragment;
import com.kwai.sogame.subbus.chatroom.ChatRoomInviteFragment;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomGameInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomMemberData;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomMessage;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomMessageData2;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomUserStatus;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomBooleanEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomKeyValueEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomMemberDataEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomMessageEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomSettingEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomStringEvent;
import com.kwai.sogame.subbus.game.data.MediaEngine;
import com.kwai.sogame.subbus.game.ui.GameUserInfoView;
import com.kwai.sogame.subbus.game.ui.QuitConfirmDialog;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicBootstrap;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * T is the seat view class; all six seat ids in the subclass layout must inflate to it, because
 * the seat array is created from the runtime class of the first seat. The activity listens to its
 * own seats and to dismissal of the speaker guide.
 */
public abstract class BaseChatMultiGameAcitivity<T extends BaseChatMultiGameUserView> extends BaseFragmentActivity implements UserGuideView.OnDismissListener, BaseChatMultiGameUserView.OnSeatActionListener, BaseGameView {
    private final static String TAG = "BaseChatMultiGameAcitivity";
    protected RelativeLayout globalLayout;
    /**
     * Seats in layout order: the three left seats top to bottom, then the three right ones;
     * seatUsers holds them at indices 0 to 5 in this order.
     */
    protected T left1User, left2User, left3User, right1User, right2User, right3User;
    protected T[] seatUsers;
    protected AnimTextureView animTextureView;
    protected UserGuideView speakerGuide, micGuide;

    //一些静态view
    protected BaseImageView keyboardButton, voiceButton, microButton, emojiCryButton, emojiSmileButton, shareButton,
            backButton, settingButton;
    protected BaseTextView countdownText;
    protected DrawableCenterTextView onlookerButton;
    /**
     * micOn mirrors the link-mic state for the current user and picks the mic icon; voiceOn starts
     * true on each intent and picks the speaker icon.
     */
    protected boolean micOn, voiceOn;

    protected String roomId;
    /**
     * Highest version applied so far, compared against seqId of message events and version of
     * setting events; a lower or equal value drops the event.
     */
    protected long lastEventVersion;
    protected String linkMicId;
    /**
     * memberIds lists every user in the latest snapshot, seated or not; onlookerIds is the subset
     * with no seat. Both are created in handleIntent.
     */
    protected List<Long> memberIds;
    protected List<Long> onlookerIds;
    /**
     * Once set by checkSelfOnlooker it is not cleared anywhere in this class; it hides the emoji
     * and mic buttons and makes back leave without confirmation.
     */
    protected boolean isOnlooker;
    public boolean drawSoundEnabled;
    protected boolean hasPendingState;
    protected ChatRoomGameInfo roomInfo;
    protected Runnable countdownRunnable;
    /**
     * Seconds left, decremented once per tick by countdownRunnable and shown in countdownText.
     */
    protected int countdownSeconds;
    /**
     * Start of the current mic-open period in milliseconds, used for the duration reported when
     * the mic is closed.
     */
    protected long micStartTime;
    /**
     * Profiles by user id, filled by onProfileLoaded and read by onSeatChanged so a returning seat
     * user is bound without a new load; nothing here removes entries.
     */
    protected LongSparseArray<UserProfile> profileCache = new LongSparseArray<>();
    /**
     * Limits showGuides to the first applied room snapshot of each intent.
     */
    protected boolean hasShownGuide;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InputTextFinishEvent event) {
        // Text typed in InputTextActivity, opened by the keyboard button, comes back here; empty
        // text is not sent.
        if (event == null || TextUtils.isEmpty(event.content)) {
            return;
        }
        sendText(event.content);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatRoomMemberDataEvent event) {
        if (event == null || event.value == null) {
            return;
        }
        onMemberData(event.value);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatRoomMessageEvent event) {
        if (event == null || event.value == null) {
            return;
        }
        // Snapshots without room details or for another room are dropped before the version check,
        // so they never move lastEventVersion.
        if (event.value.detailInfo == null) {
            Logger.e(TAG, "data does not have roomDetailInfo");
            return;
        }
        if (!TextUtils.equals(roomId, event.value.detailInfo.roomId)) {
            Logger.e(TAG, "RoomInfo is null or event is not this room");
            return;
        }
        //比较version
        if (lastEventVersion < event.value.detailInfo.seqId) {
            lastEventVersion = event.value.detailInfo.seqId;
            if (event.value.detailInfo.gameInfo != null) {
                // Any status other than 2 closes the voice channel and finishes; status 2 restarts
                // the countdown from the server's leftSeconds.
                if (event.value.detailInfo.gameInfo.gameStatus != 2) {
                    //游戏状态变成非游戏中， 出错
                    stopCountdown();
                    closeVoiceChannel();
                    finish();
                    return;
                } else {
                    startCountdown(event.value.detailInfo.gameInfo.leftSeconds);
                }
            }
            // The lists are rebuilt from scratch each time, so a user absent from this snapshot
            // disappears from both.
            memberIds.clear();
            onlookerIds.clear();
            //根据event响应内容 更新内容
            for (ChatRoomUserStatus status : event.value.detailInfo.users) {
                if (status != null) {
                    memberIds.add(status.uid);
                    // The seat check runs before updateSeats below, so it uses the seats as they
                    // stood before this snapshot; a user with no seat counts as an onlooker, and
                    // checkSelfOnlooker switches this user to onlooker mode if they are one.
                    if (findSeatIndex(status.uid) == -1) {
                        onlookerIds.add(status.uid);
                        checkSelfOnlooker();
                    }
                    // The button shows the onlooker count; e.g. three seated users and two without
                    // seats give 2.
                    onlookerButton.setCenterText(getResources().getString(R.string.chatroom_multigame_onlooker, onlookerIds.size()));
                }
            }

            // A snapshot without game info passes null, which updateSeats ignores, leaving the
            // seats unchanged.
            updateSeats(event.value.detailInfo.gameInfo != null ? event.value.detailInfo.gameInfo.position : null);
            if (MediaEngine.isEngineTypeThree(event.value.detailInfo.mediaEngineType)) {
                // With media engine type three the speaking waves are refreshed at once by calling
                // the LinkMicBootstrap handler directly, without going through the event bus.
                onEvent(new LinkMicBootstrap());
            }
            // The subclass sees the snapshot only after the lists and seats are updated.
            onRoomUpdated(event.value);

            if (!hasShownGuide) {
                showGuides();
                hasShownGuide = true;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatRoomSettingEvent event){
        // Dropped when the game id or room differs or the version is not newer; getGameId() is
        // called on the subclass, so it must not return null here.
        if (event == null || event.value == null || event.value.gameInfo == null || !getGameId().equals(event.value.gameInfo.gameId) ||
                !TextUtils.equals(roomId, event.value.roomId) || lastEventVersion >= event.value.version) {
            return;
        }

        // The version is advanced only for status 2, so a setting event in any other status leaves
        // lastEventVersion as it was and a later event with the same version can still be applied.
        if (event.value.gameInfo.gameStatus==2){
            lastEventVersion = event.value.version;
            roomInfo = event.value.gameInfo;
            startCountdown(event.value.gameInfo.leftSeconds);
            handleRawData(event.value.extra);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KwaiLinkStateChangeEvent event) {
        // Only a lost connection shows the tip; reconnecting does not hide it here.
        if (!KwaiLinkClientManager.getInstance().isConnected()) {
            showPersistentTip(R.string.offline_notification_content_link_disconnect);
        }
    }

    /**
     * Each new message of this room (posted by the chat room as key = room id) goes into the
     * game's message list. POSTING runs on the poster's thread; the list view is refreshed
     * through a posted task.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ChatRoomKeyValueEvent event) {
        if (event == null || event.getValue() == null || !TextUtils.equals(event.getKey(), roomId)) {
            return;
        }
        onRoomStatus(event.getValue());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LinkMicBootstrap event) {
        // Walks every seat; a seat whose user has a volume above zero gets a wave at its position,
        // and every other seat has its wave removed.
        for (BaseChatMultiGameUserView seatUser : seatUsers) {
            long userId = seatUser.getUserId();
            boolean isMe = AccountManager.getInstance().isUserId(userId);
            if (LinkMicManager.getInstance().getVolume(userId) > 0f){
                animTextureView.addWave(seatUser.getNameViewId()+ DisplayUtils.dip2px(this,32f) +seatUser.getIndexViewId(),
                            (int) seatUser.getY() + DisplayUtils.dip2px(this,25f),DisplayUtils.dip2px(this,25f),userId);
                // The current user's speaking also animates over the mic button, under its own
                // wave id.
                if (isMe){
                    // fixed wave id for the mic button
                    animTextureView.addWave((int) microButton.getX()+microButton.getWidth()/2 - 5,(int) microButton.getY() + microButton.getHeight()/2,
                            DisplayUtils.dip2px(this,15f),95763);
                }
            }else {
                animTextureView.removeWave(userId, true);
                if (isMe){
                    animTextureView.removeWave(95763,true);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LockStatusEvent event) {
        // A lock status leaves the room with the lock flag set, without the quit dialog.
        leaveRoom(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatRoomStringEvent event) {
        // Finishes without posting ChatRoomBooleanEvent, unlike leaveRoom.
        stopCountdown();
        finish();
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected boolean isPushEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are set before setContentView, keeping the screen on during play.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ActivityHelper.setupWindow(this);
        ActivityHelper.configureWindow(this, true);
        setContentView(getLayoutId());
        // handleIntent runs before initViews so that micOn and voiceOn are known when onChangeWord
        // picks the button icons.
        handleIntent(getIntent());

        initViews(savedInstanceState);
    }

    protected void initViews(Bundle savedInstanceState) {
        globalLayout = (RelativeLayout) findViewById(R.id.rl_multigame_global);
        left1User = (T) findViewById(R.id.left_1_user);
        left2User = (T) findViewById(R.id.left_2_user);
        left3User = (T) findViewById(R.id.left_3_user);
        right1User = (T) findViewById(R.id.right_1_user);
        right2User = (T) findViewById(R.id.right_2_user);
        right3User = (T) findViewById(R.id.right_3_user);

        left1User.setListener(this);
        left2User.setListener(this);
        left3User.setListener(this);
        right1User.setListener(this);
        right2User.setListener(this);
        right3User.setListener(this);

        // Array.newInstance creates an array of the real seat class, which lets the cast to T[]
        // hold; a seat of an unrelated class would fail with ArrayStoreException on assignment.
        seatUsers = (T[]) Array.newInstance(left1User.getClass(), 6);
        seatUsers[0] = left1User;
        seatUsers[1] = left2User;
        seatUsers[2] = left3User;
        seatUsers[3] = right1User;
        seatUsers[4] = right2User;
        seatUsers[5] = right3User;

        animTextureView = (AnimTextureView) findViewById(R.id.texture_multigame);
        initTitleBar();
        // Binds the bottom toolbar buttons and sets the mic and speaker icons from the current
        // state.
        onChangeWord();
    }

    private void onChangeWord(){
        keyboardButton = (BaseImageView) findViewById(R.id.img_multigame_keyboard);
        emojiCryButton = (BaseImageView) findViewById(R.id.img_multigame_emoji_cry);
        emojiSmileButton = (BaseImageView) findViewById(R.id.img_multigame_emoji_smile);
        shareButton = (BaseImageView) findViewById(R.id.img_multigame_share);
        microButton = (BaseImageView) findViewById(R.id.img_multigame_micro);
        voiceButton = (BaseImageView) findViewById(R.id.img_multigame_voice);

        // Only the keyboard is enabled explicitly; the other buttons keep their layout state.
        keyboardButton.setEnabled(true);
        microButton.setImageResource(micOn ? R.drawable.draw_mes_micro_open : R.drawable.draw_mes_micro_close);
        voiceButton.setImageResource(voiceOn ? R.drawable.draw_mes_voice_open : R.drawable.draw_mes_voice_close);

        keyboardButton.setOnClickListener(clickListener);
        emojiCryButton.setOnClickListener(clickListener);
        emojiSmileButton.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);
        microButton.setOnClickListener(clickListener);
        voiceButton.setOnClickListener(clickListener);
    }

    private void initTitleBar() {
        backButton = (BaseImageView) findViewById(R.id.img_multigame_title_back);
        settingButton = (BaseImageView) findViewById(R.id.img_multigame_title_setting);
        countdownText = (BaseTextView) findViewById(R.id.txt_multigame_title_countdown);
        onlookerButton = (DrawableCenterTextView) findViewById(R.id.txt_multigame_chat_onlooker);

        adjustCountdownMargin();

        onlookerButton.setText(R.string.chatroom_multigame_onlooker_init);
        countdownText.setTypeface(AppUtils.getDinMediumTypeface(this));
        settingButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        onlookerButton.setOnClickListener(clickListener);
    }

    private void adjustCountdownMargin() {
        DisplayMetrics metrics = new DisplayMetrics();
        // Fallback density when no WindowManager is available.
        float density = 3.0f;
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(metrics);
            density = metrics.density;
        }
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) countdownText.getLayoutParams();
        // A 12 dp right margin converted by hand; e.g. density 2.0 gives 24 px.
        rlp.rightMargin = (int) (12 * density);
        countdownText.setLayoutParams(rlp);
    }

    protected void handleIntent(Intent intent) {
        // Without both extras the activity finishes, but the shared fields below are still reset.
        if (intent == null || !intent.hasExtra("bundle_key_roomid") || !intent.hasExtra("bundle_key_linkmicid")) {
            Logger.e(TAG, "empty room id or linkmicid");
            finish();
        } else {
            roomId = intent.getStringExtra("bundle_key_roomid");
            linkMicId = intent.getStringExtra("bundle_key_linkmicid");
            // Fresh lists on each intent; lastEventVersion is not reset, so a new intent still
            // ignores snapshots no newer than the last one applied.
            memberIds = new ArrayList<>();
            onlookerIds = new ArrayList<>();
        }
        hasPendingState = false;
        // Game sounds default to on when the preference has never been written.
        drawSoundEnabled = PrefsHelper.getBoolean2("key_draw_sound", true);
        micOn = LinkMicManager.getInstance().isMicOn(AccountManager.getInstance().getUserId());
        voiceOn = true;
        hasShownGuide = false;
        // Counts the mic-open time from entry, so the first close reports time since the screen
        // opened.
        micStartTime = System.currentTimeMillis();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (Logger.isDebugEnabled()) {
            Logger.debug(TAG, "onNewIntent");
        }
        // A new intent restarts the room state and allows the guides again.
        handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers with the push manager only while in the foreground, and removes itself in
        // onPause.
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
        animTextureView.pauseAnimation();
    }

    @Override
    protected void onStop() {
        super.onStop();
        animTextureView.resetAnimation();
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Only the top back-stack entry is asked; its name must equal the fragment's tag for it to
        // be found.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1);
            String tagName = entry.getName();
            if (!TextUtils.isEmpty(tagName)) {
                Fragment fragment = fragmentManager.findFragmentByTag(tagName);
                if (fragment != null && fragment instanceof BackPressHandler) {
                    // A fragment implementing BackPressHandler that returns true consumes back;
                    // otherwise back always goes to the quit flow rather than simply finishing.
                    if (((BackPressHandler) fragment).handleBackPress()) {
                        return;
                    }
                }
            }
        }
        showQuitDialog();
    }

    @Override
    public LifecycleTransformer provideLifecycle() {
        // Rx streams bound through this transformer end when the activity is destroyed.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts UserGuideEvent for any guide still showing so it is taken down with the activity.
        releaseMicGuide();
        releaseSpeakerGuide();

    }

    private View.OnClickListener clickListener = view -> {
        switch (view.getId()) {
            case R.id.img_multigame_keyboard://键盘
                // Opens text input keyed by this activity's hash code; the result returns as
                // InputTextFinishEvent.
                InputTextActivity.start(BaseChatMultiGameAcitivity.this, true, hashCode(), 60);
                break;
            case R.id.img_multigame_emoji_cry:
                // The emoji is sent to the room and shown over the user's own seat at once; cry
                // uses type 2 and smile type 1, the same values onMemberData receives for other
                // members.
                getPresenter().sendEmoji(roomId, 2);
                showSeatEmoji(AccountManager.getInstance().getUserId(), 2);
                break;
            case R.id.img_multigame_emoji_smile:
                getPresenter().sendEmoji(roomId, 1);
                showSeatEmoji(AccountManager.getInstance().getUserId(), 1);
                break;
            case R.id.img_multigame_share:
                // Seats stop taking taps while the invite panel is open; onPanelDismissed turns
                // them back on.
                pauseSeats();
                ChatRoomInviteFragment.show(this, roomId, getGameId(), memberIds);
                break;
            case R.id.img_multigame_micro:
                // Tapping the mic removes its guide for good in this activity.
                releaseMicGuide();
                micOn = !micOn;
                microButton.setImageResource(micOn ? R.drawable.draw_mes_micro_open : R.drawable.draw_mes_micro_close);
                if (micOn) {
                    LinkMicManager.getInstance().openMic();
                    LinkMicManager.getInstance().setMicOpen(true);
                    micStartTime = System.currentTimeMillis();
                } else {
                    LinkMicManager.getInstance().closeMic();
                    LinkMicManager.getInstance().setMicOpen(false);
                    // Reports how long the mic stayed open in milliseconds; e.g. opened at 1000
                    // and closed at 6000 gives "5000".
                    long duration = System.currentTimeMillis() - micStartTime;
                    Map<String,String> param = new HashMap<>();
                    param.put("duration",String.valueOf(duration));
                    param.put("roomid",roomId);
                    param.put("gameid",getGameId());
                    StatisticsReporter.report("PRESS_TALKING",param);
                }
                break;
            case R.id.img_multigame_voice:
                // Tapping the speaker removes the speaker guide.
                releaseSpeakerGuide();
                voiceOn = !voiceOn;
                voiceButton.setImageResource(voiceOn ? R.drawable.draw_mes_voice_open : R.drawable.draw_mes_voice_close);
                if (voiceOn) {
                    LinkMicManager.getInstance().stopAllMic();
                } else {
                    LinkMicManager.getInstance().stopVoiceEngine();
                }
                break;
            case R.id.img_multigame_title_back:
                showQuitDialog();
                break;
            case R.id.txt_multigame_chat_onlooker:
                showOnlookers();
                break;
            case R.id.img_multigame_title_setting:
                showSettings();
                break;
        }
    };

    protected void showQuitDialog() {
        // Players confirm before leaving; onlookers leave at once, and cancel does nothing.
        if (!isOnlooker ) {
            new QuitConfirmDialog.Builder(this)
                    .setTitle(getString(R.string.quit_game_title))
                    .setContent(getString(R.string.quit_multi_game_msg))
                    .setQuitButton(getString(R.string.quit_multi_game_quit), (view -> {
                        leaveRoom(false);
                    }))
                    .setCancelButton(getString(R.string.quit_game_continue), view -> {})
                    .show();
        } else {
            leaveRoom(false);
        }
    }

    protected void showOnlookers() {
        pauseSeats();
        ChatRoomDrawGuessOnlookersFragment.show(this, onlookerIds);
    }

    protected void closeVoiceChannel() {
        // Stops every mic stream through LinkMicManager.
        LinkMicManager.getInstance().stopAllMic();
    }

    protected void showGuides() {
        // The speaker guide comes first; the mic guide follows when it is dismissed or when the
        // speaker guide has already been shown.
        showSpeakerGuide();
    }

    protected void showSpeakerGuide() {
        // The preference makes each guide appear once per install; it is written only after the
        // view is added, so a finishing activity shows nothing and still leaves the guide pending.
        if (!PrefsHelper.getBoolean2("pref_key_has_shown_speaker_guide", false)) {
            speakerGuide = new UserGuideView(this);
            if (!this.isFinishing()) {
                speakerGuide.show(getResources().getColor(R.color.red_ff006e),
                        getResources().getString(R.string.chatroom_multigame_speaker_guide), DisplayUtils.dip2px(this, 14f),
                        getResources().getColor(R.color.white), 1,
                        0,0,0, DisplayUtils.dip2px(this, 13f),
                        DisplayUtils.dip2px(this,55f),0);

                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rlp.addRule(RelativeLayout.ABOVE, R.id.img_multigame_voice);
                rlp.leftMargin = DisplayUtils.dip2px(this, 73f);
                speakerGuide.setLayoutParams(rlp);

                // Only the speaker guide has a dismiss listener, which chains into showMicGuide
                // through onDismiss.
                speakerGuide.setOnDismissListener(this);
                globalLayout.addView(speakerGuide);
                PrefsHelper.putBoolean2("pref_key_has_shown_speaker_guide", true);
            }
        } else {
            showMicGuide();
        }
    }

    protected void showMicGuide() {
        // Onlookers never get the mic guide, since their mic button is hidden.
        if (!PrefsHelper.getBoolean2("pref_key_has_shown_micro_guide", false) && !isOnlooker) {
            micGuide = new UserGuideView(this);
            if (!this.isFinishing()) {
                micGuide.show(getResources().getColor(R.color.red_ff006e),
                        getResources().getString(R.string.chatroom_multigame_micro_guide), DisplayUtils.dip2px(this, 14f),
                        getResources().getColor(R.color.white), 1,
                        0,0,0, DisplayUtils.dip2px(this, 13f),
                        DisplayUtils.dip2px(this,55f),0);

                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rlp.addRule(RelativeLayout.ABOVE, R.id.img_multigame_voice);
                rlp.leftMargin = DisplayUtils.dip2px(this, 120f);
                micGuide.setLayoutParams(rlp);

                globalLayout.addView(micGuide);
                PrefsHelper.putBoolean2("pref_key_has_shown_micro_guide", true);
            }
        }
    }

    @Override
    public void onDismiss(boolean dismissByClick) {
        showMicGuide();
    }

    protected void releaseSpeakerGuide() {
        if (speakerGuide != null) {
            // The guide is handed to whoever removes it through the bus, then the reference is
            // dropped so it is not posted twice.
            EventBusUtils.post(new UserGuideEvent(speakerGuide));
            speakerGuide = null;
        }
    }

    protected void releaseMicGuide() {
        if (micGuide != null) {
            EventBusUtils.post(new UserGuideEvent(micGuide));
            micGuide = null;
        }
    }

    protected void checkSelfOnlooker() {
        if (!isOnlooker) {
            long userId = AccountManager.getInstance().getUserId();
            boolean isOnlooker2 = false;
            if (!onlookerIds.isEmpty()) {
                for (Long aLong : onlookerIds) {
                    // The onlooker id is unboxed for the comparison with the current user's id.
                    if (aLong == userId) {
                        isOnlooker2 = true;
                        break;
                    }
                }
            }
            if (isOnlooker2) {
                isOnlooker = true;
                enterOnlookerMode();
            }
        }
    }

    protected void enterOnlookerMode() {
        // Onlookers cannot send emoji or speak, and their mic is closed on entering the mode.
        emojiSmileButton.setVisibility(View.GONE);
        emojiCryButton.setVisibility(View.GONE);
        microButton.setVisibility(View.GONE);
        LinkMicManager.getInstance().closeMic();
        LinkMicManager.getInstance().setMicOpen(false);
    }

    protected void pauseSeats(){
        // Guards against a call before initViews has built the seats.
        if (seatUsers!=null){
            for (T seatUser : seatUsers) {
                seatUser.setPaused(true);
            }
        }
    }

    /**
     * Called by the invite and onlooker panels when they close: the seats paused by pauseSeats()
     * take taps again.
     */
    public void onPanelDismissed() {
        if (seatUsers != null) {
            for (T seatUser : seatUsers) {
                seatUser.setPaused(false);
            }
        }
    }

    protected void leaveRoom(boolean isLockGame) {
        // Tells the chat room that the user is leaving, with the lock flag, before the screen
        // closes.
        EventBusUtils.post(new ChatRoomBooleanEvent(isLockGame));
        stopCountdown();
        finish();
    }

    protected void playSound(String sound) {
        // Sound plays only when enabled in preferences and some activity of the app is on top.
        if (drawSoundEnabled && ActivityTracker.getInstance(AppContext.getContext()).getTopActivity() != null) {
            if (Logger.isDebugEnabled()) {
                Logger.debug(TAG, "Playsound:" + sound);
            }
            onTipChanged(sound);
        }
    }

    private static final void onTipChanged(String tip) {
        // Playback runs on the short-task thread pool, off the main thread.
        ThreadPools.executeShort(new PlaySoundTask(tip));
    }

    private void onMemberData(ChatRoomMemberData data) {
        // Emoji from other members apply only to this room.
        if (data == null || !TextUtils.equals(data.roomId, roomId)) {
            return;
        }
        showSeatEmoji(data.userId, data.emojiType);
    }

    /**
     * Returns the first seat whose user id matches, or -1 when there is none or the seats are not
     * built.
     */
    protected int findSeatIndex(long userId) {
        if (seatUsers != null && seatUsers.length != 0) {
            for (int i = 0; i < seatUsers.length; i++) {
                if (seatUsers[i].getUserId() == userId) {
                    return i;
                }
            }
        }
        return -1;
    }

    private void showSeatEmoji(long uid, int index) {
        int seatIndex = findSeatIndex(uid);
        // Users without a seat, such as onlookers, get no emoji animation.
        if (seatUsers != null && seatIndex >= 0) {
            BaseChatMultiGameUserView seatUser = (BaseChatMultiGameUserView) seatUsers[seatIndex];
            animTextureView.addEmoji(seatUser.getNameViewId()+DisplayUtils.dip2px(this,30f) +seatUser.getLayoutId(),(int)seatUser.getY()+DisplayUtils.dip2px(this,25f),index);
        }
    }

    protected void startCountdown(final int seconds) {
        // Any running countdown is cancelled first, so only one runnable ticks at a time.
        stopCountdown();
        countdownSeconds = seconds;
        countdownRunnable = () -> {
            // Each tick decrements before showing; e.g. seconds = 3 shows 2, 1 and 0 one second
            // apart, then the tick at -1 stops rescheduling, and the starting value itself is
            // never shown.
            countdownSeconds--;
            if (countdownSeconds >= 0) {
                countdownText.setText(String.valueOf(countdownSeconds));
                postDelayedSafely(countdownRunnable, 1000L);
            }
        };
        postDelayedSafely(countdownRunnable, 1000L);
    }

    protected void stopCountdown() {
        if (countdownRunnable != null) {
            // Removing the posted runnable stops the chain; countdownRunnable is kept, so calling
            // again is harmless.
            removeCallbackSafely(countdownRunnable);
        }
    }

    @Override
    public void onUserClick(UserProfile userProfile) {
        // The profile card is added on top of the content frame and stored as its tag.
        GameUserInfoView userInfoView = new GameUserInfoView(this);
        userInfoView.bindRelationProfile(userProfile, new ProfileActionHandler(this, userProfile));
        FrameLayout contentView = (FrameLayout) findViewById(android.R.id.content);
        contentView.addView(userInfoView);
        contentView.setTag(userInfoView);
        Map<String,String> param = new HashMap<>();
        param.put("targetid",String.valueOf(userProfile.getUid()));
        // Only game ids "70" and "84" report a profile click, each under its own event name, and
        // only "84" adds the game id.
        if ("70".equals(getGameId())){
            StatisticsReporter.report("SMALL_PROFILE_CLICK",param);
        } else if ("84".equals(getGameId())){
            param.put("game_id",getGameId());
            StatisticsReporter.report("PROFILE_GET_CLIENT",param);
        }

    }

    @Override
    public void onSeatChanged(BaseChatMultiGameUserView seat, long userId) {
        // the user's own seat shows no status tip
        seat.setSelf(AccountManager.getInstance().isUserId(userId));
        // A cached profile binds right away; otherwise the presenter loads it, and a profile
        // passed later to onProfileLoaded is cached and bound there.
        UserProfile profile = profileCache.get(userId);
        if (profile != null) {
            onProfileLoaded(profile);
        } else {
            getPresenter().loadProfile(userId);
        }
    }

    @Override
    public void onSeatLeft(long userId) {
        if (animTextureView!=null){
            // Removes the user's speaking wave when they leave a seat.
            animTextureView.removeWave(userId,false);
        }
    }

    @LayoutRes
    protected abstract int getLayoutId();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                ViewGroup parent = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
                GameSoundVolumeAdjustView volumeAdjustView = findVolumeView(parent);
                // A volume panel already in the content frame is reused; otherwise one is created
                // with a 12 dp top margin.
                if (volumeAdjustView == null) {
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.topMargin = DisplayUtils.dip2px(AppContext.getContext(), 12);
                    volumeAdjustView = new GameSoundVolumeAdjustView(this);
                    volumeAdjustView.setController(new GameVolumeController(this, parent));
                    parent.addView(volumeAdjustView, lp);
                }
                volumeAdjustView.bringToFront();
                volumeAdjustView.onVolumeKey(keyCode);
                // Volume keys are always consumed here and never reach super.
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    GameSoundVolumeAdjustView findVolumeView(ViewGroup parent) {
        int count = parent.getChildCount();
        // Searches only direct children, newest first.
        for (int i = count - 1; i >= 0; i--) {
            if (parent.getChildAt(i) instanceof GameSoundVolumeAdjustView) {
                return (GameSoundVolumeAdjustView) parent.getChildAt(i);
            }
        }
        return null;
    }

    public void updateSeats(Map<Integer, Long> seatMap) {
        if (seatUsers == null || seatMap == null) {
            return;
        }
        // Assumes exactly six seats, keyed 0 to 5 in the map; e.g. {0: 101, 3: 202} seats users at
        // indices 0 and 3 and resets the other four.
        for (int i = 0; i < 6; i++) {
            Long userId = seatMap.get(i);
            // A missing or zero id empties the seat, after removing the wave of the user who sat
            // there.
            if (userId == null || userId == 0) {
                if (seatUsers[i].getUserId() > 0) {
                    animTextureView.removeWave(seatUsers[i].getUserId(),true);
                }
                seatUsers[i].resetView();
            } else {
                seatUsers[i].setSeat(i, userId);
            }
        }
    }

    @Override
    public void onProfileLoaded(UserProfile profile) {
        if (profile == null) {
            return;
        }
        // Cached before binding, so later seat changes for this user reuse it.
        profileCache.put(profile.getUid(), profile);
        if (seatUsers != null && seatUsers.length > 0) {
            for (T seatUser : seatUsers) {
                // Every seat showing this user is bound, and its tag is cleared first.
                if (seatUser != null && seatUser.getUserId() == profile.getUid()) {
                    seatUser.setTag(null);
                    seatUser.bindUser(profile);
                }
            }
        }
    }

    /**
     * Sends emoji and loads profiles for this room.
     */
    protected abstract BasePresenter getPresenter();

    /**
     * Used to filter setting events and in statistics and invites.
     */
    protected abstract String getGameId();

    protected abstract void showSettings();

    /**
     * Receives each applied room snapshot after seats and lists are updated.
     */
    public abstract void onRoomUpdated(ChatRoomMessageData2 data);

    /**
     * Called on the posting thread of the key-value event, not necessarily the main thread.
     */
    public abstract void onRoomStatus(ChatRoomMessage message);

    /**
     * Receives the extra bytes of an applied setting event in status 2.
     */
    protected abstract void handleRawData(byte[] rawData);

    /**
     * Sends text typed by the user to the room.
     */
    public abstract void sendText(String content);
}
