/*
 * Runs the screen for one who-is-spy room. It joins room heartbeats, game-state snapshots from
 * WhoSpyPresenter and EventBus events into one set of views: six seat views, a chat list, a word
 * panel, a countdown, and fragments and dialogs in the top container. Heartbeats update the room
 * status, the shared MultiPlayerGameManager state and the countdown. When the game state held by
 * the WhoSpyManager packet handler changes, a heartbeat asks the presenter to sync again.
 * showPlayerResult then picks fragments, vote controls, dialogs and sounds from the snapshot's
 * status. The packet handler is added in handleIntent and removed in onDestroy.
 */
package com.kwai.sogame.subbus.multigame.whospy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseLinearLayoutManager;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.kwailink.PacketDataDispatcher;
import com.kwai.sogame.combus.permission.PermissionChecker;
import com.kwai.sogame.subbus.chat.ChatNavigator;
import com.kwai.sogame.subbus.chat.data.MessageItem;
import com.kwai.sogame.subbus.game.cache2.MultiPlayerGameManager;
import com.kwai.sogame.subbus.game.data.GameRoomHeartbeat;
import com.kwai.sogame.subbus.game.data.GameRoomState;
import com.kwai.sogame.subbus.game.ui.GameUserInfoView;
import com.kwai.sogame.subbus.game.ui.QuitConfirmDialog;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager;
import com.kwai.sogame.subbus.multigame.base.BaseMultiGameActivity;
import com.kwai.sogame.subbus.multigame.base.ChatMessageMerger;
import com.kwai.sogame.subbus.multigame.base.CenteredToast;
import com.kwai.sogame.subbus.multigame.base.DrawSettingDialog;
import com.kwai.sogame.subbus.multigame.base.InputAnswerDialog;
import com.kwai.sogame.subbus.multigame.base.MultiGamePresenter;
import com.kwai.sogame.subbus.multigame.base.TextCountPair;
import com.kwai.sogame.subbus.multigame.whospy.adapter.WhoSpyMessageAdapter;
import com.kwai.sogame.subbus.multigame.whospy.view.WhoSpyGameView;
import com.kwai.sogame.subbus.multigame.whospy.data.WhoSpyHeartbeatData;
import com.kwai.sogame.subbus.multigame.whospy.data.WhoSpyGameStat;
import com.kwai.sogame.subbus.multigame.whospy.data.WhoSpyResultRecord;
import com.kwai.sogame.subbus.multigame.whospy.data.WhoSpyUserInfo;
import com.kwai.sogame.subbus.multigame.whospy.data.WhoSpyRoomInfo;
import com.kwai.sogame.subbus.multigame.whospy.data.WhoSpyGameRoundResult;
import com.kwai.sogame.subbus.multigame.whospy.data.WhoSpyGameRuleInfo;
import com.kwai.sogame.subbus.multigame.whospy.enums.WhoSpyPlayResultStatusEnum;
import com.kwai.sogame.subbus.multigame.whospy.enums.WhoSpyRoomStatusEnum;
import com.kwai.sogame.subbus.multigame.whospy.enums.WhoSpyRoundResultStatusEnum;
import com.kwai.sogame.subbus.multigame.whospy.enums.WhoSpyUserOnlinStatusEnum;
import com.kwai.sogame.subbus.multigame.whospy.enums.WhoSpyUserRoleEnum;
import com.kwai.sogame.subbus.multigame.whospy.enums.WhoSpyUserStatusEnum;
import com.kwai.sogame.subbus.multigame.whospy.model.ModelPlaceholder;
import com.kwai.sogame.subbus.multigame.whospy.model.RoomInfo;
import com.kwai.sogame.subbus.multigame.whospy.model.RoundInfo;
import com.kwai.sogame.subbus.multigame.whospy.model.GameInfo2;
import com.kwai.sogame.subbus.multigame.whospy.model.WordInfo;
import com.kwai.sogame.subbus.multigame.whospy.presenter.WhoSpyPresenter;
import com.kwai.sogame.subbus.multigame.whospy.ui.WhoSpyGiveWordFragment;
import com.kwai.sogame.subbus.multigame.whospy.ui.WhoSpyGuessingFragment;
import com.kwai.sogame.subbus.multigame.whospy.ui.WhoSpyOutDialog;
import com.kwai.sogame.subbus.multigame.whospy.ui.WhoSpyPkToastView;
import com.kwai.sogame.subbus.multigame.whospy.ui.WhoSpyResultFragment;
import com.kwai.sogame.subbus.multigame.whospy.ui.WhoSpyRuleFragment;
import com.kwai.sogame.subbus.multigame.whospy.ui.WhoSpyUserView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen for the who-is-spy game. Heartbeats drive the room state, WhoSpyGameStat snapshots drive the
 * game state, and EventBus events update seats, votes and answers.
 */
