/*
 * Runs a multiplayer draw-and-guess room: it swaps pages in the top container (rules, word choice,
 * opponent choosing, drawing, answer, results), shows a score dialog and merges chat into a list.
 * onHeartbeat drives the game. It accepts only heartbeats with a newer server time. It pushes the
 * room status into MultiPlayerGameManager, then decodes an extra HeartbeatRecord into
 * gameStateTracker's round state; when that changes, it opens the page for the new phase and asks
 * the presenter to sync. Presenter callbacks return words, pictures, scores and share info, while
 * fragment callbacks send strokes, guesses, picks and gifts back with the current room id.
 * EventBus handlers apply user and gift pushes for this room only.
 */
package com.kwai.sogame.subbus.multigame.drawgame;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.kwai.chat.components.commonview.myswiperefresh.base.BaseLinearLayoutManager;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;
import com.kwai.chat.components.myshare.base.data.PicInfo;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.kwailink.PacketDataDispatcher;
import com.kwai.sogame.combus.permission.PermissionUtils;
import com.kwai.sogame.combus.share.ShareManager;
import com.kwai.sogame.combus.share.ShareUtils;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.subbus.chat.GameInviteManager;
import com.kwai.sogame.subbus.chat.data.MessageItem;
import com.kwai.sogame.subbus.chatroom.multigame.drawgame.DrawGuessShareHost;
import com.kwai.sogame.subbus.game.data.GameRoomHeartbeat;
import com.kwai.sogame.subbus.game.data.GameRoomState;
import com.kwai.sogame.subbus.multigame.base.BaseMultiGameActivity;
import com.kwai.sogame.subbus.multigame.base.DrawSettingDialog;
import com.kwai.sogame.subbus.multigame.base.ChatMessageMerger;
import com.kwai.sogame.subbus.multigame.base.MultiGamePresenter;
import com.kwai.sogame.subbus.multigame.drawgame.adapter.DrawMessageAdapter;
import com.kwai.sogame.subbus.multigame.drawgame.data.DrawDataRecord;
import com.kwai.sogame.subbus.multigame.drawgame.data.GameStatData;
import com.kwai.sogame.subbus.multigame.drawgame.data.HeartbeatRecord;
import com.kwai.sogame.subbus.multigame.drawgame.data.PickWordsResult;
import com.kwai.sogame.subbus.multigame.drawgame.data.PictureRecord;
import com.kwai.sogame.subbus.multigame.drawgame.data.PlayerInfo;
import com.kwai.sogame.subbus.multigame.drawgame.data.RoomInfo;
import com.kwai.sogame.subbus.multigame.drawgame.data.ScoreRecord;
import com.kwai.sogame.subbus.multigame.drawgame.ui.DrawGuessShareView;
import com.kwai.sogame.subbus.multigame.drawgame.ui.DrawGuessUserView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.core.AccountHelper;
import app.core.AccountManager2;
import app.core.AppContext;
import app.core.AppUtils;
import app.core.DrawGuessListener;
import app.core.DrawGuessPresenter2;
import com.kwai.sogame.subbus.multigame.drawgame.push.GiftPushInfo;
import app.core.MultiGameLinkMicFacade;
import com.kwai.sogame.subbus.game.cache2.MultiPlayerGameManager;
import app.core.ProfileListEvent;
import app.core.ShareCard;
import com.kwai.sogame.subbus.multigame.drawgame.push.UserInfoPushInfo;

/**
 * 你画我猜
 */
