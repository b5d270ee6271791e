/*
 * Runs one draw-and-guess room screen: it waits for room info from the event bus, joins the room's
 * voice channel and swaps fragments in the top container as round-status pushes arrive.
 * DrawGuessPresenter sends every server request, and its answers come back through the callback
 * methods this activity implements, while room, seat, user, flower, voice and chat changes arrive
 * through the @Subscribe handlers. The room, the last push sequence numbers, the saved picture
 * records, the refusal allowance and the isInitialRound/readySent flags are the state these paths
 * share. A matching RoomInfoEvent has to arrive before initRoom can run; if none comes within 15
 * seconds of checkRoomState, the activity cancels any match and closes.
 */
package com.kwai.sogame.subbus.drawgame;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.kwai.chat.commonview.baseview.BaseImageView;
import com.kwai.chat.commonview.baseview.BaseTextView;
import com.kwai.chat.commonview.textview.DrawableCenterTextView;
import com.kwai.chat.components.appbiz.PreferenceUtils;
import com.kwai.chat.components.appbiz.component.ComponentManager;
import com.kwai.chat.components.appbiz.device.NetworkState;
import com.kwai.chat.components.appbiz.event.EventBusHolder;
import com.kwai.chat.components.appbiz.statusbar.StatusBarUtils;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseLinearLayoutManager;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsManager;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.AppPushManager;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.antispam.event.AntiSpamEvent;
import com.kwai.sogame.combus.debug.DebugException;
import com.kwai.sogame.combus.event.InputTextFinishEvent;
import com.kwai.sogame.combus.event.SendAvailableStateChangeEvent;
import com.kwai.sogame.combus.fresco.DraweeImageBinder;
import com.kwai.sogame.combus.global.GlobalContext;
import com.kwai.sogame.combus.kwailink.KwaiLinkConnection;
import com.kwai.sogame.combus.permission.PermissionActivity;
import com.kwai.sogame.combus.permission.PermissionUtils;
import com.kwai.sogame.combus.ui.InputTextActivity;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.subbus.chat.ChatSender;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.event.ChatMessageEvent;
import com.kwai.sogame.subbus.drawgame.adapter.DrawMessageAdapter;
import com.kwai.sogame.subbus.drawgame.data.DrawRoundInfo;
import com.kwai.sogame.subbus.drawgame.data.GameStatus;
import com.kwai.sogame.subbus.drawgame.data.GameSyncData;
import com.kwai.sogame.subbus.drawgame.data.PictureRecord;
import com.kwai.sogame.subbus.drawgame.data.PlayerInfo;
import com.kwai.sogame.subbus.drawgame.data.SelectedWord;
import com.kwai.sogame.subbus.drawgame.data.UserStatus;
import com.kwai.sogame.subbus.drawgame.data.WordList;
import com.kwai.sogame.subbus.drawgame.event.FlowerSentEvent;
import com.kwai.sogame.subbus.drawgame.event.UserStatusEvent;
import com.kwai.sogame.subbus.drawgame.presenter.DrawGuessPresenter;
import com.kwai.sogame.subbus.drawgame.ui.ClickListener;
import com.kwai.sogame.subbus.drawgame.ui.DrawGuessTextureView;
import com.kwai.sogame.subbus.drawgame.ui.DrawGuessUserView;
import com.kwai.sogame.subbus.drawgame.ui.GuessListener;
import com.kwai.sogame.subbus.drawgame.ui.UserChangeListener;
import com.kwai.sogame.subbus.drawgame.utils.ChatMessageHelper;
import com.kwai.sogame.subbus.drawgame.utils.ImageSaver;
import com.kwai.sogame.subbus.drawgame.view.DrawGuessListener;
import com.kwai.sogame.subbus.game.GameMatchSettings;
import com.kwai.sogame.subbus.game.data.GameRoom;
import com.kwai.sogame.subbus.game.data.RoomPush;
import com.kwai.sogame.subbus.game.data.RoomSeatInfo;
import com.kwai.sogame.subbus.game.data.RoomStatus;
import com.kwai.sogame.subbus.game.data.SeatInfo;
import com.kwai.sogame.subbus.game.event.RoomInfoEvent;
import com.kwai.sogame.subbus.game.event.RoomSeatEvent;
import com.kwai.sogame.subbus.game.event.RoomStatusEvent;
import com.kwai.sogame.subbus.game.ui.GameUserInfoView;
import com.kwai.sogame.subbus.game.ui.QuitConfirmDialog;
import com.kwai.sogame.subbus.linkmic.manager.LinkMicManager;
import com.kwai.sogame.subbus.linkmic.mgr.event.LinkMicStatusEvent;
import com.kwai.sogame.subbus.relation.profile.data.ProfileData;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 你画我猜主页
 *
 */