public class WhoSpyActivity extends BaseMultiGameActivity<WhoSpyUserView> implements WhoSpyGameView, WhoSpyRuleFragment
        .ReadyStateListener, WhoSpyUserView.VoteListener {

    // 用于显示玩家的发言
    private MySwipeRefreshListView listView;
    // 发言列表显示的适配器
    WhoSpyMessageAdapter messageAdapter;
    // 玩家发言列表
    List<MessageItem> messages = new ArrayList<>();
    // 玩家人数的提示
    private TextView memberTip;
    // 轮次
    private TextView roundTitle;

    // 词组展示
    TextView wordPanel;
    /**
     * Built in initUserViews and set on the inner RecyclerView of listView, after the adapter, so
     * scrollToBottom can smooth-scroll to adapter positions.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Game-level status from the latest WhoSpyGameStat. This is separate from mRoomInfo, which holds the
     * room id and the room status that heartbeats write.
     */
    private WhoSpyRoomInfo roomInfo;
    /**
     * serverTimeNow of the newest heartbeat applied so far. A heartbeat whose time is equal or
     * older is ignored, so a late or repeated packet cannot roll the room state back. It starts at
     * 0, so the first heartbeat with a positive time is always applied.
     */
    private long lastVersion;
    /**
     * Non-null only while a round-end dialog has been built. updateRoundResultDialog checks for
     * null, so one snapshot stream builds the dialog once per round end. resetRound,
     * showSpyGuessState and later non-round-end snapshots dismiss it and set it back to null.
     */
    private WhoSpyOutDialog roundResultDialog;

    /**
     * Closed and set to null by dismissVoteDialog, which does nothing when the field is null.
     */
    InputAnswerDialog voteDialog;

    // 描述输入显示的框
    protected InputAnswerDialog describeDialog;

    /**
     * Map handed to ChatMessageMerger.mergeMessages with every message batch, and kept across
     * batches for this activity's lifetime.
     */
    private Map<String, MessageItem> chatUsers = new HashMap<>();
    // 主要的控制类
    private WhoSpyPresenter presenter = new WhoSpyPresenter(this);

    /**
     * True from creation until a heartbeat moves the room to status 2; nothing here sets it back
     * to true. It picks the report type in setFrozen and the rule-fragment mode in
     * showRuleFragment, and it keeps the result fragment from opening in status 1 of
     * showPlayerResult.
     */
    private boolean isPreparing = true;

    // 当前玩家的状态
    private int myStatus = 0;

    /**
     * Packet handler registered with PacketDataDispatcher. Its setState return value tells
     * onHeartbeat whether the game state changed. init() is called from onRoomReady and on every
     * heartbeat while the room status is 0 or 1.
     */
    private WhoSpyManager linkListener = new WhoSpyManager();

    /**
     * Registration follows super.handleIntent and is paired with removeHandler in onDestroy, so
     * packets only reach the handler while this activity exists.
     */
    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // 注册长连接消息监听
        PacketDataDispatcher.getInstance().addHandler(linkListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (linkListener != null) {
            PacketDataDispatcher.getInstance().removeHandler(linkListener);
        }
    }

    @Override
    protected void initUserViews(Bundle savedInstanceState) {
        super.initUserViews(savedInstanceState);
        // 初始化视图
        memberTip = (TextView) findViewById(R.id.txt_member_tip);
        wordPanel = (TextView) findViewById(R.id.txt_word_panel);
        // 轮次
        roundTitle = (TextView) findViewById(R.id.round_title_tv);
        // 发言的列表框
        listView = (MySwipeRefreshListView) findViewById(R.id.list_view);

        // Side 0 marks the three left seats and side 1 the three right ones. This activity is
        // passed as the VoteListener, so a vote tap on any seat arrives in onVote.
        mLeft1User.setSide(0, this);
        mLeft2User.setSide(0, this);
        mLeft3User.setSide(0, this);
        mRight1User.setSide(1, this);
        mRight2User.setSide(1, this);
        mRight3User.setSide(1, this);

        // Pull-to-refresh is switched off because the list only grows from onMessageGroup. The
        // adapter is bound to the inner RecyclerView before the layout manager and the item
        // decoration are set.
        layoutManager = new BaseLinearLayoutManager(this);
        messageAdapter = new WhoSpyMessageAdapter(this, listView.getRecyclerView());
        listView.setAdapter2(messageAdapter);
        listView.setRefreshEnabled(false);
        listView.getRecyclerView().setLayoutManager(layoutManager);
        // 子项间的间距
        listView.getRecyclerView().addItemDecoration(new WhoSpyItemDecoration(this));
    }

    @Override
    public void setFrozen(boolean isReady) {
        // Ready or cancel is only accepted while the heartbeat room status is 0 or 1; in any other
        // status, or with no room yet, the call is a no-op.
        Logger.info("WhoSpyActivity", "onReadyResponse :" + isReady + ";   curStatus:" +
                linkListener.getState());
        // 只有是在准备或者是初始化的时候才能准备
        if (mRoomInfo == null || (mRoomInfo.roomStatus != 0 && mRoomInfo.roomStatus != 1)) {
            return;
        }

        // A cancel uses up one of the base class's mCancelLimit; a ready only plays the click
        // sound. Either way, a RoundInfo carrying 1 or 0 goes out on the event bus.
        if (!isReady) {
            // 如果是取消
            mCancelLimit--;
        } else {
            // 播放准备的音频
            playSound("assets/sound/xbw_click.mp3");
        }
        // 通知准备状态变化
        EventBusUtils.post(new RoundInfo(isReady ? 1 : 0));

        // Only ready presses are reported. Type 1 is sent before the first game start and type 2
        // after it, so a ready in a later game on the same screen reports 2.
        if (isPreparing) {
            if (isReady) {
                HashMap<String, String> reportParams = new HashMap<>();
                reportParams.put("type", "1");
                StatisticsReporter.report("WHO_SPY_GAME_READY", reportParams);
            }
        } else {
            if (isReady) {
                HashMap<String, String> reportParams = new HashMap<>();
                reportParams.put("type", "2");
                StatisticsReporter.report("WHO_SPY_GAME_READY", reportParams);
            }
        }


    }

    @Override
    public void sendText(String text) {
        // Empty text, or no room yet, sends nothing.
        if (TextUtils.isEmpty(text) || mRoomInfo == null) {
            return;
        }
        scrollToBottom();
        // Draft offset is the seq of the last message in the merged list, or 0 when no messages
        // have arrived. For example, with messages whose seqs are 5, 9 and 12, saveDraft gets 12
        // with the room id. The scroll runs first, against the list as it is now.
        long maxOffset = 0;

        if (messages.size() > 0) {
            // 最后一条数据的信息
            maxOffset = messages.get(messages.size() - 1).getSeq();
        }

        // 发送文本消息
        ChatNavigator.getInstance().saveDraft(text, mRoomInfo.roomId, maxOffset);
    }

    @Override
    public void onHeartbeat(GameRoomHeartbeat heartbeat, boolean isTimeout, String roomKey) {
        // A timed-out heartbeat ends the session at once through exitRoom(false, true), before any
        // room or version check.
        if (isTimeout) {
            exitRoom(false, true);
            return;
        }

        // Heartbeats for another room key are dropped, so a stale subscription cannot move this
        // screen's state.
        if (mRoomInfo == null || !TextUtils.equals(mRoomInfo.roomId, roomKey)) {
            Logger.warn("WhoSpyActivity", "RoomInfo is null or event is not this room");
            return;
        }

        if (lastVersion < heartbeat.serverTimeNow) {
            lastVersion = heartbeat.serverTimeNow;
            GameRoomState roomState = heartbeat.gameRoomState;
            if (roomState != null) {
                // Room status is copied into mRoomInfo on every newer heartbeat, even when
                // MultiPlayerGameManager reports no change.
                mRoomInfo.roomStatus = roomState.gameRoomStatus;
                int originState = MultiPlayerGameManager.getInstance().getState();
                // Branches below run only when setState returns true. A move to 2 ends the
                // preparing phase. A move from 2 back to 0 resets the round title, every seat
                // view, the synced game state and the rules for the next game.
                if (MultiPlayerGameManager.getInstance().setState(roomState.gameRoomStatus)) {
                    Logger.debug("WhoSpyActivity", "multiRoomStatusChanged status:" + roomState
                            .gameRoomStatus);
                    if (roomState.gameRoomStatus == 2) {
                        isPreparing = false;
                        playSound("assets/sound/spy_1_startgame.mp3");
                    } else if (roomState.gameRoomStatus == 0 && originState == 2) {
                        // 游戏重新开始
                        setRoundTitle(0);
                        for (WhoSpyUserView userView : mUserViews) {
                            userView.reset();
                        }
                        // 更新状态
                        presenter.syncGameStatus(mRoomInfo.roomId);
                        // 获取游戏规则
                        presenter.getRule();
                    }
                }

                // In room status 0 or 1 the countdown comes from the heartbeat's own leftSeconds.
                // It is only touched when the value is below 100: 15 shows "15", 0 hides it, and
                // 120 leaves it as it was. Any other status clears mLimitInitialized.
                if (roomState.gameRoomStatus == 0 || roomState.gameRoomStatus == 1) {
                    linkListener.init();
                    if (roomState.leftSeconds < 100) {
                        mCountdownView.setVisibility(roomState.leftSeconds > 0 ? View.VISIBLE : View
                                .INVISIBLE);
                        mCountdownView.setText(String.valueOf(roomState.leftSeconds));
                    }
                } else {
                    mLimitInitialized = false;
                }
                updateUserSeats(roomState.gameRoomStatus, roomState.userStatuses);

                // extra carries the game's own round, status and countdown. When parse returns
                // null, the rest of this heartbeat is skipped and the game state is not checked.
                WhoSpyHeartbeatData describeInfo = WhoSpyHeartbeatData.parse(heartbeat.extra);
                if (describeInfo != null) {
                    setRoundTitle(describeInfo.getRoundNo());
                    boolean isStatusChanged = linkListener.setState(describeInfo.getWhoSpyRoomStatus());
                    // Outside game statuses 0 and 1 the countdown switches to the game's
                    // leftSeconds, with the same below-100 rule as above.
                    if (describeInfo.getWhoSpyRoomStatus() != 0 && describeInfo.getWhoSpyRoomStatus() != 1) {
                        if (describeInfo.getLeftSeconds() < 100) {
                            mCountdownView.setVisibility(describeInfo.getLeftSeconds() > 0 ? View.VISIBLE : View
                                    .INVISIBLE);
                            mCountdownView.setText(String.valueOf(describeInfo.getLeftSeconds()));
                        }
                    }

                    // A changed game status triggers a room check and a fresh sync. The round
                    // title and countdown above are still refreshed on every heartbeat.
                    if (isStatusChanged) {
                        // 游戏状态发生变化，检查房间并刷新房间内的状态
                        checkRoomValid();
                        presenter.syncGameStatus(mRoomInfo.roomId);
                    }
                }
            }
        }
    }

    @Override
    public void onRoomReady() {
        presenter.getRule();
        linkListener.init();
    }

    @Override
    public void onMessageGroup(String roomKey, List<MessageItem> messageItems) {
        // roomKey is dereferenced, so a null key would throw; batches for other rooms are ignored.
        if (mRoomInfo == null || !roomKey.equals(mRoomInfo.roomId)) {
            return;
        }

        // Each message's level is set to the sender's seat index, which the adapter can use to
        // style messages by seat.
        for (MessageItem item : messageItems) {
            item.setLevel(findSeatIndex(item.getSenderId()));
        }

        // The merged result replaces the list reference. The UI refresh is posted as a task
        // instead of run here, so the adapter is updated outside this callback.
        messages = ChatMessageMerger.mergeMessages(messages, messageItems, chatUsers);

        postSafely(new WhoSpyMessagesUpdateTask(this));
    }

    @Override
    protected void onSettingClick() {
        // 显示配置框
        new DrawSettingDialog(this, getGameId()).setSoundChangedListener(new WhoSpyStateCallback(this)).show();
    }

    @Override
    public void showGameInfo(WhoSpyGameRuleInfo ruleInfo) {
        showRuleFragment(ruleInfo);
    }

    @Override
    public void onReadyStateChanged(int playType) {
        // 点击开始游戏
        startMatch(playType == 1);
    }

    @Override
    public void showNotice(boolean isSuccess, String word) {
        // After the toast, status listeners are told to refresh and any open vote dialog is
        // closed.
        if (!isSuccess) {
            CenteredToast.makeText(this, R.drawable.toast_guess_failure).show();
        } else {
            CenteredToast.makeText(this, R.drawable.toast_guess_success).show();
        }
        notifyStatusChanged();
        dismissVoteDialog();
    }

    @Override
    public void showPlayerResult(WhoSpyGameStat gameStat) {
        // Status-less snapshots are dropped, so every helper below can read
        // gameStat.getRoomStatus() without a null check. The helpers do not check getPlayers() for
        // null.
        if (gameStat == null || gameStat.getRoomStatus() == null) {
            return;
        }
        // Snapshots without a room status are dropped above, so roomInfo always holds the status
        // of this snapshot when the switch below runs.
        if (gameStat.getRoomStatus() != null) {
            this.roomInfo = gameStat.getRoomStatus();
            if (gameStat.getPlayers() != null) {
                // Scans for the current user's entry only to keep myStatus, which onBackClick
                // reads. The word panel, member tip, talk button and online highlight are
                // refreshed on every snapshot, whatever the status.
                for (WhoSpyUserInfo info : gameStat.getPlayers()) {
                    // 只处理当前用户
                    if (!AccountManager.getInstance().isUserId(info.getUserId())) {
                        continue;
                    }
                    this.myStatus = info.getStatus();
                    break;
                }
            }
        }
        // 更新单词面板
        updateWordPanel(gameStat);
        // 更新成员提示
        updateMemberTip(gameStat);
        // 更新发言按钮
        updateTalkButton(gameStat);
        // 更新下在线状态
        updateOnlineStatus(gameStat);
        // 按房间状态处理
        switch (roomInfo.getStatus()) {
            case 1:
                // The status-1 handling is skipped while still preparing. Otherwise it closes the
                // input dialogs and re-enables the speak and keyboard buttons that
                // updateTalkButton may have disabled. The result sound and fragment appear only
                // when no fragment with that tag exists, so repeated status-1 snapshots do not
                // stack result screens.
                if (!isPreparing) {
                    dismissVoteDialog();
                    dismissDescribeDialog();
                    updateRoundResultDialog(gameStat);
                    mSpeakButton.setText(R.string.multigame_speak);
                    mSpeakButton.setEnabled(true);
                    mKeyboardButton.setEnabled(true);
                    if (findFragment("WhoSpyResultFragment") == null) {
                        playResultSound(gameStat);
                        WhoSpyResultFragment.newInstance(this, android.R.id.content, gameStat.getPlayResult(),
                                mProfileCache);
                    }
                }
                break;
            case 2:
                // Status 2 ends any loading dialog and shows the current user's word once.
                dismissLoadingDialog();
                // 显示首次给到的词的框
                showGiveWordFragment(gameStat);
                break;
            case 3:
                // Status 3 takes down the give-word fragment before resetRound, which may open the
                // describe input.
                removeFragment("WhoSpyGiveWordFragment");
                resetRound(gameStat);
                break;
            case 4:
                // Status 4 closes the describe input, shows every player's answer, and sets up the
                // vote buttons for this round.
                dismissDescribeDialog();
                // 更新用户框中显示的描述信息
                updateUserAnswers(gameStat.getPlayers());
                updateVoteState(gameStat);
                removeFragment("WhoSpyDescribeFragment");
                break;
            case 5:
                // Status 5 first lists the describing seats in a toast, then resets the round as
                // in status 3.
                showPkToast(gameStat);
                resetRound(gameStat);
                break;
            case 6:
                // Status 6 does the same work as status 4, with the describe fragment removed
                // before the vote controls are updated.
                dismissDescribeDialog();
                updateUserAnswers(gameStat.getPlayers());
                removeFragment("WhoSpyDescribeFragment");
                updateVoteState(gameStat);
                break;
            case 7:
                // Status 7 clears vote buttons and voter lists before the round-result dialog and
                // the elimination sound.
                hideAllVoteViews();
                clearVoteStates();
                updateRoundResultDialog(gameStat);
                playRoundSound(gameStat);
                break;
            case 8:
                showSpyGuessState(gameStat);
                break;
            default:
                break;
        }
    }

    /**
     * Every vote button is hidden first. Then each seat's voter avatars are looked up in
     * mProfileCache and its voted marker is set from the player status. A player's seat must be a
     * valid index into mUserViews. The feedback sound plays once per call, even for an empty list.
     */
    @Override
    public void showPlayers(List<WhoSpyUserInfo> players) {
        hideAllVoteViews();
        for (WhoSpyUserInfo info : players) {
            List<Long> voters = info.getVoters();
            if (voters == null || voters.size() == 0) {
                mUserViews[info.getSeat()].clearVoters();
            } else {
                List voteUsers = new ArrayList<>(voters.size());
                for (Long userId : voters) {
                    voteUsers.add(mProfileCache.get(userId));
                }
                mUserViews[info.getSeat()].showVoters(voteUsers);
            }

            mUserViews[info.getSeat()].setVotingVisibility(WhoSpyUserStatusEnum.isVoted(info.getStatus())
                    ? View.VISIBLE : View.GONE);
        }
        playSound("assets/sound/spy_effect_votefeedback.mp3");
    }

    @Override
    public void onVote(long userId) {
        // Relies on mRoomInfo being set, since its roomId is read right after the room check.
        checkRoomValid();
        presenter.vote(mRoomInfo.roomId, userId);
    }

    @Override
    public void updatePlayers(List<WhoSpyUserInfo> players) {
        // 更新显示状态
        removeFragment("WhoSpyDescribeFragment");
        updateUserAnswers(players);
        dismissDescribeDialog();
    }

    @Override
    public void onUserRemoved(long userId) {

    }

    @Override
    protected MultiGamePresenter getGameController() {
        return presenter;
    }

    @Override
    public void showWord(String word) {
        showTip(word);
    }

    @Override
    public void showCountdown(int seconds) {
        // Visible for any positive value and invisible at 0 or below. Unlike the heartbeat path,
        // there is no 100-second limit here.
        mCountdownView.setVisibility(seconds > 0 ? View.VISIBLE : View.INVISIBLE);
        mCountdownView.setText(String.valueOf(seconds));
    }

    @Override
    protected void onBackClick() {
        // Leaving needs confirmation only when the current user is still alive and the room status
        // is 2. Otherwise the room is left directly, and without a room the screen just finishes.
        if (mRoomInfo != null) {
            if (!WhoSpyUserStatusEnum.isDead(myStatus) && mRoomInfo.roomStatus == 2) {
                new QuitConfirmDialog.Builder(this).setTitle
                        (getString(R.string.quit_game_title)).setContent(getString(R.string
                        .quit_multi_game_msg)).setQuitButton(getString(R.string
                        .quit_multi_game_quit), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitRoom(true, true);
                    }
                }).setCancelButton(getString(R.string.quit_game_continue), new
                        View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
            } else {
                exitRoom(true, true);
            }
        } else {
            finish();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_whospy;
    }

    @Override
    protected String getGameId() {
        return "84";
    }

    public void scrollToBottom() {
        // Does nothing while the adapter is empty; otherwise it smooth-scrolls to the last
        // position.
        if (messageAdapter.getItemCount() > 0) {
            listView.getRecyclerView().smoothScrollToPosition(messageAdapter.getItemCount() - 1);
        }
    }

    private void showRuleFragment(WhoSpyGameRuleInfo ruleInfo) {
        // 首先确认房间
        checkRoomValid();
        // The room check runs before the null check, so it also happens when no rules came back.
        if (ruleInfo == null) {
            return;
        }
        // Mode 1 is passed while preparing and 0 after the first game started. Because the
        // fragment is tagged, a later call replaces it in top_container instead of adding another.
        replaceFragment(WhoSpyRuleFragment.newInstance(ruleInfo.getRules(), isPreparing ? 1 : 0, this),
                R.id.top_container, "WhoSpyRuleFragment", true);
    }

    private void showGiveWordFragment(WhoSpyGameStat gameStat) {
        checkRoomValid();
        String word = "";
        // Only the current user's entry is read, and the loop stops at it. If that entry has no
        // word, or the user is not listed, no fragment is shown.
        for (WhoSpyUserInfo info : gameStat.getPlayers()) {
            // 只处理当前用户
            if (!AccountManager.getInstance().isUserId(info.getUserId())) {
                continue;
            }
            if (!TextUtils.isEmpty(info.getWord())) {
                word = info.getWord();
            }
            break;
        }

        if (!TextUtils.isEmpty(word)) {
            replaceFragment(WhoSpyGiveWordFragment.newInstance(word), R.id.top_container,
                    "WhoSpyGiveWordFragment", true);
        }
    }

    private void showGuessingFragment(String headUrl) {
        checkRoomValid();
        // Skipped when there is no avatar URL to show.
        if (TextUtils.isEmpty(headUrl)) {
            return;
        }
        replaceFragment(WhoSpyGuessingFragment.newInstance(headUrl), R.id.top_container,
                "WhoSpyGuessingFragment",
                true);
    }

    private void showDescribeRound(int round, String question) {
        checkRoomValid();
        int initDelay;
        // The toast delay is 2000 ms in PK describing and 200 ms otherwise. The roomInfo field is
        // read here, and showPlayerResult sets it before resetRound calls in.
        if (WhoSpyRoomStatusEnum.isPkDescribing(roomInfo.getStatus())) {
            initDelay = 2000;
        } else {
            initDelay = 200;
        }

        // The round toast and the round sound play only in normal describing. Round 2, for
        // example, plays spy_describe_2.mp3.
        if (WhoSpyRoomStatusEnum.isDescribing(roomInfo.getStatus())) {
            postDelayedSafely(new WhoSpyDescribeToastTask(this, round), initDelay);
            playSound(String.format("assets/sound/spy_describe_%s.mp3", round));
        }
        notifyStatusChanged();
        // The input opens 2500 ms after the toast delay: at 2700 ms in normal describing and 4500
        // ms in PK describing, so it follows the toast.
        initDelay += 2500;
        // 显示描述的框
        showDescribeInput(question, initDelay);
    }

    private void updateMemberTip(WhoSpyGameStat gameStat) {
        if (gameStat == null) {
            return;
        }

        // Hidden while the game status is prepare.
        if (WhoSpyRoomStatusEnum.isPrepare(gameStat.getRoomStatus().getStatus())) {
            memberTip.setVisibility(View.GONE);
            return;
        }

        // totalCount counts civilians who are not dead. aliveCount counts spies who are neither
        // dead nor guessing. The string receives aliveCount first. With four civilians, one of
        // them dead, and one live spy, the arguments are (1, 3).
        int totalCount = 0;
        for (WhoSpyUserInfo info : gameStat.getPlayers()) {
            if (WhoSpyUserRoleEnum.isCivilian(info.getRole()) && !WhoSpyUserStatusEnum.isDead(info.getStatus())) {
                totalCount++;
            }
        }
        int aliveCount = 0;
        for (WhoSpyUserInfo info : gameStat.getPlayers()) {
            if (WhoSpyUserRoleEnum.isSpy(info.getRole()) && !WhoSpyUserStatusEnum.isDead(info.getStatus()) &&
                    !WhoSpyUserStatusEnum.isGuessing(info.getStatus())) {
                aliveCount++;
            }
        }
        memberTip.setText(getResources().getString(R.string.whospy_member_tip, aliveCount,
                totalCount));
        memberTip.setVisibility(View.VISIBLE);
    }

    private void updateWordPanel(WhoSpyGameStat gameStat) {
        if (gameStat == null) {
            return;
        }
        // The panel only shows while the heartbeat room status is 2 and the game is past prepare
        // and word giving. Its text is the current user's word, and it is left unchanged when that
        // word is empty.
        if (2 == mRoomInfo.roomStatus && !WhoSpyRoomStatusEnum.isPrepare
                (gameStat.getRoomStatus().getStatus()) && !WhoSpyRoomStatusEnum.isGivingWord(gameStat
                .getRoomStatus().getStatus())) {
            for (WhoSpyUserInfo info : gameStat.getPlayers()) {
                // 只处理当前用户
                if (!AccountManager.getInstance().isUserId(info.getUserId())) {
                    continue;
                }
                if (!TextUtils.isEmpty(info.getWord())) {
                    wordPanel.setText(info.getWord());
                }
                break;
            }
            // Outside describing the panel is shown at once. In describing, the entrance animation
            // task is posted 200 ms later, and only if the panel is not already visible, so
            // repeated snapshots do not replay it.
            if (!WhoSpyRoomStatusEnum.isDescribing(gameStat.getRoomStatus().getStatus())) {
                wordPanel.setVisibility(View.VISIBLE);
            } else {
                if (wordPanel.getVisibility() != View.VISIBLE) {
                    // 刚开始的进场动画
                    postDelayedSafely(new WhoSpyEntranceAnimTask(this), 200);
                }
            }
        } else {
            // In every other state the panel is hidden; the text is kept.
            if (wordPanel.getVisibility() == View.VISIBLE) {
                wordPanel.setVisibility(View.GONE);
            }
        }
    }

    private void setRoundTitle(int round) {
        // Rounds 1 to 6 have their own titles. Any other value, including the 0 sent on a restart,
        // falls to the default: the game-start title while the game status is giving word,
        // otherwise the prepare title.
        switch (round) {
            case 1:
                roundTitle.setText(getResources().getString(R.string.whospy_first_round));
                break;
            case 2:
                roundTitle.setText(getResources().getString(R.string.whospy_sencond_round));
                break;
            case 3:
                roundTitle.setText(getResources().getString(R.string.whospy_three_round));
                break;
            case 4:
                roundTitle.setText(getResources().getString(R.string.whospy_four_round));
                break;
            case 5:
                roundTitle.setText(getResources().getString(R.string.whospy_five_round));
                break;
            case 6:
                roundTitle.setText(getResources().getString(R.string.whospy_six_round));
                break;
            default:
                if (roomInfo != null && WhoSpyRoomStatusEnum.isGivingWord(roomInfo.getStatus())) {
                    roundTitle.setText(getResources().getString(R.string.whospy_spy_game_start));
                } else {
                    roundTitle.setText(getResources().getString(R.string.whospy_prepare_title));
                }
                break;
        }
    }

    private void updateRoundResultDialog(WhoSpyGameStat gameStat) {
        if (gameStat == null) {
            return;
        }
        for (WhoSpyUserInfo info : gameStat.getPlayers()) {
            // Voting markers on every listed seat are cleared first, whatever the status.
            mUserViews[info.getSeat()].setVotingVisibility(View.GONE);
        }
        // A dialog is built only at round end when none exists yet. The shown number is seat + 1,
        // so seat 0 is announced as player 1. In a draw no dialog is built, and the field stays
        // null.
        if (WhoSpyRoomStatusEnum.isRoundEnd(gameStat.getRoomStatus().getStatus()) && roundResultDialog == null) {
            WhoSpyGameRoundResult result = gameStat.getRoundResult();
            if (!WhoSpyRoundResultStatusEnum.isDraw(result.getStatus())) {
                roundResultDialog = new WhoSpyOutDialog(this).setResultStatus(result.getStatus());
                if (!WhoSpyRoundResultStatusEnum.isDraw(result.getStatus())) {
                    roundResultDialog.setRoleNumber(result.getSeat() + 1).setPlayer(mProfileCache.get
                            (result.getUserId()));
                }
                roundResultDialog.show();
            }

            // The eliminated seat gets a spy or civilian tag. Any other result shows the
            // no-elimination toast.
            if (WhoSpyRoundResultStatusEnum.isSpyOut(result.getStatus())) {
                mUserViews[result.getSeat()].showSpyTag(getResources().getString(R.string
                        .whospy_spy), R.drawable.spy_tag_spy);
            } else if (WhoSpyRoundResultStatusEnum.isCivilianOut(result.getStatus())) {
                mUserViews[result.getSeat()].showSpyTag(getResources().getString(R.string
                        .whospy_civilian), R.drawable.spy_tag_civilian);
            } else {
                CenteredToast.makeText(this, R.drawable.toast_dogfall_noout).show();
            }
            notifyStatusChanged();
        } else if (roundResultDialog != null) {
            if (roundResultDialog.isShowing()) {
                roundResultDialog.dismiss();
            }
            roundResultDialog = null;
        }
    }

    private void updateVoteState(WhoSpyGameStat gameStat) {
        if (gameStat == null) {
            return;
        }
        // 当前用户是否可以投票
        boolean canVote = false;
        // The current user may vote if they are not dead and, during PK voting, are not themselves
        // in the PK.
        for (WhoSpyUserInfo info : gameStat.getPlayers()) {
            if (!AccountManager.getInstance().isUserId(info.getUserId())) {
                continue;
            }
            if (!WhoSpyUserStatusEnum.isDead(info.getStatus()) && (!WhoSpyRoomStatusEnum.isPkVoting(roomInfo
                    .getStatus()) || !WhoSpyUserStatusEnum.isPk(info.getStatus()))) {
                canVote = true;
            }
            break;
        }
        boolean showTip = false;
        for (WhoSpyUserInfo info : gameStat.getPlayers()) {
            WhoSpyUserView userView = mUserViews[info.getSeat()];
            // Voted markers are set only on other players' seats; the current user's seat is left
            // as it is.
            if (!AccountManager.getInstance().isUserId(info.getUserId())) {
                userView.setVotingVisibility(WhoSpyUserStatusEnum.isVoted(info.getStatus()) ? View.VISIBLE
                        : View.GONE);
            }
            // No vote button when the user may not vote, on the user's own seat (matched by the
            // seat view's user id), or on a dead player's seat.
            if (!canVote || AccountManager.getInstance().isUserId(userView.getUserId()) || WhoSpyUserStatusEnum
                    .isDead(info.getStatus())) {
                userView.setVoteVisibility(View.GONE);
            } else {
                if (WhoSpyRoomStatusEnum.isVoting(roomInfo.getStatus())) {
                    userView.setVoteVisibility(View.VISIBLE);
                    showTip = true;
                } else if (WhoSpyRoomStatusEnum.isPkVoting(roomInfo.getStatus())) {
                    // In PK voting only PK players get a button. `continue` leaves the button of a
                    // non-PK seat as it was, so hideAllVoteViews or an earlier pass must already
                    // have hidden it.
                    if (!WhoSpyUserStatusEnum.isPk(info.getStatus())) {
                        continue;
                    }
                    userView.setVoteVisibility(View.VISIBLE);
                    showTip = true;
                } else {
                    userView.setVoteVisibility(View.GONE);
                }
            }
        }
        // The start-vote sound, toast and refresh fire once per call, and only when at least one
        // button was shown.
        if (showTip) {
            playSound("assets/sound/spy_start_vote.mp3");
            CenteredToast.makeText(this, R.drawable.toast_start_vote).show();
            notifyStatusChanged();
        }
    }

    private void hideAllVoteViews() {
        for (WhoSpyUserView userView : mUserViews) {
            userView.setVoteVisibility(View.GONE);
        }
    }

    private void resetRound(WhoSpyGameStat gameStat) {
        // Votes, vote buttons, answers and voted markers are cleared on every seat before the new
        // round's state is drawn.
        clearVoteStates();
        hideAllVoteViews();
        for (WhoSpyUserView userView : mUserViews) {
            userView.clearAnswer();
            userView.setVotingVisibility(View.GONE);
        }

        if (gameStat.getPlayers() != null) {
            for (WhoSpyUserInfo info : gameStat.getPlayers()) {
                // When the current user must describe, the input opens with the round number and
                // the game-status word. The break also ends the loop, so players later in the list
                // get no loading marker in this call.
                if (AccountManager.getInstance().isUserId(info.getUserId())) {
                    if (WhoSpyUserStatusEnum.isDescribing(info.getStatus())) {
                        showDescribeRound(gameStat.getRoomStatus().getRoundNo(), gameStat.getRoomStatus()
                                .getWord());
                        break;
                    }
                } else {
                    // Other players who are describing during PK describing show a loading marker
                    // on their seat.
                    if (WhoSpyRoomStatusEnum.isPkDescribing(gameStat.getRoomStatus().getStatus())) {
                        if (WhoSpyUserStatusEnum.isDescribing(info.getStatus())) {
                            mUserViews[info.getSeat()].showLoading();
                        }
                    }
                }
            }
        }

        // Any leftover round-result dialog is closed so it cannot cover the new round.
        if (roundResultDialog != null) {
            if (roundResultDialog.isShowing()) {
                roundResultDialog.dismiss();
            }
            roundResultDialog = null;
        }
    }

    private void showPkToast(WhoSpyGameStat gameStat) {
        if (gameStat.getPlayers() != null) {
            // Collects the seat indexes of all describing players. The toast and refresh happen
            // only when at least one is found.
            List<Integer> pkNumbers = new ArrayList<>();
            for (WhoSpyUserInfo info : gameStat.getPlayers()) {
                if (WhoSpyUserStatusEnum.isDescribing(info.getStatus())) {
                    pkNumbers.add(info.getSeat());
                }
            }
            if (pkNumbers != null && pkNumbers.size() > 0) {
                CenteredToast.makeView(this, new WhoSpyPkToastView(this).showPkNumbers(pkNumbers)).show();
                notifyStatusChanged();
            }
        }
    }

    private void clearVoteStates() {
        for (WhoSpyUserView userView : mUserViews) {
            // Only seats with a positive user id, meaning occupied seats, have their voters
            // cleared.
            if (userView.getUserId() > 0) {
                userView.clearVoters();
            }
        }
    }

    private void updateTalkButton(WhoSpyGameStat gameStat) {
        // Acts on the current user only when they are dead, dead players may not chat in this
        // room, and the speak button is still enabled. That last condition makes it run once. The
        // buttons are enabled again by status 1 in showPlayerResult.
        for (WhoSpyUserInfo info : gameStat.getPlayers()) {
            // 只处理已出局的当前用户
            if (!AccountManager.getInstance().isUserId(info.getUserId()) || gameStat.getRoomStatus()
                    .isDeadUserChatEnable() || !WhoSpyUserStatusEnum.isDead(info.getStatus())
                    || !mSpeakButton.isEnabled()) {
                continue;
            }

            // The mic is closed only when audio-record permission is held, before the speak and
            // keyboard buttons are disabled.
            if (PermissionChecker.hasRecordAudioPermission(this)) {
                LinkMicManager.getInstance().closeMic();
            }
            mSpeakButton.setText(R.string.whospy_whospy_dead_no_talk);
            mSpeakButton.setEnabled(false);
            mKeyboardButton.setEnabled(false);
            break;
        }
    }

    private void updateOnlineStatus(WhoSpyGameStat gameStat) {
        for (WhoSpyUserInfo info : gameStat.getPlayers()) {
            // Each listed seat is highlighted when that player is online and unhighlighted
            // otherwise.
            mUserViews[info.getSeat()].setHighlighted(WhoSpyUserOnlinStatusEnum.isOnline(info.getOnlineStatus()));
        }
    }


    private void updateUserAnswers(List<WhoSpyUserInfo> playerInfos) {
        // A null list is ignored. Seats without a view are skipped.
        if (playerInfos == null) {
            return;
        }

        for (WhoSpyUserInfo info : playerInfos) {
            WhoSpyUserView userView = mUserViews[info.getSeat()];
            if (userView == null) {
                continue;
            }
            // Dead players show no answer and describing players show loading. Everyone else shows
            // their answer, or nothing when it is empty.
            if (WhoSpyUserStatusEnum.isDead(info.getStatus())) {
                userView.clearAnswer();
            } else if (WhoSpyUserStatusEnum.isDescribing(info.getStatus())) {
                userView.showLoading();
            } else {
                if (!TextUtils.isEmpty(info.getAnswer())) {
                    userView.showAnswer(info.getAnswer());
                } else {
                    userView.clearAnswer();
                }
            }
        }
    }

    private void showSpyGuessState(WhoSpyGameStat gameStat) {
        // Any round dialog is closed before the guess toast, the sound and the refresh.
        if (roundResultDialog != null) {
            if (roundResultDialog.isShowing()) {
                roundResultDialog.dismiss();
            }
            roundResultDialog = null;
        }
        CenteredToast.makeText(this, R.drawable.toast_spy_guess).show();
        playSound("assets/sound/spy_spy_guess_word.mp3");
        notifyStatusChanged();
        long spyId = 0;
        // If the current user is guessing, the guess dialog opens 2500 ms later and the loop
        // stops. Otherwise spyId keeps the last guessing player's id. It stays 0 when nobody is
        // guessing or the user's entry comes first among the guessing players.
        for (WhoSpyUserInfo info : gameStat.getPlayers()) {
            if (!WhoSpyUserStatusEnum.isGuessing(info.getStatus())) {
                continue;
            }
            if (AccountManager.getInstance().isUserId(info.getUserId())) {
                postDelayedSafely(new WhoSpyGuessDialogTask(this), 2500);
                break;
            }
            spyId = info.getUserId();
        }
        // Watchers clear all answers and see the guessing spy's avatar, but only when that profile
        // is cached.
        if (spyId > 0) {
            for (WhoSpyUserView userView : mUserViews) {
                userView.clearAnswer();
            }
            if (mProfileCache.containsKey(spyId)) {
                showGuessingFragment(mProfileCache.get(spyId).getAvatar());
            }
        }
    }

    private void playResultSound(WhoSpyGameStat gameStat) {
        if (gameStat == null || gameStat.getPlayResult() == null) {
            return;
        }
        // isWinner is set only when the current user appears in the result's civilians list,
        // whichever side won. Together with the civilian-win flag it picks one of four sounds. A
        // listed civilian after a spy win, for example, hears spyvictory_civilian.
        boolean isWinner = false;
        if (gameStat.getPlayResult().getCivilians() != null) {
            for (WhoSpyResultRecord info : gameStat.getPlayResult().getCivilians()) {
                if (!AccountManager.getInstance().isUserId(info.getUserId())) {
                    continue;
                }
                isWinner = true;
                break;
            }
        }

        playSound(isWinner ? WhoSpyPlayResultStatusEnum.isCivilianWin(gameStat.getPlayResult().getResultStatus()) ?
                "assets/sound/spy_gameover_civilianvictory_civilian.mp3" : "assets/sound/spy_gameover_spyvictory_civilian.mp3" : WhoSpyPlayResultStatusEnum
                .isCivilianWin(gameStat.getPlayResult().getResultStatus()) ? "assets/sound/spy_gameover_civilianvictory_spy.mp3" :
                "assets/sound/spy_gameover_spyvictory_spy.mp3");
    }

    private void playRoundSound(WhoSpyGameStat gameStat) {
        // The sound path uses seat + 1, so the spy at seat 2 plays spy_spy_die_3.mp3. Any result
        // that is neither a spy nor a civilian out plays the replay sound.
        if (WhoSpyRoundResultStatusEnum.isSpyOut(gameStat.getRoundResult().getStatus())) {
            playSound(String.format("assets/sound/spy_spy_die_%s.mp3", gameStat.getRoundResult().getSeat() + 1));
        } else if (WhoSpyRoundResultStatusEnum.isCivilianOut(gameStat.getRoundResult().getStatus())) {
            playSound(String.format("assets/sound/spy_civilian_die_%s.mp3", gameStat.getRoundResult().getSeat() + 1));
        } else {
            playSound("assets/sound/spy_equal_again.mp3");
        }
    }

    private void notifyStatusChanged() {
        // The posted ModelPlaceholder is handled by onEvent(ModelPlaceholder) below, which
        // refreshes an open user info overlay.
        EventBusUtils.post(new ModelPlaceholder());
    }

    /**
     * 显示描述输入框
     */
    private void showDescribeInput(String word, long timeout) {
        // Built once until dismissDescribeDialog clears it: the fixed title followed by the word
        // in color1, a 20-character limit and no cancel. The next round therefore builds a new
        // title with its new word.
        if (describeDialog == null) {
            SpannableStringBuilder sb = new SpannableStringBuilder(getResources().getString(R
                    .string.whospy_input_describe_title));

            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(AppContext
                    .getContext().getResources().getColor(R.color.color1));

            SpannableString tip = new SpannableString(word);

            tip.setSpan(foregroundColorSpan, 0, tip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.append(tip);

            describeDialog = new InputAnswerDialog(this).setTitleText(sb).setSubtitle(
                    getResources().getString(R.string
                            .whospy_input_describe_title2)).setMaxLength
                    (20).setAnswerLabel(AppContext.getContext().getResources().getString(R.string
                    .spy_game_answer_describe)).applyCancelable(false).setSingleButton(true)
                    .setAnswerType(1);
        }

        // Showing is posted after the delay and skipped while the dialog is already open, so
        // repeated snapshots do not queue it twice.
        if (!describeDialog.isShowing()) {
            postDelayedSafely(new WhoSpyDialogShowTask(this), timeout);
        }
    }

    private void dismissDescribeDialog() {
        // The field is set to null even when the dialog was not showing, so showDescribeInput
        // builds a new one next time.
        if (describeDialog != null) {
            if (describeDialog.isShowing()) {
                describeDialog.dismiss();
            }
            describeDialog = null;
        }
    }

    private void dismissVoteDialog() {
        if (voteDialog != null) {
            if (voteDialog.isShowing()) {
                voteDialog.dismiss();
            }
            voteDialog = null;
        }
    }

    // 发送描述或猜词
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextCountPair textCountPair) {
        // Type 1 sends a description and type 2 a guess; other types, empty text, or no room are
        // ignored.
        if (textCountPair == null || TextUtils.isEmpty(textCountPair.text) || mRoomInfo == null) {
            return;
        }
        if (textCountPair.type == 1) {
            // 发送描述内容
            presenter.describe(mRoomInfo.roomId, textCountPair.text);
        } else if (textCountPair.type == 2) {
            // 发送猜词内容
            presenter.guess(mRoomInfo.roomId, textCountPair.text);
        }
    }

    // 投票结果的更改
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameInfo2 voteInfo) {
        // Only acts for this room, and only once a game-status snapshot has arrived; the name
        // field is compared with the room id.
        if (voteInfo == null || roomInfo == null || mRoomInfo == null || !voteInfo.name.equals
                (mRoomInfo.roomId)) {
            return;
        }
        // Handled only during voting or PK voting. While any seat view reports isVoting, only the
        // voted markers are updated and the voter lists are kept.
        if (WhoSpyRoomStatusEnum.isVoting(roomInfo.getStatus()) || WhoSpyRoomStatusEnum.isPkVoting(roomInfo
                .getStatus())) {
            boolean isVoting = false;
            for (WhoSpyUserView userView : mUserViews) {
                if (userView.isVoting()) {
                    isVoting = true;
                }
            }
            for (WhoSpyUserInfo info : voteInfo.players) {
                if (!AccountManager.getInstance().isUserId(info.getUserId())) {
                    mUserViews[info.getSeat()].setVotingVisibility(WhoSpyUserStatusEnum.isVoted(info
                            .getStatus()) ? View.VISIBLE : View.GONE);
                }
                if (isVoting) {
                    continue;
                }
                List<Long> voters = info.getVoters();
                if (voters == null || voters.size() == 0) {
                    mUserViews[info.getSeat()].clearVoters();
                } else {
                    List voteUsers = new ArrayList<>(voters.size());
                    for (Long userId : voters) {
                        voteUsers.add(mProfileCache.get(userId));
                    }
                    mUserViews[info.getSeat()].showVoters(voteUsers);
                }
            }
        }
    }

    // 显示某一轮的描述
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomInfo roomInfo) {
        // The parameter hides the roomInfo field, so the game status is read through
        // this.roomInfo. The room id comes from the parameter.
        if (roomInfo == null || this.roomInfo == null || mRoomInfo == null || !roomInfo.roomId.equals
                (mRoomInfo.roomId)) {
            return;
        }
        // Answers update only while the game is describing or PK describing.
        if (WhoSpyRoomStatusEnum.isDescribing(this.roomInfo.getStatus()) || WhoSpyRoomStatusEnum
                .isPkDescribing(this.roomInfo.getStatus())) {
            updateUserAnswers(roomInfo.players);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WordInfo word) {
        if (word == null || roomInfo == null || mRoomInfo == null || !word.roomId.equals(mRoomInfo
                .roomId)) {
            return;
        }

        // The result toast and the refresh only appear while the game status is spy guessing.
        if (WhoSpyRoomStatusEnum.isSpyGuessing(this.roomInfo.getStatus())) {
            if (!word.success) {
                CenteredToast.makeText(this, R.drawable.toast_guess_failure).show();
            } else {
                CenteredToast.makeText(this, R.drawable.toast_guess_success).show();
            }
            // 更新状态
            notifyStatusChanged();
        }
    }

    /**
     * 刷新当前显示的用户信息浮层
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ModelPlaceholder modelPlaceholder) {
        // The content view's tag holds any open user info overlay. Only a GameUserInfoView tag is
        // refreshed, and a missing tag is ignored.
        Object obj = ((FrameLayout) findViewById(android.R.id.content)).getTag();
        if (obj != null && obj instanceof GameUserInfoView) {
            ((GameUserInfoView) obj).refresh();
        }
    }

    /**
     * 启动谁是卧底游戏
     *
     * @param context      上下文
     * @param launchType   启动类型
     */
    public static void start(Context context, int launchType) {
        // The launch type travels as the key_launch_type extra. FLAG_ACTIVITY_NEW_TASK is added
        // when the context is not an Activity, because Android needs it to start an activity from
        // such a context.
        Intent intent = new Intent(context, WhoSpyActivity.class);
        intent.putExtra("key_launch_type", launchType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