public class DrawGuessActivity extends BaseMultiGameActivity<DrawGuessUserView>
        implements DrawGuessShareHost, ChoiceWordFragment.ChoiceListener, DrawGameAnswerFragment.AnswerListener,
        DrawGameResultFragment.ResultListener2, DrawGameRuleFragment.RuleListener,
        DrawingFragment.DrawingCallback, GameOverDialog.FriendAddListener, DrawGuessListener {
    private static final String TAG4 = "DrawGuessActivity";
    /**
     * Gap in dp under every chat item, converted to pixels each time the item decoration in
     * initUserViews measures an item.
     */
    private static final float BOTTOM_MARGIN_DP = 5.0f;

    //音效路径
    private static final String CLICK_SOUND_PATH = "assets/sound/xbw_click.mp3";
    private static final String START_SOUND_PATH = "assets/sound/draw_1_start.mp3";
    /**
     * The %d is filled with the drawer's seat index plus one, so a drawer in seat 2 plays
     * draw_2_chooseword_3.mp3 when word picking starts.
     */
    private static final String CHOOSE_WORD_SOUND_FORMAT = "assets/sound/draw_2_chooseword_%d.mp3";
    /**
     * Filled the same way as the choose-word sound, seat index plus one, when the drawing phase
     * starts.
     */
    private static final String GUESS_SOUND_FORMAT = "assets/sound/draw_3_guess_%d.mp3";
    private static final String ANSWER_PUBLISH_SOUND_PATH = "assets/sound/draw_4_answerpublish.mp3";
    private static final String END_SOUND_PATH = "assets/sound/draw_5_end.mp3";
    private static final String COUNTDOWN_SOUND_PATH = "assets/sound/drawguess_countdown.mp3";
    public static final String RIGHT_SOUND_PATH = "assets/sound/xbw_dg_right.mp3";
    public static final String WRONG_SOUND_PATH = "assets/sound/xbw_dg_wrong.mp3";

    private static final int LAUNCH_TYPE_DEFAULT2 = 1;

    /**
     * Created with this activity as its listener; getGameController hands the same instance to the
     * base class.
     */
    private DrawGuessPresenter2 presenter = new DrawGuessPresenter2(this);

    // 房间相关参数信息
    private RoomInfo roomInfo;
    /**
     * Registered with PacketDataDispatcher in handleIntent and unregistered in onDestroy, so
     * the two calls must stay paired.
     */
    private DrawGuessManager gameStateTracker = new DrawGuessManager();
    /**
     * Highest server time accepted so far, shared by heartbeats and user-info pushes, so either
     * one older than or equal to the last accepted one is dropped.
     */
    private long statusVersion;

    /**
     * Stays true until a heartbeat moves the room to status 2. It decides whether the ready state
     * goes to the rule page or the result page, and it stops results being shown before any game
     * has been played.
     */
    private boolean isFirstGame = true;

    /* UI related */
    private FrameLayout topContainer;
    /**
     * Set on the chat RecyclerView in initUserViews.
     */
    private LinearLayoutManager layoutManager;

    //绘画页
    private DrawingFragment drawingFragment;
    //规则界面页
    private DrawGameRuleFragment ruleFragment;
    //界面选词
    private ChoiceWordFragment choiceWordFragment;
    //结果页
    private DrawGameResultFragment resultFragment;
    //答案页
    private DrawGameAnswerFragment answerFragment;
    //展示游戏得分的弹框
    private GameOverDialog scoreDialog;

    //聊天列表
    private MySwipeRefreshListView listView;
    private DrawMessageAdapter messageAdapter;
    /**
     * Replaced with the merged list on every chat batch, and read by sendText for the last
     * sequence number.
     */
    private List<MessageItem> messages = new ArrayList<>();
    /**
     * Passed to ChatMessageMerger with every batch and cleared in onDestroy together with
     * messages.
     */
    private Map<String, MessageItem> messageMap = new HashMap<>();

    //本局的画作记录
    private ArrayList<PictureRecord> pictureRecords;
    //礼物推送版本号
    private long pictureVersion;
    //记住获得是否已经播放了倒计时音效
    private boolean countdownPlayed;

    //分享相关数据
    private ThirdPartyShareInfo shareInfo;
    /**
     * Filled asynchronously by onShareInfo and stays null if the download fails or has not
     * finished, in which case shareImage keeps the share view's own background.
     */
    private Bitmap shareBitmap;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_drawguess;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserInfoPushInfo event) {
        // Pushes for another room, or those that arrive before a room is known, are dropped.
        if (!(mRoomInfo != null && TextUtils.equals(mRoomInfo.roomId, event.roomId))) {
            return;
        }
        if (event.userInfo == null || statusVersion >= event.serverTime) {
            return;
        }
        statusVersion = event.serverTime;
        // The push's seat position indexes mUserViews directly, and the current sound setting
        // decides whether the update plays sound.
        mUserViews[event.userInfo.position].setUserInfo(event.userInfo, mDrawSoundEnabled);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftPushInfo event) {
        if (!(mRoomInfo != null && TextUtils.equals(mRoomInfo.roomId, event.roomId))) {
            return;
        }
        // With pictureVersion at 1000, a push stamped 1000 or 999 is ignored and one stamped 1001
        // is applied.
        if (event.serverTime <= pictureVersion) {
            return;
        }
        pictureVersion = event.serverTime;
        long uid = event.targetUid;
        // Only the first record whose uid matches the push target is patched. If no records exist
        // yet, nothing changes, but pictureVersion has already advanced.
        if (pictureRecords != null && pictureRecords.size() > 0 && event.pictureRecord != null) {
            for (PictureRecord pictureRecord : pictureRecords) {
                if (pictureRecord != null && pictureRecord.uid == uid) {
                    pictureRecord.picUrl = event.pictureRecord.picUrl;
                    pictureRecord.flowerNum = event.pictureRecord.flowerNum;
                    pictureRecord.guessWord = event.pictureRecord.guessWord;
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileListEvent event) {
        // The dialog exists only after a score dialog has been shown once; each profile list event
        // asks it to refresh.
        if (null != scoreDialog) {
            scoreDialog.refresh();
        }
    }

    @Override
    protected String getGameId() {
        // Passed to DrawSettingDialog and to presenter.loadShareInfo.
        return "70";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (gameStateTracker != null) {
            // Balances the addListener in handleIntent.
            PacketDataDispatcher.getInstance().removeHandler(gameStateTracker);
        }
        // Chat state is emptied so a later merge does not start from this room's messages.
        messages.clear();
        messageMap.clear();
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // Registers gameStateTracker after the base class has handled the intent; onDestroy
        // removes it.
        PacketDataDispatcher.getInstance().addHandler(gameStateTracker);
    }

    @Override
    protected MultiGamePresenter getGameController() {
        return presenter;
    }

    @Override
    protected void initUserViews(Bundle savedInstanceState) {
        super.initUserViews(savedInstanceState);
        topContainer = (FrameLayout) findViewById(R.id.top_container);
        initTitleViews();

        listView = (MySwipeRefreshListView) findViewById(R.id.list_view);
        // Left-column views get argument 0 and right-column views get 1.
        mLeft1User.initSeat(0);
        mLeft2User.initSeat(0);
        mLeft3User.initSeat(0);
        mRight1User.initSeat(1);
        mRight2User.initSeat(1);
        mRight3User.initSeat(1);

        layoutManager = new BaseLinearLayoutManager(this);
        messageAdapter = new DrawMessageAdapter(this, listView.getRecyclerView());
        listView.setAdapter2(messageAdapter);
        listView.setRefreshEnabled(false);
        listView.getRecyclerView().setLayoutManager(layoutManager);
        // Adds the BOTTOM_MARGIN_DP gap below every chat row.
        listView.getRecyclerView().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = DisplayUtils.dpToPx(DrawGuessActivity.this, BOTTOM_MARGIN_DP);
            }
        });
    }

    private void initTitleViews() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topContainer.getLayoutParams();
        // The height is 29/36 of the screen width in integer math, so a 1080 px wide screen gives
        // 1080 * 29 / 36 = 870 px.
        layoutParams.height = AppContext.getScreenWidth() * 29 / 36;
        topContainer.setLayoutParams(layoutParams);
    }

    @Override
    protected void onSettingClick() {
        // The dialog writes the sound toggle back into mDrawSoundEnabled, which later user-info
        // updates read.
        new DrawSettingDialog(this, getGameId()).setSoundChangedListener(new DrawSettingDialog.OnSoundChangedListener() {
            @Override
            public void onSoundChanged(boolean enable) {
                mDrawSoundEnabled = enable;
            }
        }).show();
    }

    /**
     * Starts this activity with launchType stored under the extra key "key_launch_type".
     */
    public static void start(Context context, int launchType) {
        Intent intent = new Intent(context, DrawGuessActivity.class);
        intent.putExtra("key_launch_type", launchType);
        context.startActivity(intent);
    }

    private void showDrawingFragment(long userId, String word, String wordHint) {
        // checkRoomValid runs before mRoomInfo.roomId is read, and the same pattern repeats in the
        // other show methods.
        checkRoomValid();
        // The drawer gets mode 0 and sees the real word; every other player gets mode 1 and sees
        // only the hint.
        boolean showSelf = AccountManager2.getInstance().isUserId(userId);
        drawingFragment = DrawingFragment.newInstance(showSelf ? 0 : 1, mRoomInfo.roomId, userId, false);
        drawingFragment.setCallback(this);
        drawingFragment.showTip(showSelf ? word : wordHint);
        // Replaces whatever page the top container holds, so only one phase page is visible at a
        // time.
        replaceFragment(drawingFragment, R.id.top_container, DrawingFragment.class.getName(), true);
    }

    @Override
    public void onRecordChanged(DrawDataRecord record) {
        checkRoomValid();
        // Every stroke record from the drawing page is sent to the server with the current room
        // id.
        presenter.sendDrawAction(mRoomInfo.roomId, record);
    }

    @Override
    public void onTipChanged(String content) {
        checkRoomValid();
        // Text entered on the drawing page is submitted as a guess for this room.
        presenter.guess(mRoomInfo.roomId, content);
    }

    private void showRuleFragment(String rule) {
        checkRoomValid();
        ruleFragment = DrawGameRuleFragment.newInstance(rule, 1, this);
        replaceFragment(ruleFragment, R.id.top_container, "fragment_tag_draw_game_rule", true);
    }

    //显示对面正在选词
    private OppositeChoiceWordFragment oppositeChoiceFragment;

    private void showOppositeChoiceFragment(long userId) {
        checkRoomValid();
        oppositeChoiceFragment = OppositeChoiceWordFragment.newInstance(userId);
        replaceFragment(oppositeChoiceFragment, R.id.top_container, "fragment_tag_opposite_choice_word", true);
    }

    private void showChoiceWordFragment(int roundIndex, ArrayList<String> words) {
        checkRoomValid();
        choiceWordFragment = ChoiceWordFragment.newInstance(roundIndex, words, this);
        replaceFragment(choiceWordFragment, R.id.top_container, "fragment_tag_choice_word", true);
    }

    @Override
    public void onChangeWord() {
        // Asks for a new set of words; the result comes back through onWordsPicked, which updates
        // the open choice page in place.
        presenter.requestWord(mRoomInfo.roomId);
    }

    @Override
    public void onPickWord(String word) {
        // The chosen word is submitted through presenter.submitAnswer with the current room id.
        presenter.submitAnswer(mRoomInfo.roomId, word);
    }

    private void showResultFragment(ArrayList<PictureRecord> pictures) {
        checkRoomValid();
        resultFragment = DrawGameResultFragment.newInstance(0, pictures, this);
        replaceFragment(resultFragment, R.id.top_container, "fragment_tag_draw_game_result", true);
    }

    private void showAnswerFragment(long userId, String word, String path, boolean isLocal, String tip) {
        checkRoomValid();
        answerFragment = DrawGameAnswerFragment.newInstance(userId, word, path, isLocal, tip, this);
        replaceFragment(answerFragment, R.id.top_container, "fragment_tag_draw_game_answer", true);
    }

    private void showScoreDialog(List<ScoreRecord> scores) {
        // A new dialog is built for each result; the field keeps the latest one so profile events
        // and removed users can refresh it.
        scoreDialog = new GameOverDialog(this, scores, this);
        scoreDialog.show();
    }

    @Override
    public void onReadyChanged(int status) {
        // Status 1 means ready, so startMatch(true); any other value cancels.
        startMatch(status == 1);
    }

    /**
     * Scrolls the chat to its last message; does nothing when the adapter is empty.
     */
    public void initBottomViews() {
        if (messageAdapter.getItemCount() > 0) {
            listView.getRecyclerView().smoothScrollToPosition(messageAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void sendText(String content) {
        if (TextUtils.isEmpty(content) || mRoomInfo == null) {
            return;
        }
        initBottomViews();
        // The sequence number of the newest merged message is sent as the position, or 0 when no
        // message has arrived yet.
        long pos = messages.size() > 0 ? messages.get(messages.size() - 1).getSeq() : 0;
        GameInviteManager.getInstance().notifyInvite(content, mRoomInfo.roomId, pos);
    }

    @Override
    public void onRoomMessage(String roomRuleText) {
        Logger.debug("onFetchRuleData: " + roomRuleText);
        showRuleFragment(roomRuleText);
    }

    @Override
    public void setFrozen(boolean followed) {
        Logger.warn(TAG4, "onReadyResponse :" + followed + ";   curStatus:" + gameStateTracker.getState());
        // Ready responses are applied only while the room is in status 0 or 1, that is, between
        // games.
        if (mRoomInfo == null || (mRoomInfo.roomStatus != 0 && mRoomInfo.roomStatus != 1)) {
            return;
        }
        if (!followed) {
            // A cancelled ready uses up one of mCancelLimit; a confirmed ready plays the click
            // sound.
            mCancelLimit--;
        } else {
            playSound(CLICK_SOUND_PATH);
        }
        //非第一次游戏，准备按钮在结果页面展示
        if (isFirstGame && ruleFragment != null) {
            ruleFragment.setReadyStatus(followed ? 1 : 0);
            if (followed) {
                Map<String, String> map = new HashMap<>();
                map.put("from", "1");
                Statistics.trackEvent("DRAW_GUESS_PREPARE", map);
            }
        } else if (resultFragment != null) {
            resultFragment.setReadyStatus(followed ? 1 : 0);
            if (followed) {
                Map<String, String> map = new HashMap<>();
                map.put("from", "2");
                Statistics.trackEvent("DRAW_GUESS_PREPARE", map);
            }
        }
    }

    @Override
    public void onWordsPicked(PickWordsResult results) {
        Logger.debug("onFetchWordResponse");
        if (results == null || results.guessWords == null) {
            return;
        }
        ArrayList<String> words = new ArrayList<>();
        words.addAll(Arrays.asList(results.guessWords));
        // An open, resumed choice page just gets the new words; otherwise a new choice page opens
        // with round index 1.
        if (null != choiceWordFragment && choiceWordFragment.isResumed()) {
            choiceWordFragment.setWords(words);
        } else {
            showChoiceWordFragment(1, words);
        }
    }

    @Override
    public void onNotice(String tip, boolean succ) {
        Logger.debug("onPickResponse ：" + tip);
        // A failed response puts the choice page into its refreshing state.
        if (!succ && choiceWordFragment != null) {
            choiceWordFragment.setRefreshing(true);
        }
    }

    @Override
    public void onPictureRecord(int code, PictureRecord pictureRecord, boolean receive) {
        Logger.debug("onSendLikeResponse ：" + code + "; status:" + gameStateTracker.getState());
        //如果是自己点赞，更改按钮状态
        if (receive) {
            // When the room is in status 2 and the tracker is in state 4, the answer page updates
            // its buttons. Otherwise a resumed result page receives the picture record.
            if (MultiPlayerGameManager.getInstance().getState() == 2
                    && gameStateTracker.getState() == 4 && answerFragment != null) {
                answerFragment.updateButtons();
            } else if (resultFragment != null && resultFragment.isResumed()) {
                resultFragment.onPictureSent(pictureRecord);
            }
        }
    }

    @Override
    public void onRoomTip(String tip) {
        showTip(tip);
    }

    @Override
    public void onStateChanged(int state) {
        showTipResource(state);
    }

    @Override
    public void onGameStatus(GameStatData data) {
        Logger.debug(TAG4, "onSyncGameStatus");
        if (data != null) {
            // The snapshot is kept in roomInfo, separate from the base class's mRoomInfo, and
            // supplies the drawer and word for the rebuilt drawing page.
            roomInfo = data.roomInfo;
            // the drawing page is rebuilt only while a word is drawn (state 3): in the pick state
            // it would cover the drawer's word choice
            if (gameStateTracker.getState() == 3) {
                showDrawingFragment(roomInfo.drawUser, roomInfo.guessWord, data.roomInfo.guessWordHint);
            }
            //用游戏状态修正
            for (PlayerInfo playerInfo : data.playerInfos) {
                // Positions outside the six seats 0 to 5 are skipped, and these corrections play
                // no sound.
                if (playerInfo != null && playerInfo.position >= 0 && playerInfo.position < 6) {
                    mUserViews[playerInfo.position].setUserInfo(playerInfo, false);
                }
            }

            // Results are shown once per game. resultShown is set here and cleared only when a
            // heartbeat starts a new game with status 2.
            if (MultiPlayerGameManager.getInstance().getState() == 0
                    && !isFirstGame && !resultShown) {
                resultShown = true;
                //显示结果和得分框
                ArrayList<PictureRecord> pictures = new ArrayList<>();
                pictures.addAll(Arrays.asList(data.pictureRecords));
                // If a resumed result page already exists, only its pictures are replaced and the
                // score dialog is not shown again.
                if (null != resultFragment && resultFragment.isResumed()) {
                    resultFragment.setPictures(pictures);
                } else {
                    showResultFragment(pictures);
                    ArrayList<ScoreRecord> scores = new ArrayList<>(data.scoreRecords.length);
                    scores.addAll(Arrays.asList(data.scoreRecords));
                    showScoreDialog(scores);
                }
            }
        } else if (MultiPlayerGameManager.getInstance().getState() == 0
                && !isFirstGame && !resultShown) {
            resultShown = true;
            //显示结果
            showResultFragment(pictureRecords);
        }

    }

    private boolean resultShown = false;

    @Override
    public void onPictureSave(long userId, String word, String path, PictureRecord pictureRecord, String hint) {
        // An empty path is ignored, and so is a save that completes while the tracker is in state
        // 5, the result phase, so it cannot cover the results.
        if (TextUtils.isEmpty(path) || gameStateTracker.getState() == 5) {
            return;
        }
        Logger.debug(TAG4, "onSavePicComplete -- localPath = " + path);
        showAnswerFragment(userId, word, path, true, hint);
        playSound(DrawGuessActivity.ANSWER_PUBLISH_SOUND_PATH);
        // Appends the record shown on the answer page to this game's picture list.
        pictureRecords.add(pictureRecord);
    }

    @Override
    public void onUserInfo(PlayerInfo playerInfo, long fromUserId) {
        Logger.debug("onGuessWordResult");
        if (null == playerInfo) {
            return;
        }
        int seat = playerInfo.position;
        // Status 4 disables the answer input on the drawing page before the seat view is updated.
        if (playerInfo.status == 4 && drawingFragment != null) {
            drawingFragment.disableAnswer();
        }
        mUserViews[seat].setUserInfo(playerInfo, mDrawSoundEnabled);
    }

    @Override
    public void onShareInfo(ThirdPartyShareInfo info) {
        if (info != null) {
            shareInfo = info;
            // The image loads asynchronously; only a non-null bitmap replaces shareBitmap, and a
            // failure is just logged.
            FrescoImageWorker.loadBitmap(info.image, new FrescoImageWorker.BitmapCallback() {

                @Override
                public void onSuccess(Bitmap bm) {
                    if (bm != null) {
                        shareBitmap = bm;
                    }
                }

                @Override
                public void onFailure() {
                    Logger.error(TAG4, "fail to download bitmap bg");
                }
            });
        }

    }

    @Override
    public void onLike(long userId) {
        // Gift type 1 is sent for a like and type 2 for a dislike; onProfileClicked also sends
        // type 1.
        presenter.requestGift(mRoomInfo.roomId, userId, 1);
    }

    @Override
    public void onDislike(long userId) {
        presenter.requestGift(mRoomInfo.roomId, userId, 2);
    }

    @Override
    public void onProfileClicked(long userId) {
        presenter.requestGift(mRoomInfo.roomId, userId, 1);
    }

    @Override
    public void onAddFriend(long userId) {
        // Follows the user through the game controller with source code 31.
        getGameController().followUser(userId, 31);
    }

    @Override
    public ThirdPartyShareInfo getShareInfo() {
        return shareInfo;
    }

    @Override
    public void onUserRemoved(long userId) {
        if (null != scoreDialog) {
            scoreDialog.refresh();
        }
    }

    @Override
    public void shareImage(Bitmap bitmap, String msg, final String typeId, final boolean isShareType) {
        // Without share info, a failure tip is shown and no share view is created.
        if (null == shareInfo) {
            Logger.error(TAG4, "shareInfo empty!");
            showTipResource(R.string.draw_game_share_fail);
            return;
        }
        final DrawGuessShareView shareView = DrawGuessShareView.show(this);
        ViewTreeObserver vto = shareView.getViewTreeObserver();
        // The view is filled only after a layout pass gives it a non-zero size, since an
        // unmeasured view cannot be captured.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The product is non-zero only when both width and height are non-zero.
                if (shareView.getHeight() * shareView.getWidth() != 0) {
                    Logger.info("share -- onGlobalLayout");
                    if (shareBitmap != null) {
                        shareView.setBackgroundBitmap(shareBitmap);
                    }
                    shareView.bindProfile(AccountHelper.getProfile(), shareInfo, msg, bitmap, false);
                    // After a 500 ms delay, the filled share view is handed to
                    // ShareUtils.downloadImage under the file name share.jpg.
                    postDelayedSafely(new Runnable() {
                        @Override
                        public void run() {
                            ShareUtils.downloadImage(DrawGuessActivity.this, "", shareView, isShareType, false, "share.jpg", new ShareUtils.OnShareImageListener() {
                                @Override
                                public void onSuccess(String imgPath) {
                                    // isShareType true sends the generated image to the platform
                                    // named by typeId; false only reports that the image was
                                    // saved.
                                    if (isShareType) {
                                        Logger.info("share -- img generate succ, imgPath = " + imgPath);
                                        PicInfo picInfo = new PicInfo();
                                        picInfo.setImageUrl(imgPath);
                                        ShareManager.getInstance().shareToPlatformName(typeId, DrawGuessActivity.this, picInfo);
                                    } else {
                                        AppUtils.showToast(R.string.image_save_success);
                                    }
                                    // The share view is hidden after a save or share, and after a failure too.
                                    postSafely( () -> DrawGuessShareView.hide(DrawGuessActivity.this));
                                }

                                @Override
                                public void onFail() {
                                    Logger.error("share -- img generate fail");
                                    AppUtils.showToast(R.string.image_save_fail);
                                    postSafely( () -> DrawGuessShareView.hide(DrawGuessActivity.this));
                                }
                            });
                        }
                    }, 500);
                    // The listener removes itself after the first sized layout, so the capture is
                    // scheduled only once.
                    shareView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }

        });
    }

    private void updateSpeakButton(boolean muted, int status, long userId) {
        boolean selfAnswer = AccountManager2.getInstance().isUserId(userId);
        // During status 3, speaking and typing are disabled for the user passed in, who is the
        // drawer from the heartbeat, or for everyone when chat is forbidden. The mic is released
        // only if record-audio permission is held.
        if (status == 3
                && (selfAnswer || muted)) {
            //禁言
            mSpeakButton.setEnabled(false);
            mKeyboardButton.setEnabled(false);
            mSpeakButton.setText(R.string.multigame_speak_disable);
            if (PermissionUtils.checkRecordAudioPermission(this)) {
                MultiGameLinkMicFacade.getInstance().releaseMicAsync();
            }
        } else {
            mSpeakButton.setEnabled(true);
            mKeyboardButton.setEnabled(true);
            // A held speak button keeps its pressed label when speaking is enabled again.
            if (mSpeakButton.isPressed()) {
                mSpeakButton.setText(R.string.multigame_speak_press);
            } else {
                //解禁
                mSpeakButton.setText(R.string.multigame_speak);
            }
        }
    }

    private void adjustCountdownMargin() {
        // Plays the countdown sound only once until countdownPlayed is reset by a phase change.
        if (!countdownPlayed) {
            playSound(COUNTDOWN_SOUND_PATH);
            countdownPlayed = true;
        }
    }

    @Override
    public void onRoomReady() {
        // Once the room is ready, this loads the rule text (shown through onRoomMessage) and the
        // share info, then activates the round tracker.
        presenter.loadRule();
        presenter.loadShareInfo(getGameId());
        gameStateTracker.activate();
    }

    @Override
    public void setReadyStatus(int status) {
        startMatch(status == 1);
    }

    @Override
    public void onHeartbeat(GameRoomHeartbeat heart, boolean kickOut, String roomId) {
        // A kick-out exits at once, before the room id is checked.
        if (kickOut) {
            exitRoom(false, true);
            return;
        }
        if (!(mRoomInfo != null && TextUtils.equals(mRoomInfo.roomId, roomId))) {
            Logger.debug(TAG4, "RoomInfo is null or event is not this mRoomInfo");
            return;
        }
        // With statusVersion at 500, a heartbeat stamped 500 is ignored and one stamped 501 is
        // processed.
        if (statusVersion < heart.serverTimeNow) {
            statusVersion = heart.serverTimeNow;
            GameRoomState info = heart.gameRoomState;
            if (info != null) {
                mRoomInfo.roomStatus = info.gameRoomStatus;
                // The game-change work below runs only when setState returns true for this status.
                if (MultiPlayerGameManager.getInstance().setState(info.gameRoomStatus)) {
                    Logger.info(TAG4, "multiRoomStatusChanged status:" + info.gameRoomStatus);
                    // Status 2 begins a new game: the result flags reset, last game's pictures are
                    // dropped, and the cached share images are evicted from Fresco and deleted
                    // from disk.
                    if (info.gameRoomStatus == 2) {
                        isFirstGame = false;
                        resultShown = false;
                        if (pictureRecords != null) {
                            pictureRecords.clear();
                        }
                        //清除本地缓存的图片
                        String dirPath = ShareCard.getShareDirectory();
                        if (!TextUtils.isEmpty(dirPath)) {
                            FrescoImageWorker.evictFromCache2(Uri.parse("file://" + dirPath));
                            FileUtils.deleteRecursively(new File(dirPath));
                        }
                    } else if (info.gameRoomStatus == 0 && !isFirstGame) {
                        if (presenter != null) {
                            presenter.syncGameStatus(mRoomInfo.roomId);
                        }
                    }
                }
                // Between games the round tracker is reset. A left time of 0 hides the countdown,
                // 7 shows "7", and 100 or more leaves it unchanged.
                if (info.gameRoomStatus == 0
                        || info.gameRoomStatus == 1) {
                    gameStateTracker.reset();
                    if (info.leftSeconds < 100) {
                        mCountdownView.setVisibility(
                                info.leftSeconds <= 0 ? View.INVISIBLE : View.VISIBLE);
                        mCountdownView.setText(String.valueOf(info.leftSeconds));
                    }
                    if (null != resultFragment && resultFragment.isActivityAlive() && resultFragment.isVisible()) {
                        resultFragment.showReadyButton();
                    }
                } else {
                    // During play, mLimitInitialized is cleared.
                    mLimitInitialized = false;
                    // Outside status 0 and 1, pictureRecords is made non-null.
                    if (pictureRecords == null) {
                        pictureRecords = new ArrayList<>();
                    }
                }
                updateUserSeats(info.gameRoomStatus, info.userStatuses);

                // The extra bytes carry the round state; if they do not decode, round handling is
                // skipped for this heartbeat.
                HeartbeatRecord extra = HeartbeatRecord.fromBytes(heart.extra);
                if (extra != null) {
                    // The return value gates the phase switch below, so pages change only on a
                    // state or drawer change and not on every heartbeat.
                    boolean changed = gameStateTracker.setStateAndRound(extra.roomStatus, extra.drawUid);
                    updateSpeakButton(extra.chatForbidden, extra.roomStatus, extra.drawUid);

                    if (extra.roomStatus != 0
                            && extra.roomStatus != 1) {
                        if (extra.leftSeconds < 100) {
                            mCountdownView.setVisibility(extra.leftSeconds <= 0 ? View.INVISIBLE
                                    : View.VISIBLE);
                            mCountdownView.setText(String.valueOf(extra.leftSeconds));
                            // In the drawing state, the countdown sound is triggered at 5, 4 or 3
                            // seconds left; adjustCountdownMargin lets it play once.
                            if (extra.leftSeconds <= 5 && extra.leftSeconds >= 3 && gameStateTracker.getState() == 3) {
                                adjustCountdownMargin();
                            }
                        }
                    }
                    if (changed) {
                        // A new phase allows the countdown sound again.
                        countdownPlayed = false;
                        switch (extra.roomStatus) {
                            case 3:
                                Logger.debug("status: DG_ROOM_STATUS_DRAW");
                                showDrawingFragment(extra.drawUid, extra.guessWord, extra.guessWordHint);
                                // findSeatIndex returns -1 when the drawer has no seat, and then
                                // no sound plays.
                                int seat1 = findSeatIndex(extra.drawUid);
                                if (seat1 != -1) {
                                    playSound(String.format(GUESS_SOUND_FORMAT, seat1 + 1));
                                }
                                break;
                            case 4:
                                Logger.debug("status: DG_ROOM_STATUS_SHOW");
                                //保存当前画作
                                if (drawingFragment != null) {
                                    // Mode 1 is set before the canvas bitmap is taken, and the
                                    // bitmap is uploaded with a record holding the word, drawer
                                    // and hint.
                                    drawingFragment.setGraffitiMode(1);
                                    Bitmap bitmap = drawingFragment.getGraffitiBitmap();
                                    PictureRecord pictureRecord = new PictureRecord();
                                    pictureRecord.guessWord = extra.guessWord;
                                    pictureRecord.uid = extra.drawUid;
                                    pictureRecord.guessWordHint = extra.guessWordHint;
                                    checkRoomValid();
                                    presenter.uploadDrawPicture(mRoomInfo.roomId, extra.drawUid, extra.guessWord, bitmap, pictureRecord, extra.guessWordHint);
                                }
                                break;
                            case 5:
                                Logger.debug("status: DG_ROOM_STATUS_RESULT");
                                playSound(DrawGuessActivity.END_SOUND_PATH);
                                break;
                            case 2:
                                Logger.debug("status: DG_ROOM_STATUS_PICK");
                                // The drawer requests words to choose from; everyone else sees the
                                // opponent-choosing page.
                                if (AccountManager2.getInstance().isUserId(extra.drawUid)) {
                                    presenter.requestWord(mRoomInfo.roomId);
                                } else {
                                    showOppositeChoiceFragment(extra.drawUid);
                                }
                                int seat2 = findSeatIndex(extra.drawUid);
                                if (seat2 != -1) {
                                    playSound(String.format(CHOOSE_WORD_SOUND_FORMAT, seat2 + 1));
                                }
                                break;
                            default:
                                break;
                        }
                        // Every phase change ends with a status sync for the room.
                        checkRoomValid();
                        presenter.syncGameStatus(mRoomInfo.roomId);
                    }
                }
            }
        }
    }

    @Override
    public void onMessageGroup(String roomId, List<MessageItem> chatList) {
        // Batches for other rooms are ignored. Merging runs on the calling thread, while the
        // adapter update and scroll are posted.
        if (mRoomInfo != null && roomId.equals(mRoomInfo.roomId)) {
            messages = ChatMessageMerger.mergeMessages(messages, chatList, messageMap);
            postSafely(new Runnable() {
                @Override
                public void run() {
                    messageAdapter.setMessages(messages);
                    initBottomViews();
                }
            });
        }
    }

    @Override
    public BaseFragmentActivity getActivity() {
        return this;
    }
}