public class DrawGuessActivity extends BaseFragmentActivity implements WordChoiceListener, DrawGuessListener,
        DrawingCallback, DrawGuessAnswerCallback, PlayerActionListener, ClickListener, UserChangeListener, GuessListener,
        DrawGameResultCallback, DrawGameRuleCallback {

    private static final String TAG = "DrawGuessActivity";
    /**
     * Default launch type when the intent carries none, and the only type for which checkRoomState
     * starts a match and the timeout cancels it.
     */
    private static final int LAUNCH_TYPE_MATCH = 0;
    private static final String KEY_LAUNCH_TYPE = "key_launch_type";

    /**
     * Message code for the room-wait timeout: posted in checkRoomState, removed in initRoom, acted
     * on in handleMessage.
     */
    private static final int MSG_ROOM_TIMEOUT = 1;

    private int launchType;
    /**
     * Stays null until the first RoomInfoEvent whose game type is "70"; most presenter calls read
     * room.roomId from it, so they rely on a room having arrived.
     */
    GameRoom room;
    DrawGuessPresenter presenter;

    // message list view
    private MySwipeRefreshListView messageListView;
    private LinearLayoutManager messageLayoutManager;
    DrawMessageAdapter messageAdapter;
    /**
     * Replaced as a whole by ChatMessageHelper.merge on each chat event for this room; its last
     * element's seq is sent along with outgoing text.
     */
    List<ChatMessage> chatMessages = new ArrayList<>();
    /**
     * Passed to ChatMessageHelper.merge together with the list on every merge; cleared with the
     * list in onDestroy.
     */
    private Map<String, ChatMessage> chatMessageMap = new HashMap<>();

    // top container
    private DrawGuessTextureView textureView;
    private FrameLayout topContainer;
    private DrawingFragment drawingFragment;

    // title view
    private BaseImageView backButton;
    private BaseImageView settingButton;
    private BaseTextView countdownText;

    // speak view
    private BaseImageView keyboardButton;
    private BaseImageView emojiSmileButton;
    private BaseImageView emojiCryButton;
    DrawableCenterTextView speakText;

    // user seat
    private DrawGuessUserView leftUserView1;
    private DrawGuessUserView leftUserView2;
    private DrawGuessUserView leftUserView3;
    private DrawGuessUserView rightUserView1;
    private DrawGuessUserView rightUserView2;
    private DrawGuessUserView rightUserView3;
    private DrawGuessUserView[] userViews;

    private PlayerDialog playerDialog;

    private DrawGameRuleFragment ruleFragment;
    private OppositeChoiceWordFragment oppositeChoiceFragment;
    private ChoiceWordFragment choiceWordFragment;
    private DrawGameResultFragment resultFragment;
    private DrawGameAnswerFragment answerFragment;

    private GameStatus gameStatus;

    /**
     * Makes initRoom run at most once per intent; handleIntent clears it so a new intent can start
     * a room again.
     */
    private boolean roomRequested;
    /**
     * Highest push seq accepted so far, shared by RoomStatusEvent and UserStatusEvent. A push of
     * either kind whose seq is not above the last accepted one of either kind is dropped.
     */
    private long lastStatusVersion;
    /**
     * Highest FlowerSentEvent seq applied; older or repeated flower pushes are ignored.
     */
    private long lastPictureVersion;

    /**
     * While true, resetRetries leaves remainingRetries alone; a room status other than 0 or 1
     * clears it.
     */
    private boolean retryLimitSet;
    /**
     * Refusal allowance: each false ready response lowers it by one. Once it is 0 or below,
     * onRuleReady and onResultReady refuse a decline (operation 0) with a toast, while accepting
     * still goes through.
     */
    private int remainingRetries;
    /**
     * True until the room status first changes to 2. It decides whether ready results go to the
     * rule fragment or the result fragment, and it stops the result screen from showing before any
     * round was played.
     */
    private boolean isInitialRound = true;

    /**
     * Keeps the countdown sound to once per round; cleared whenever the round status changes.
     */
    private boolean countdownSoundPlayed;
    boolean soundEnabled;

    long lastEventTime;

    /**
     * Stays null until a room status other than 0 or 1 arrives. Saved answer pictures are added to
     * it, it is cleared when the room status changes to 2, and it is the fallback for the result
     * screen when a status sync fails.
     */
    private ArrayList<PictureRecord> pictureRecords;
    /**
     * Makes sure the end-of-game result screen is shown at most once per return to room status 0;
     * cleared when a new game (room status 2) begins.
     */
    private boolean readySent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarUtils.setTranslucent(this);
        StatusBarUtils.setLightMode(this, true);
        setContentView(R.layout.activity_drawguess);
        handleIntent(getIntent());
        initViews();

        checkRoomState();
    }

    /**
     * With no room yet, shows a non-cancelable progress dialog and arms a 15000 ms timeout;
     * initRoom removes it when room info arrives, otherwise handleMessage closes the screen. A
     * match launch also starts matching, and a failed match reply closes the screen in
     * onMatchResponse.
     */
    private void checkRoomState() {
        if (room == null) {
            showProgressDialog(false);
            sendMessageDelayed(obtainMessage(MSG_ROOM_TIMEOUT), 15000L);
        }

        if (launchType == LAUNCH_TYPE_MATCH) {
            presenter.startMatch();
        }
    }

    @Override
    protected void onPause() {
        // Pauses drawing playback on the texture view while the activity is in the background.
        super.onPause();
        textureView.pause();
        ComponentManager.get(AppPushManager.class).notifyActivityState(this, 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts texture playback that onPause stopped.
        textureView.startPlay();
        ComponentManager.get(AppPushManager.class).notifyActivityState(this, 1);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.debug(TAG, "onNewIntent");
        handleIntent(intent);
        checkRoomState();
    }

    @Override
    protected void onDestroy() {
        // Drops cached chat data and releases the texture view and the shared GlobalContext
        // component used for sound playback.
        super.onDestroy();
        chatMessages.clear();
        chatMessageMap.clear();
        textureView.release();
        ComponentManager.get(GlobalContext.class).release();
    }

    private void handleIntent(Intent intent) {
        // A null intent keeps the previous launch type.
        if (intent != null) {
            launchType = intent.getIntExtra(KEY_LAUNCH_TYPE, LAUNCH_TYPE_MATCH);
        }

        roomRequested = false;
        soundEnabled = PreferenceUtils.getBoolean("key_draw_sound", true);
        // Restores the refusal allowance only if retryLimitSet was cleared, so a new intent does
        // not refill it in the middle of a game.
        resetRetries();
    }

    private void initViews() {
        // The presenter is created here or lazily in initRoom; both check for null so only one
        // instance exists.
        if (presenter == null) {
            presenter = new DrawGuessPresenter(this);
        }

        topContainer = (FrameLayout) findViewById(R.id.top_container);
        // Sizes the top area from the screen width before its child views are laid out.
        adjustTopHeight();

        textureView = (DrawGuessTextureView) findViewById(R.id.texture_drawguess);

        messageListView = (MySwipeRefreshListView) findViewById(R.id.list_view);
        leftUserView1 = (DrawGuessUserView) findViewById(R.id.left_1_user);
        leftUserView2 = (DrawGuessUserView) findViewById(R.id.left_2_user);
        leftUserView3 = (DrawGuessUserView) findViewById(R.id.left_3_user);
        rightUserView1 = (DrawGuessUserView) findViewById(R.id.right_1_user);
        rightUserView2 = (DrawGuessUserView) findViewById(R.id.right_2_user);
        rightUserView3 = (DrawGuessUserView) findViewById(R.id.right_3_user);

        // Seat side: the three left views get 0 and the three right views get 1.
        leftUserView1.setSeat(0);
        leftUserView2.setSeat(0);
        leftUserView3.setSeat(0);
        rightUserView1.setSeat(1);
        rightUserView2.setSeat(1);
        rightUserView3.setSeat(1);

        leftUserView1.setUserChangeListener(this);
        leftUserView2.setUserChangeListener(this);
        leftUserView3.setUserChangeListener(this);
        rightUserView1.setUserChangeListener(this);
        rightUserView2.setUserChangeListener(this);
        rightUserView3.setUserChangeListener(this);

        leftUserView1.setClickListener(this);
        leftUserView2.setClickListener(this);
        leftUserView3.setClickListener(this);
        rightUserView1.setClickListener(this);
        rightUserView2.setClickListener(this);
        rightUserView3.setClickListener(this);

        leftUserView1.setGuessListener(this);
        leftUserView2.setGuessListener(this);
        leftUserView3.setGuessListener(this);
        rightUserView1.setGuessListener(this);
        rightUserView2.setGuessListener(this);
        rightUserView3.setGuessListener(this);

        // Array index is the seat position: 0 to 2 are the left views top to bottom, 3 to 5 the
        // right ones. UserStatus.position, the seat keys in updateSeats and the sound file numbers
        // from findUserIndex all rely on this order.
        userViews = new DrawGuessUserView[6];
        userViews[0] = leftUserView1;
        userViews[1] = leftUserView2;
        userViews[2] = leftUserView3;
        userViews[3] = rightUserView1;
        userViews[4] = rightUserView2;
        userViews[5] = rightUserView3;

        initTitleViews();
        initSpeakViews();

        messageLayoutManager = new BaseLinearLayoutManager(this);
        messageAdapter = new DrawMessageAdapter(this);
        messageListView.setAdapter(messageAdapter);

        // Pull-to-refresh is turned off; messages only arrive through chat events.
        messageListView.setEnableRefresh(false);
        messageListView.getRecyclerView().setLayoutManager(messageLayoutManager);
        messageListView.getRecyclerView().addItemDecoration(new MessageItemDecoration(this));
    }

    private void initSpeakViews() {
        keyboardButton = (BaseImageView) findViewById(R.id.img_drawguess_keyboard);
        speakText = (DrawableCenterTextView) findViewById(R.id.tv_speak);

        emojiCryButton = (BaseImageView) findViewById(R.id.img_drawguess_emoji_cry);
        emojiSmileButton = (BaseImageView) findViewById(R.id.img_drawguess_emoji_smile);

        keyboardButton.setEnabled(true);
        speakText.setEnabled(true);

        keyboardButton.setOnClickListener(clickListener);
        emojiCryButton.setOnClickListener(clickListener);
        emojiSmileButton.setOnClickListener(clickListener);

        speakText.setOnTouchListener(speakTouchListener);
    }

    private void initTitleViews() {
        backButton = (BaseImageView) findViewById(R.id.img_drawguess_title_back);
        settingButton = (BaseImageView) findViewById(R.id.img_drawguess_title_setting);
        countdownText = (BaseTextView) findViewById(R.id.txt_drawguess_title_countdown);

        adjustCountdownMargin();

        settingButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
    }

    private void adjustTopHeight() {
        // Assumes the top container's parent is a RelativeLayout, since the layout params are cast
        // to that type.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topContainer.getLayoutParams();
        // Height is width * 29 / 36 in integer math; a 1080 px wide screen gives 31320 / 36 = 870
        // px.
        int height = NetworkState.getScreenWidth() * 29 / 36;
        params.height = height;
        topContainer.setLayoutParams(params);
    }

    private void adjustCountdownMargin() {
        // Falls back to a density of 3.0 when no WindowManager is available.
        DisplayMetrics metrics = new DisplayMetrics();
        float density = 3.0f;
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(metrics);
            density = metrics.density;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) countdownText.getLayoutParams();
        // Right margin is 12 dp converted by hand; at density 2.75 it is (int) 33.0 = 33 px.
        params.rightMargin = (int) (12.0f * density);
        countdownText.setLayoutParams(params);
    }

    /**
     * Touch handling for the hold-to-speak text is kept in SpeakTouchListener, which is given this
     * activity.
     */
    private View.OnTouchListener speakTouchListener = new SpeakTouchListener(this);

    /**
     * Handles taps on the title, keyboard and emoji buttons. Emoji taps send the emoji id (1
     * smile, 2 cry) to the room and at once draw it over the current user's own seat, without
     * waiting for a server echo.
     */
    private View.OnClickListener clickListener = view -> {
        switch (view.getId()) {
            case R.id.img_drawguess_keyboard:
                // Opens text input keyed by this activity's hashCode; the entered text returns as
                // an InputTextFinishEvent.
                InputTextActivity.start(this, true, hashCode(), 60);
                break;
            case R.id.img_drawguess_emoji_smile:
                assertRoomValid();
                presenter.sendEmoji(room.roomId, 1);
                showEmojiOnUser(AccountManager.getInstance().getCurrentUserId(), 1);
                break;
            case R.id.img_drawguess_emoji_cry:
                assertRoomValid();
                presenter.sendEmoji(room.roomId, 2);
                showEmojiOnUser(AccountManager.getInstance().getCurrentUserId(), 2);
                break;
            case R.id.img_drawguess_title_back:
                quitRoom();
                break;
            case R.id.img_drawguess_title_setting:
                // Setting choices go to SettingItemListener, which is given this activity.
                new SettingDialog(DrawGuessActivity.this).setListener(new SettingItemListener(this)).show();
                break;
            default:
                break;
        }
    };

    /**
     * Entry point; launchType picks the startup path read back in handleIntent.
     */
    public static void start(Context context, int launchType) {
        Intent intent = new Intent(context, DrawGuessActivity.class);
        intent.putExtra(KEY_LAUNCH_TYPE, launchType);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same quit path as the title back button, so a game in progress
        // asks for confirmation first.
        quitRoom();
    }

    @Override
    protected boolean useDefaultTitleBar() {
        return false;
    }

    /**
     * Continues the record-audio permission request that initRoom starts with request code 8009.
     * The returned extra defaults to -2, and only 0 joins the voice room.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (8009 == requestCode && RESULT_OK == resultCode) {
            int permissionResult = -2;
            if (data != null) {
                permissionResult = data.getIntExtra("extra_permission_key", -2);
            }
            if (0 == permissionResult) {
                ComponentManager.get(LinkMicManager.class).joinRoom(Long.parseLong(room.roomId), room.linkMicId);
            } else {
                Logger.verbose(TAG, "record permission denied!");
            }
        }
    }

    /**
     * isSelf ^ 1 turns 1 into 0 and 0 into 1, so the fragment gets 0 for the drawer and 1 for
     * everyone else. The drawer sees the real word; the others see the tips.
     */
    private void showDrawingFragment(long drawer, String userWord, String tips) {
        assertRoomValid();
        int isSelf = AccountManager.getInstance().isSelf(drawer) ? 1 : 0;
        drawingFragment = DrawingFragment.newInstance(isSelf ^ 1, room.roomId, drawer);
        drawingFragment.setCallback(this);
        if (isSelf == 1) {
            drawingFragment.showTip(userWord);
        } else {
            drawingFragment.showTip(tips);
        }
        // Every game fragment is added into the same top container under its own tag.
        addFragment(drawingFragment, R.id.top_container, DrawingFragment.class.getName(), true);
    }

    @Override
    public void onSelectWord(SelectedWord word) {
        assertRoomValid();
        presenter.sendSelectedWord(room.roomId, word);
    }

    @Override
    public void onSendWord(String word) {
        assertRoomValid();
        presenter.sendWord(room.roomId, word);
    }


    private void showRuleFragment(String ruleMsg) {
        assertRoomValid();
        // The rule text comes from presenter.fetchRule through onFetchRuleData; the reply to the
        // ready choice arrives in onReadyResponse.
        ruleFragment = DrawGameRuleFragment.newInstance(ruleMsg, 1, this);
        addFragment(ruleFragment, R.id.top_container, "fragment_tag_draw_game_rule", true);
    }

    // 正在选词
    private void showOppositeChoiceFragment(long drawUid) {
        assertRoomValid();
        // Shown to players who are not the drawer while the drawer picks a word.
        oppositeChoiceFragment = OppositeChoiceWordFragment.newInstance(drawUid);
        addFragment(oppositeChoiceFragment, R.id.top_container, "fragment_tag_opposite_choice_word", true);
    }

    private void showChoiceWordFragment(int itemCount, ArrayList<String> words) {
        assertRoomValid();
        // This activity listens for refreshes and picks from the word list it shows.
        choiceWordFragment = ChoiceWordFragment.newInstance(itemCount, words, this);
        addFragment(choiceWordFragment, R.id.top_container, "fragment_tag_choice_word", true);
    }

    @Override
    public void onRefreshWords() {
        // Requests a new word list; the reply comes to onFetchWordResponse, which reuses the
        // resumed choice fragment.
        presenter.fetchWords(room.roomId);
    }

    @Override
    public void onPickWord(String word) {
        // The reply comes to onPickResponse, which re-enables the buttons only on failure.
        presenter.pickWord(room.roomId, word);
    }

    private void showResultFragment(ArrayList<PictureRecord> records) {
        assertRoomValid();
        // The result fragment reports ready choices to onResultReady and flower actions through
        // this activity's callbacks.
        resultFragment = DrawGameResultFragment.newInstance(0, records, this);
        addFragment(resultFragment, R.id.top_container, "fragment_tag_draw_game_result", true);
    }

    private void showAnswerFragment(long drawer, String word, String url, boolean enable) {
        assertRoomValid();
        // The picture path comes from onSavePicComplete after the drawing is saved.
        answerFragment = DrawGameAnswerFragment.newInstance(drawer, word, url, enable, this);
        addFragment(answerFragment, R.id.top_container, "fragment_tag_draw_game_answer", true);
    }

    private void showPlayerDialog(List<PlayerInfo> playerInfos) {
        // The dialog sends like and kick actions back to onPlayerLike and onKickUser.
        playerDialog = new PlayerDialog(this, playerInfos, this);
        playerDialog.show();
    }

    @Override
    public void onRuleReady(int operation) {
        if (remainingRetries <= 0 && operation == 0) {
            // 提示用户不能再次拒绝
            showTipToast(R.string.drawguess_cancel_limit);
            return;
        }
        assertRoomValid();
        presenter.sendReady(room.roomId, operation == 1);
    }

    /**
     * Scrolls to the last message only when the list has items, since position -1 is not valid.
     */
    public void scrollToBottom() {
        if (messageAdapter.getItemCount() > 0) {
            messageListView.getRecyclerView().smoothScrollToPosition(messageAdapter.getItemCount() - 1);
        }
    }

    // 用户点击
    @Override
    public void onUserClick(DrawGuessUserView userView, long uid) {
        presenter.fetchProfile(uid);
    }

    @Override
    public void onUserChanged(long uid) {
        if (textureView != null && room != null) {
            textureView.stopWave(uid, false);
        }
    }

    @Override
    public void showUserInfo(ProfileData profileData) {
        GameUserInfoView gameUserInfoView = new GameUserInfoView(this);
        gameUserInfoView.bindData(profileData, new ProfileActionListener(this, profileData));
        ((FrameLayout) findViewById(android.R.id.content)).addView(gameUserInfoView);

        Map<String, String> map = new HashMap<>();
        map.put("targetid", String.valueOf(profileData.getUserId()));
        StatisticsManager.onEvent("SMALL_PROFILE_CLICK", map);
    }

    @Override
    public LifecycleTransformer bindUntilDestroy() {
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public void onMatchResponse(boolean res) {
        Logger.debug("onMatchResponse");
        if (!res) {
            Logger.error(TAG, "match req error!");
            finish();
        }
    }

    @Override
    public void onFetchRuleData(String rule) {
        Logger.debug("onFetchRuleData: " + rule);
        showRuleFragment(rule);
    }

    @Override
    public void onReadyResponse(boolean res) {
        Logger.info(TAG, "onReadyResponse :" + res + ";   curStatus:" + ComponentManager.get(GameStateManager.class).getStatus());
        if (room == null || !(room.status == 0 || room.status == 1)) {
            return;
        }

        if (!res) {
            remainingRetries--;
        } else {
            playSound("assets/sound/xbw_click.mp3");
        }

        // Before the first game the rule fragment shows the ready state; afterwards the result
        // fragment does. The "from" value 1 or 2 in the statistics event tells the two apart.
        if (isInitialRound && ruleFragment != null) {
            ruleFragment.setReadyStatus(res ? 1 : 0);
            if (res) {
                Map<String, String> map = new HashMap<>();
                map.put("from", "1");
                StatisticsManager.onEvent("DRAW_GUESS_PREPARE", map);
            }
        } else if (resultFragment != null) {
            resultFragment.setReadyStatus(res ? 1 : 0);
            if (res) {
                Map<String, String> map = new HashMap<>();
                map.put("from", "2");
                StatisticsManager.onEvent("DRAW_GUESS_PREPARE", map);
            }
        }
    }

    @Override
    public void onFetchWordResponse(WordList words) {
        Logger.debug("onFetchWordResponse");
        if (words == null || words.words == null) {
            return;
        }
        ArrayList<String> wordsList = new ArrayList<>();
        wordsList.addAll(Arrays.asList(words.words));
        if (choiceWordFragment != null && choiceWordFragment.isResumed()) {
            choiceWordFragment.setWords(wordsList);
        } else {
            showChoiceWordFragment(1, wordsList);
        }
    }

    @Override
    public void onPickResponse(String word, boolean res) {
        Logger.debug("onPickResponse \uff1a" + word);
        // A failed pick re-enables the word buttons so the drawer can try again.
        if (!res && choiceWordFragment != null) {
            choiceWordFragment.setButtonsEnabled(true);
        }
    }

    @Override
    public void onSendLikeResponse(int position, PictureRecord record, boolean res) {
        Logger.debug("onSendLikeResponse \uff1a" + position + "; status:" + ComponentManager.get(GameStateManager.class).getStatus());
        if (res) {
            if (ComponentManager.get(GameMatchSettings.class).getRoomStatus() == 2 && ComponentManager.get(GameStateManager.class).getStatus() == 4 && answerFragment != null) {
                answerFragment.disableButtons();
            } else if (resultFragment != null && resultFragment.isResumed()) {
                resultFragment.onFlowerSent(record);
            }
        }
    }

    @Override
    public void showTip(String word) {
        showToast((CharSequence) word);
    }

    @Override
    public void showTip(int pos) {
        showToast(pos);
    }

    @Override
    public void onSyncGameStatus(GameSyncData gameSyncData) {
        Logger.debug(TAG, "onSyncGameStatus");
        ComponentManager.get(GameStateManager.class).getStatus();
        if (gameSyncData != null) {
            gameStatus = gameSyncData.gameStatus;
            updateSpeakButtons(gameStatus.guessed, gameStatus.status, gameSyncData.gameStatus.drawerId);
            for (UserStatus userStatus : gameSyncData.userStatuses) {
                if (userStatus != null && userStatus.position >= 0 && userStatus.position < 6) {
                    userViews[userStatus.position].setAdvancedUserInfo(userStatus, false);
                }
            }

            if (ComponentManager.get(GameMatchSettings.class).getRoomStatus() == 0 && !isInitialRound && !readySent) {
                readySent = true;
                ArrayList<PictureRecord> list = new ArrayList<>();
                list.addAll(Arrays.asList(gameSyncData.pictures));
                if (resultFragment != null && resultFragment.isResumed()) {
                    resultFragment.setRecords(list);
                } else {
                    showResultFragment(list);
                    ArrayList<PlayerInfo> playerInfos = new ArrayList<>(gameSyncData.players.length);
                    playerInfos.addAll(Arrays.asList(gameSyncData.players));
                    showPlayerDialog(playerInfos);
                }
            }
        } else {
            // 请求失败
            if (ComponentManager.get(GameMatchSettings.class).getRoomStatus() == 0 && !isInitialRound && !readySent) {
                readySent = true;
                showResultFragment(pictureRecords);
            }
        }
    }

    @Override
    public void onFetchProfile(ProfileData profileData) {
        Logger.debug("onFetchProfile");
        if (profileData != null && userViews != null && userViews.length > 0) {
            for (DrawGuessUserView drawGuessUserView : userViews) {
                if (drawGuessUserView != null && drawGuessUserView.getUserId() == profileData.getUserId()) {
                    drawGuessUserView.setTag(null);
                    drawGuessUserView.bindProfile(profileData);
                }
            }
        }
    }

    @Override
    public void onSavePicComplete(long uid, String word, String imgPath, PictureRecord record) {
        if (!TextUtils.isEmpty(imgPath) && ComponentManager.get(GameStateManager.class).getStatus() != 5) {
            Logger.debug(TAG, "onSavePicComplete -- localPath = " + imgPath);
            showAnswerFragment(uid, word, imgPath, true);
            playSound("assets/sound/draw_4_answerpublish.mp3");
            pictureRecords.add(record);
        }
    }

    @Override
    public void onGuessWordResult(UserStatus status, long placeUid) {
        Logger.debug("onGuessWordResult");
        if (status != null) {
            int position = status.position;
            if (status.status == 4 && drawingFragment != null) {
                drawingFragment.disableAnswer();
            }
            userViews[position].setAdvancedUserInfo(status, soundEnabled);
        }
    }

    @Override
    public void onLike(long emojiId) {
        presenter.sendLike(room.roomId, emojiId, 1);
    }

    @Override
    public void onDislike(long emojiId) {
        presenter.sendLike(room.roomId, emojiId, 2);
    }

    private void assertRoomValid() {
        // Hands the condition to DebugException.assertIt together with an IllegalStateException:
        // room present, game type "70" and a non-empty room id.
        DebugException.assertIt(room != null && "70".equals(room.gameType) && !TextUtils.isEmpty(room.roomId), new IllegalStateException("roomId is Empty!"));
    }

    private void resetRetries() {
        // Refills to 2 only once per stretch where retryLimitSet is false; RoomStatusEvent clears
        // it for any room status other than 0 or 1.
        if (!retryLimitSet) {
            remainingRetries = 2;
            retryLimitSet = true;
        }
    }

    private void updateSpeakButtons(boolean connected, int status, long drawUid) {
        // During round status 3 (logged as the draw phase), speaking and typing are turned off for
        // the drawer and for a user the first argument marks, and the mic is muted when record
        // permission exists. In any other case both are turned back on, with the label matching
        // the current pressed state.
        boolean needDisabled = AccountManager.getInstance().isSelf(drawUid);
        if (status == 3 && (needDisabled || connected)) {
            speakText.setEnabled(false);
            keyboardButton.setEnabled(false);
            speakText.setText(R.string.drawguesss_speak_disable);

            if (PermissionUtils.hasRecordPermission(this)) {
                ComponentManager.get(LinkMicManager.class).muteMic();
            }
        } else {
            speakText.setEnabled(true);
            keyboardButton.setEnabled(true);
            if (speakText.isPressed()) {
                speakText.setText(R.string.drawguesss_speak_press);
            } else {
                speakText.setText(R.string.drawguesss_speak);
            }
        }
    }

    private void playSound(String path) {
        // Plays nothing while the sound setting is off.
        if (soundEnabled) {
            Logger.warn(TAG, "Playsound:" + path);
            ComponentManager.get(GlobalContext.class).playSound(path);
        }
    }

    /**
     * quit game
     */
    private void quitRoom() {
        // A room with status 2 asks for confirmation before leaving; any other status leaves at
        // once, and with no room the screen just closes.
        if (room != null) {
            if (room.status == 2) {
                new QuitConfirmDialog(this)
                        .setMessage(getString(R.string.drawguess_quit_room_tip))
                        .setPositiveButton(getString(R.string.quit_game_quit), v -> leaveRoom(true))
                        .setNegativeButton(getString(R.string.quit_game_continue), v -> {
                        }).showDialog();
            } else {
                leaveRoom(true);
            }
        } else {
            finish();
        }
    }

    private void leaveRoom(boolean needQuitCmd) {
        // needQuitCmd is false when the server already removed the user (room closed or
        // anti-spam), so no quit request is sent. The presenter is always released and the voice
        // room left before finishing.
        if (presenter != null) {
            if (room != null && needQuitCmd) {
                presenter.quitRoom(room.roomId);
            }
            presenter.release();
        }
        ComponentManager.get(LinkMicManager.class).leaveRoom();
        finish();
    }

    private void updateSeats(int seatType, SparseArray<SeatInfo> seatInfos) {
        // Walks all six seat positions; a position with no SeatInfo resets its view, so players
        // who left are cleared.
        if (seatInfos == null || userViews == null) {
            return;
        }
        for (int i = 0, size = 6; i < size; i++) {
            SeatInfo seatInfo = seatInfos.get(i);
            if (seatInfo == null) {
                userViews[i].reset();
            } else {
                userViews[i].setBasicUserInfo(i, seatType, seatInfo);
            }
        }
    }

    private void showEmojiOnUser(long uid, int emojiId) {
        // Places the emoji to the right of the seat: x = view x + 30 dp + seat width, y = view y +
        // 25 dp. Nothing is drawn when the user has no seat.
        int position = findUserIndex(uid);
        if (userViews != null && position >= 0) {
            DrawGuessUserView userView = userViews[position];
            textureView.addEmoji((int) userView.getX()
                    + DisplayUtils.dip2px(this, 30.0F) + userView.getSeatWidth(), (int) userView.getY()
                    + DisplayUtils.dip2px(this, 25.0F), emojiId);
        }
    }

    private void playCountdownSound() {
        // Only the first call in a round plays; the flag is cleared when the round status changes.
        if (!countdownSoundPlayed) {
            playSound("assets/sound/drawguess_countdown.mp3");
            countdownSoundPlayed = true;
        }
    }

    private int findUserIndex(long uid) {
        // Returns the seat index 0 to 5 whose user id matches, or -1 when none does.
        if (userViews == null || userViews.length == 0) {
            return -1;
        }

        for (int i = 0, len = userViews.length; i < len; i++) {
            if (userViews[i].getUserId() == uid) {
                return i;
            }
        }
        return -1;
    }

    // @formatter:off
    //####################################
    //  Attention: below are methods of business.
    //####################################
    // @formatter:on
    private void initRoom() {
        // Removes the room-wait timeout first so handleMessage cannot close the screen once a room
        // has arrived.
        Logger.debug(TAG, "initRoom  ----  roomId:" + room.roomId + "  linkmicId:" + room.linkMicId + "  roomStatus:" + room.status);
        removeMessages(MSG_ROOM_TIMEOUT);

        if (presenter == null) {
            presenter = new DrawGuessPresenter(DrawGuessActivity.this);
        }
        presenter.init();


        // Joins voice right away when record permission exists; otherwise it requests permission
        // with code 8009 and onActivityResult joins after a grant. Fetching the rule then leads to
        // the rule screen through onFetchRuleData.
        ComponentManager.get(GameStateManager.class).start();
        if (PermissionUtils.hasRecordPermission(this)) {
            ComponentManager.get(LinkMicManager.class).joinRoom(Long.parseLong(room.roomId), room.linkMicId);
        } else {
            PermissionActivity.start(this, "android.permission.RECORD_AUDIO", 8009);
        }

        presenter.fetchRule(room.roomId);
    }

    @Override
    public void onResultReady(int operation) {
        if (remainingRetries <= 0 && operation == 0) {
            // 提示用户不能再次拒绝
            showTipToast(R.string.drawguess_cancel_limit);
            return;
        }
        presenter.sendReady(room.roomId, operation == 1);
    }

    @Override
    public void onPlayerLike(long uid) {
        presenter.sendLike(room.roomId, uid, 1);
    }

    @Override
    public void onKickUser(long uid) {
        // The reply arrives in onKickResponse.
        presenter.kickUser(uid, true);
    }

    // 踢人
    @Override
    public void onKickResponse(long uid, boolean isKick) {
        if (isKick) {
            if (playerDialog != null) {
                playerDialog.refresh();
            }
        } else {
            showToast(R.string.request_client_exception);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AntiSpamEvent event) {
        leaveRoom(false);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RoomInfoEvent event) {
        EventBusHolder.removeStickyEvent(event);
        if (event == null || event.roomInfo == null || !"70".equals(event.roomInfo.gameType)) {
            return;
        }

        // Takes the event when there is no room yet, or for the same room with a higher version:
        // with room version 3, version 5 replaces it and version 3 is ignored.
        if (room == null || TextUtils.equals(room.roomId, event.roomInfo.roomId) && room.version < event.roomInfo.version) {
            Logger.info(TAG, "roomId = " + event.roomInfo.roomId);
            dismissProgressDialog();
            room = event.roomInfo;

            // Room setup starts only once, and only while the room status is 0 or 1.
            if (!roomRequested && (room.status == 0 || room.status == 1)) {
                roomRequested = true;
                initRoom();
            }

            updateSeats(room.status, room.seats);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomSeatEvent event) {
        // Applies seat changes only for the current room.
        RoomSeatInfo seatInfo = event.seatInfo;
        if (seatInfo != null && room != null && TextUtils.equals(seatInfo.roomId, room.roomId)) {
            updateSeats(seatInfo.status, seatInfo.seats);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendAvailableStateChangeEvent event) {
        if (!ComponentManager.get(KwaiLinkConnection.class).isConnected()) {
            showTipToast(R.string.offline_notification_content_link_disconnect);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ChatMessageEvent event) {
        if (event != null && room != null && event.getTarget().equals(room.roomId)) {
            chatMessages = ChatMessageHelper.merge(chatMessages, event.getMessages(), chatMessageMap);
            postOnUiThread(new RefreshMessagesTask(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InputTextFinishEvent inputTextFinishEvent) {
        String message = inputTextFinishEvent.text;
        if (!TextUtils.isEmpty(message) && room != null) {
            scrollToBottom();
            long lastmsg = 0;
            if (chatMessages.size() > 0) {
                lastmsg = chatMessages.get(chatMessages.size() - 1).getSeq();
            }
            ComponentManager.get(ChatSender.class).sendText(message, room.roomId, lastmsg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomStatusEvent event) {
        if (event.isRoomClosed()) {
            leaveRoom(false);
            return;
        }

        if (room != null && TextUtils.equals(room.roomId, event.roomId)) {
            RoomPush roomPush = event.roomPush;

            // Drops repeated or older pushes: with lastStatusVersion 10, seq 10 is ignored and seq
            // 11 is applied.
            if (lastStatusVersion >= roomPush.seq) return;
            lastStatusVersion = roomPush.seq;

            RoomStatus roomStatus = roomPush.roomStatus;
            if (roomStatus == null) return;
            room.status = roomStatus.status;

            // The new-game and back-to-status-0 steps run only when GameMatchSettings reports that
            // the room status changed.
            if (ComponentManager.get(GameMatchSettings.class).isStatusChanged(roomStatus.status)) {
                Logger.warn(TAG, "multiRoomStatusChanged status:" + roomStatus.status);
                // Room status 2 starts a new game: the initial-round flag and readySent are
                // cleared, earlier pictures are dropped, and the saved image file is evicted from
                // the image cache and deleted so the next saved picture is not shown from a stale
                // cache entry.
                if (roomStatus.status == 2) {
                    isInitialRound = false;
                    readySent = false;
                    if (pictureRecords != null) {
                        pictureRecords.clear();
                    }

                    // 清除图片
                    String file = ImageSaver.getSavePath();
                    if (!TextUtils.isEmpty(file)) {
                        DraweeImageBinder.evictFromCache(Uri.parse("file://" + file));
                        FileUtils.delete(new File(file));
                    }
                } else if (roomStatus.status == 0 && !isInitialRound && presenter != null) {
                    presenter.syncGameStatus(room.roomId);
                }
            }

            // Any status other than 0 or 1 clears retryLimitSet, so the next resetRetries call
            // restores the refusal allowance to 2. It also makes sure a picture list exists.
            if (roomStatus.status != 0 && roomStatus.status != 1) {
                retryLimitSet = false;
                if (pictureRecords == null) {
                    pictureRecords = new ArrayList<>();
                }
            } else {
                // For room status 0 or 1, the game state is reset and the room countdown is shown
                // only for values below 100, hidden when 0 or less. A visible, active result
                // fragment has its ready state reset.
                ComponentManager.get(GameStateManager.class).reset();
                if (roomStatus.countdown < 100) {
                    countdownText.setVisibility(roomStatus.countdown > 0 ? View.VISIBLE : View.INVISIBLE);
                    countdownText.setText(String.valueOf(roomStatus.countdown));
                }
                if (resultFragment != null && resultFragment.isActive() && resultFragment.isVisible()) {
                    resultFragment.resetReady();
                }
            }

            // Seats are refreshed on every accepted push, whether or not the status changed.
            updateSeats(roomStatus.status, roomStatus.seats);

            // Without round data in the push, only the room-level updates above apply.
            DrawRoundInfo drawRoundInfo = DrawRoundInfo.parse(roomPush.gameData);
            if (drawRoundInfo == null) {
                return;
            }

            // The return value is true when the round status or drawer changed; it drives the
            // fragment switch below.
            boolean statusChanged = ComponentManager.get(GameStateManager.class).updateStatus(drawRoundInfo.status, drawRoundInfo.drawerId);
            updateSpeakButtons(drawRoundInfo.guessed, drawRoundInfo.status, drawRoundInfo.drawerId);

            // The round countdown is shown only for round statuses other than 0 or 1 and values
            // under 100. At 5, 4 or 3 seconds with game state 3 the countdown sound plays once.
            if (drawRoundInfo.status != 0 && drawRoundInfo.status != 1 && drawRoundInfo.countdown < 100) {
                countdownText.setVisibility(drawRoundInfo.countdown > 0 ? View.VISIBLE : View.INVISIBLE);
                countdownText.setText(String.valueOf(drawRoundInfo.countdown));
                if (drawRoundInfo.countdown <= 5 && drawRoundInfo.countdown >= 3 && ComponentManager.get(GameStateManager.class).getStatus() == 3) {
                    playCountdownSound();
                }
            }

            if (statusChanged) {
                // round changed
                countdownSoundPlayed = false;
                // Each round status shows its screen. 2 (pick): the drawer requests words and the
                // others see the choosing screen. 3 (draw): the drawing fragment. 4 (show): the
                // drawing is captured and saved. 5 (result): the end sound.
                switch (drawRoundInfo.status) {
                    case 2:
                        Logger.debug("status: DG_ROOM_STATUS_PICK");
                        // A new pick phase refills the refusal allowance if a room status other
                        // than 0 or 1 cleared retryLimitSet.
                        resetRetries();

                        // 重置重试次数
                        if (AccountManager.getInstance().isSelf(drawRoundInfo.drawerId)) {
                            presenter.fetchWords(room.roomId);
                        } else {
                            // 显示绘画者选词
                            showOppositeChoiceFragment(drawRoundInfo.drawerId);
                        }

                        int index = findUserIndex(drawRoundInfo.drawerId);
                        if (index != -1) {
                            // The sound file number is seat index + 1, so a drawer in the first
                            // right seat (index 3) plays draw_2_chooseword_4.mp3.
                            playSound(String.format("assets/sound/draw_2_chooseword_%d.mp3", index + 1));
                        }
                        break;
                    case 3:
                        Logger.debug("status: DG_ROOM_STATUS_DRAW");
                        showDrawingFragment(drawRoundInfo.drawerId, drawRoundInfo.word, drawRoundInfo.tip);
                        int index1 = findUserIndex(drawRoundInfo.drawerId);
                        if (index1 != -1) {
                            playSound(String.format("assets/sound/draw_3_guess_%d.mp3", index1 + 1));
                        }
                        break;
                    case 4:
                        Logger.debug("status: DG_ROOM_STATUS_SHOW");
                        if (drawingFragment != null) {
                            // The brush is set before capture so the bitmap is taken from the
                            // finished drawing; the save result returns in onSavePicComplete.
                            drawingFragment.setBrush(1);
                            Bitmap bitmap = drawingFragment.captureBitmap();
                            PictureRecord record = new PictureRecord();
                            record.word = drawRoundInfo.word;
                            record.drawerId = drawRoundInfo.drawerId;
                            assertRoomValid();
                            presenter.savePicture(room.roomId, drawRoundInfo.drawerId, drawRoundInfo.word, bitmap, record);
                        }
                        break;
                    case 5:
                        Logger.debug("status: DG_ROOM_STATUS_RESULT");
                        playSound("assets/sound/draw_5_end.mp3");
                        break;
                    default:
                        break;
                }
                // Every round change ends with a status sync, so seats and speak buttons also
                // match the server's full state.
                assertRoomValid();
                presenter.syncGameStatus(room.roomId);
            }
        } else {
            Logger.debug(TAG, "RoomInfo is null or event is not this room");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserStatusEvent event) {
        if (room == null || !TextUtils.equals(room.roomId, event.roomId)) {
            return;
        }

        // Uses the same seq counter as room pushes, so a user status older than the last accepted
        // push of either kind is dropped.
        if (event.userStatus != null && lastStatusVersion < event.seq) {
            lastStatusVersion = event.seq;
            userViews[event.userStatus.position].setAdvancedUserInfo(event.userStatus, soundEnabled);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FlowerSentEvent event) {
        if (room == null || !TextUtils.equals(room.roomId, event.roomId)) {
            return;
        }

        // Updates the flower count, flower users and word of the first local record with the
        // pushed drawer, so a later result screen built from pictureRecords shows them.
        if (event.seq > lastPictureVersion) {
            lastPictureVersion = event.seq;
            long uid = event.uid;
            if (pictureRecords == null || pictureRecords.size() <= 0 || event.record == null) {
                return;
            }
            for (PictureRecord record : pictureRecords) {
                if (record != null && record.drawerId == uid) {
                    record.flowerCount = event.record.flowerCount;
                    record.flowerUsers = event.record.flowerUsers;
                    record.word = event.record.word;
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LinkMicStatusEvent event) {
        // Only voice events for this room's link-mic channel with a seated user draw anything.
        if (room == null || !room.linkMicId.equals(event.channelId)) {
            return;
        }
        int position = findUserIndex(event.uid);
        if (userViews == null || position < 0) return;

        final DrawGuessUserView userView = userViews[position];

        if (event.speaking) {
            // The wave starts at view x + 32 dp + seat offset and view y + 25 dp, with 25 dp as
            // its third argument, and is tagged with the uid so stopWave can end it.
            textureView.addWave((int) userView.getX() + DisplayUtils.dip2px(this, 32.0F)
                    + userView.getSeatOffset(), (int) userView.getY()
                    + DisplayUtils.dip2px(this, 25.0F), DisplayUtils.dip2px(this, 25.0F), event.uid);
        } else {
            textureView.stopWave(event.uid, true);
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }

        if (msg.what == MSG_ROOM_TIMEOUT) {
            Logger.error(TAG, "RoomPush wait timeout!");
            if (launchType == LAUNCH_TYPE_MATCH) {
                presenter.cancelMatch();
            }
            finish();
        }
    }

    @Override
    public boolean canSwipeBack() {
        return false;
    }
}
