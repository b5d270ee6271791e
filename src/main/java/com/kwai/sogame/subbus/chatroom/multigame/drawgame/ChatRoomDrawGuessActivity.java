/*
 * Hosts the draw-and-guess game inside a chat room. It swaps word-choice, drawing and answer
 * fragments in a top container, keeps six player seats, and keeps a merged message list. start()
 * hands over the DrawGuessManager as a sticky event, and heartbeats in handleRawData do nothing
 * until that event has set it. Each heartbeat updates mic state and the countdown. Only a reported
 * state change moves to a new stage, and then the full game status is re-synced through the
 * presenter. Presenter callbacks fill seats, words, answers and share info. Room-scoped pushes
 * update seats and picture records, and each kind of push keeps its own sequence guard.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseLinearLayoutManager;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.subbus.chat.enums.ChatMessageTypeEnum;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomMessage;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomMessageData2;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomDrawGameEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomEmptyEvent;
import com.kwai.sogame.subbus.chatroom.multigame.MultiGameListMerger;
import com.kwai.sogame.subbus.chatroom.multigame.base.BaseChatMultiGameAcitivity;
import com.kwai.sogame.subbus.chatroom.multigame.base.BasePresenter;
import com.kwai.sogame.subbus.chatroom.multigame.drawgame.presenter.ChatDrawGuessPresenter;
import com.kwai.sogame.subbus.chatroom.multigame.drawgame.contract.ChatDrawGuessView;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager;
import com.kwai.sogame.subbus.multigame.base.DrawSettingDialog;
import com.kwai.sogame.subbus.multigame.drawgame.ChoiceWordFragment;
import com.kwai.sogame.subbus.multigame.drawgame.DrawGameAnswerFragment;
import com.kwai.sogame.subbus.multigame.drawgame.DrawGuessManager;
import com.kwai.sogame.subbus.multigame.drawgame.DrawingFragment;
import com.kwai.sogame.subbus.multigame.drawgame.OppositeChoiceWordFragment;
import com.kwai.sogame.subbus.multigame.drawgame.data.GameStatData;
import com.kwai.sogame.subbus.multigame.drawgame.data.HeartbeatRecord;
import com.kwai.sogame.subbus.multigame.drawgame.data.PickWordsResult;
import com.kwai.sogame.subbus.multigame.drawgame.data.PlayerInfo;
import com.kwai.sogame.subbus.multigame.drawgame.data.RoomInfo;
import com.kwai.sogame.subbus.multigame.drawgame.data.DrawDataRecord;
import com.kwai.sogame.subbus.multigame.drawgame.data.PictureRecord;
import com.kwai.sogame.subbus.multigame.drawgame.push.GiftPushInfo;
import com.kwai.sogame.subbus.multigame.drawgame.push.UserInfoPushInfo;
import com.kwai.sogame.subbus.multigame.drawgame.ui.DrawGuessShareView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatRoomDrawGuessActivity extends BaseChatMultiGameAcitivity<ChatRoomDrawGuessUserView>
        implements ChatDrawGuessView, DrawGuessShareHost, ChoiceWordFragment.ChoiceListener,
        DrawGameAnswerFragment.AnswerListener, DrawingFragment.DrawingCallback {
    /**
     * Set only from the sticky ChatRoomDrawGameEvent. Several callbacks read its state, and
     * heartbeats are ignored while it is null.
     */
    private DrawGuessManager drawGuessManager;
    private FrameLayout topContainer;
    private DrawingFragment drawingFragment;
    private OppositeChoiceWordFragment oppositeChoiceWordFragment;
    private ChoiceWordFragment choiceWordFragment;
    private DrawGameAnswerFragment answerFragment;
    private MySwipeRefreshListView listView;
    private LinearLayoutManager layoutManager;
    ChatRoomDrawMessageAdapter messageAdapter;

    ThirdPartyShareInfo shareInfo;
    Bitmap shareBitmap;
    private RoomInfo gameInfo;
    /**
     * Limits the countdown sound to one play per stage. It is cleared whenever a heartbeat reports
     * a state change.
     */
    private boolean countdownPlayed;
    /**
     * Created in handleIntent and appended to on each successful upload. Gift pushes then update
     * these records in place.
     */
    private ArrayList<PictureRecord> pictureRecords;
    /**
     * Highest serverTime seen on gift pushes. lastEventSeq does the same for user-info pushes, and
     * both start at 0.
     */
    private long lastRecordSeq;
    private long lastEventSeq;

    private ChatDrawGuessPresenter presenter = new ChatDrawGuessPresenter(this);

    private Map<String, ChatRoomMessage> messageMap = new HashMap<>();

    /* 会话消息列表 */
    List<ChatRoomMessage> messages = new ArrayList<>();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the message list and its lookup map when the screen is destroyed.
        messages.clear();
        messageMap.clear();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Share info is requested at creation because shareImage fails with a toast until
        // onShareInfo has stored it.
        presenter.loadShareInfo(getGameId());
        EventBusUtils.post(new ChatRoomEmptyEvent());
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        pictureRecords = new ArrayList<>();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        topContainer = (FrameLayout) findViewById(R.id.top_container);
        adjustTopContainerHeight();

        listView = (MySwipeRefreshListView) findViewById(R.id.list_view);

        // The left three seats are set up with 0 and the right three with 1.
        left1User.setupSeat(0);
        left2User.setupSeat(0);
        left3User.setupSeat(0);
        right1User.setupSeat(1);
        right2User.setupSeat(1);
        right3User.setupSeat(1);

        layoutManager = new BaseLinearLayoutManager(this);
        messageAdapter = new ChatRoomDrawMessageAdapter(this, listView.getRecyclerView());
        listView.setAdapter2(messageAdapter);
        // Pull-to-refresh is off, so the list shows only merged incoming messages.
        listView.setEnableRefresh(false);
        listView.getRecyclerView().setLayoutManager(layoutManager);
        listView.getRecyclerView().addItemDecoration(new ItemSpacingDecoration(this));

    }

    private void adjustTopContainerHeight() {
        //顶部容器高度设为屏幕短边的 29/36
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) topContainer.getLayoutParams();
        // Multiplying before dividing keeps precision under integer maths. For example, a short
        // side of 1080 gives 1080 * 29 = 31320, and 31320 / 36 = 870.
        lp.height = ScreenMetrics.getShortSide() * 29 / 36;
        topContainer.setLayoutParams(lp);
    }

    @Override
    protected void showSettings() {
        new DrawSettingDialog(this, getGameId())
                .setSoundChangedListener(new ActivityToggleListener(this))
                .show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_drawguess;
    }

    @Override
    protected String getGameId() {
        // This fixed id is used both for loading share info and for the settings dialog.
        return "88";
    }

    /**
     * @param roomId         房间号
     * @param gameLinkMicId  游戏连麦 ID
     */
    public static void start(Context context, String roomId, String gameLinkMicId,
                             DrawGuessManager drawGuessManager) {
        Intent intent = new Intent(context, ChatRoomDrawGuessActivity.class);
        intent.putExtra("bundle_key_roomid", roomId);
        intent.putExtra("bundle_key_linkmicid", gameLinkMicId);
        // The manager travels as a sticky event rather than in the intent. It is posted before
        // startActivity so it is still waiting when the activity subscribes.
        EventBusUtils.postSticky(new ChatRoomDrawGameEvent(drawGuessManager));
        context.startActivity(intent);
    }

    private void showDrawingFragment(long drawerId, String answer, String tip) {
        int isMine = AccountManager.getInstance().isUserId(drawerId) ? 1 : 0;
        // The flag is flipped by XOR: the drawer passes 0 and everyone else passes 1. The drawer
        // is shown the answer and the others the hint; for example, another player drawing shows
        // this user the tip.
        drawingFragment = DrawingFragment.newInstance(isMine ^ 1, roomId, drawerId, isOnlooker);
        drawingFragment.setCallback(this);
        drawingFragment.showTip(isMine == 0 ? tip : answer);
        replaceFragment(drawingFragment, R.id.top_container,
                DrawingFragment.class.getName(), true);
    }

    @Override
    public void onRecordChanged(DrawDataRecord drawingData) {
        presenter.sendDrawData(roomId, drawingData);
    }

    @Override
    public void onTipChanged(String tip) {
        // Tip text typed in the drawing view is submitted to the presenter as an answer.
        presenter.submitAnswer(roomId, tip);
    }

    private void showOppositeChoiceWord(long drawerId) {
        oppositeChoiceWordFragment = OppositeChoiceWordFragment.newInstance(drawerId);
        replaceFragment(oppositeChoiceWordFragment, R.id.top_container,
                "fragment_tag_opposite_choice_word", true);
    }

    private void showChoiceWord(int type, ArrayList<String> words) {
        choiceWordFragment = ChoiceWordFragment.newInstance(type, words, this);
        replaceFragment(choiceWordFragment, R.id.top_container,
                "fragment_tag_choice_word", true);
    }

    @Override
    public void onChangeWord() {
        presenter.requestWord(roomId);
    }

    @Override
    public void onPickWord(String word) {
        // The chosen word goes to the presenter together with the room id.
        presenter.loadPictureRecord(roomId, word);
    }

    private void showDrawGameAnswer(long drawerId, String answer, String picturePath, boolean isSelf, String tip) {
        answerFragment = DrawGameAnswerFragment.newInstance(
                drawerId, answer, picturePath, isSelf, tip, this);
        replaceFragment(answerFragment, R.id.top_container,
                "fragment_tag_draw_game_answer", true);
    }

    public void initTitleBar() {
        // On an empty list nothing scrolls; otherwise the list scrolls smoothly to the last item.
        if (messageAdapter.getItemCount() > 0) {
            listView.getRecyclerView().smoothScrollToPosition(messageAdapter.getItemCount() - 1);
        }
    }

    /**
     * 发送文本消息
     */
    @Override
    public void sendText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        initTitleBar();

        // The seq of the newest merged message is sent with the text, or 0 when no message has
        // arrived yet.
        long seq = 0;

        if (messages.size() > 0) {
            seq = messages.get(messages.size() - 1).getSeq();
        }

        ChatRoomManager.getInstance().sendSmiley(text, roomId, seq);
    }

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onRewardInfo(PickWordsResult data) {

        if (Logger.isEnabled()) {
            Logger.info("DrawGuessActivity", "onFetchWordResponse");
        }
        if (data != null && data.guessWords != null) {
            ArrayList<String> words = new ArrayList<>(Arrays.asList(data.guessWords));
            // The fragment that is already showing has its words replaced. A new one, of type 1,
            // is shown only when none exists or the existing one is not resumed.
            if (choiceWordFragment == null || !choiceWordFragment.isResumed()) {
                showChoiceWord(1, words);
            } else {
                choiceWordFragment.setWords(words);
            }
        }
    }

    @Override
    public void onAnswerResult(String tip, boolean answerStatus) {
        if (Logger.isEnabled()) {
            Logger.info("DrawGuessActivity", "onPickResponse ：" + tip);
        }
        // Only a failed result touches the word-choice fragment, and only when one has been
        // created.
        if (!answerStatus && choiceWordFragment != null) {
            choiceWordFragment.setRefreshing(true);
        }
    }

    @Override
    public void onGiftReceived(int giftId, PictureRecord pr, boolean result) {
        if (Logger.isEnabled()) {
            Logger.info("DrawGuessActivity", "onSendLikeResponse ：" + giftId + "; status:" + drawGuessManager.getState());
        }
        // The answer buttons refresh only for a successful gift while the manager reports state 4
        // and an answer fragment exists.
        if (result && drawGuessManager.getState() == 4 && answerFragment != null) {
            answerFragment.updateButtons();
        }
    }

    @Override
    public void showErrorMessage(String text) {
        showToast(text);
    }

    @Override
    public void showToastRes(int resId) {
        showToast(resId);
    }

    @Override
    public void onGameStatus(GameStatData gameInfo) {
        if (Logger.isEnabled()) {
            Logger.info("DrawGuessActivity", "onSyncGameStatus");
        }
        if (gameInfo != null && gameInfo.roomInfo != null) {
            this.gameInfo = gameInfo.roomInfo;
            updateMicState(this.gameInfo.chatForbidden, this.gameInfo.roomStatus, gameInfo.roomInfo.drawUser);
            for (PlayerInfo action : gameInfo.playerInfos) {
                // Only positions 0 to 5 are bound, one per seat. A full sync binds with sound off,
                // while single actions use the drawSoundEnabled setting.
                if (action != null && action.position >= 0 && action.position < 6) {
                    seatUsers[action.position].bindUser(action, false);
                }
            }
        }
    }

    @Override
    public void onUploadSuccess(long drawerId, String answer, String localPath,
                                PictureRecord pr, String tip) {
        // The answer is shown only when a local picture path exists and the manager is not in
        // state 5. Only then is the record kept for later gift pushes.
        if (!TextUtils.isEmpty(localPath)
                && drawGuessManager.getState() != 5) {
            if (Logger.isEnabled()) {
                Logger.info("DrawGuessActivity", "onSavePicComplete -- localPath = " + localPath);
            }
            showDrawGameAnswer(drawerId, answer, localPath, true, tip);
            playSound("assets/sound/draw_4_answerpublish.mp3");
            pictureRecords.add(pr);
        }
    }

    @Override
    public void onGameAction(PlayerInfo action, long validTime) {
        if (action != null) {
            int seatIndex = action.position;
            // A player action with status 4 disables answering in the current drawing view.
            if (action.status == 4
                    && drawingFragment != null) {
                drawingFragment.disableAnswer();
            }
            if (seatIndex >= 0 && seatIndex < 6) {
                seatUsers[seatIndex].bindUser(action, drawSoundEnabled);
            }
        }
    }

    @Override
    public void onShareInfo(ThirdPartyShareInfo info) {
        if (info != null) {
            shareInfo = info;
            // The bitmap loads asynchronously, while shareInfo is stored at once.
            FrescoImageWorker.loadBitmap(info.image,
                    new BitmapBgCallback(this));
        }
    }

    @Override
    public void onLike(long drawerId) {
        // A like asks the presenter for gift type 1; onDislike below asks for type 2.
        presenter.requestGiftRecord(roomId, drawerId, 1);
    }

    @Override
    public void onDislike(long drawerId) {
        presenter.requestGiftRecord(roomId, drawerId, 2);
    }

    @Override
    public ThirdPartyShareInfo getShareInfo() {
        return shareInfo;
    }

    @Override
    public void shareImage(Bitmap bitmap, String text, String platform, boolean share) {
        // shareInfo is filled only by onShareInfo, so sharing before it arrives fails with a
        // toast.
        if (shareInfo == null) {
            Logger.error("DrawGuessActivity", "shareInfo empty!");
            showToast(R.string.draw_game_share_fail);
            return;
        }
        DrawGuessShareView shareView = DrawGuessShareView.show(this);
        // The share work continues in the listener once the share view has been laid out and can
        // be measured.
        shareView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ShareLayoutListener(this, shareView, text, bitmap, share, platform));
    }

    // 画画阶段轮到自己或被强制静音时禁用输入与麦克风
    private void updateMicState(boolean forceMute, int status, long drawerId) {
        // In status 3 (the draw stage) input and mic are disabled for the drawer or when chat is
        // forbidden, and reopened in every other case. micOn itself is left unchanged, so a mic
        // closed for drawing reopens once the stage ends.
        boolean isMine = AccountManager.getInstance().isUserId(drawerId);
        if (status == 3 && (isMine || forceMute)) {
            keyboardButton.setEnabled(false);
            microButton.setEnabled(false);
            if (micOn) {
                LinkMicManager.getInstance().closeMic();
                microButton.setImageResource(R.drawable.draw_mes_micro_close);
                LinkMicManager.getInstance().setMicOpen(false);
            }
        } else {
            keyboardButton.setEnabled(true);
            microButton.setEnabled(true);
            if (micOn) {
                microButton.setImageResource(R.drawable.draw_mes_micro_open);
                LinkMicManager.getInstance().openMic();
                LinkMicManager.getInstance().setMicOpen(true);
            }
        }
    }

    @Override
    public void onSeatCleared(long userId) {
    }

    @Override
    public void onRoomUpdated(ChatRoomMessageData2 data2) {
    }

    @Override
    public BaseFragmentActivity getActivity() {
        return this;
    }

    @Override
    protected void handleRawData(byte[] payload) {
        // Null or empty payloads are ignored before parsing.
        if (payload == null || payload.length <= 0) {
            return;
        }
        HeartbeatRecord data = HeartbeatRecord.fromBytes(payload);
        if (data == null || drawGuessManager == null) {
            return;
        }
        // Mic state and the countdown follow every heartbeat. Stage changes below run only when
        // setStateAndRound reports that the state changed.
        boolean changed = drawGuessManager.setStateAndRound(data.roomStatus, data.drawUid);
        updateMicState(data.chatForbidden, data.roomStatus, data.drawUid);
        // The countdown appears only outside statuses 0 and 1 and below 100 seconds. For example,
        // 0 seconds hides the text, and 4 seconds while the manager is in state 3 plays the
        // countdown sound once.
        if (data.roomStatus != 0
                && data.roomStatus != 1
                && data.leftSeconds < 100) {
            countdownText.setVisibility(data.leftSeconds <= 0 ? View.INVISIBLE : View.VISIBLE);
            countdownText.setText(String.valueOf(data.leftSeconds));
            startCountdown(data.leftSeconds);

            if (data.leftSeconds <= 5 && data.leftSeconds >= 3
                    && drawGuessManager.getState() == 3) {
                playCountdownSound();
            }
        }
        if (!changed) {
            return;
        }
        // Re-armed on every stage change so the next stage can play its countdown sound.
        countdownPlayed = false;
        switch (data.roomStatus) {
            case 2:
                if (Logger.isEnabled()) {
                    Logger.info("DrawGuessActivity", "status: DG_ROOM_STATUS_PICK");
                }
                // The drawer asks the presenter for words, which arrive in onRewardInfo. Everyone
                // else sees the opposite-choice view.
                if (AccountManager.getInstance().isUserId(data.drawUid)) {
                    presenter.requestWord(roomId);
                } else {
                    showOppositeChoiceWord(data.drawUid);
                }
                // The sound file number is the seat index plus one, so seat 2 plays
                // draw_2_chooseword_3. A drawer with no seat (-1) plays no sound.
                int index = findSeatIndex(data.drawUid);
                if (index != -1) {
                    playSound(String.format("assets/sound/draw_2_chooseword_%d.mp3", index + 1));
                }
                break;
            case 3:
                if (Logger.isEnabled()) {
                    Logger.info("DrawGuessActivity", "status: DG_ROOM_STATUS_DRAW");
                }
                showDrawingFragment(data.drawUid, data.guessWord, data.guessWordHint);
                int drawIndex = findSeatIndex(data.drawUid);
                if (drawIndex != -1) {
                    playSound(String.format("assets/sound/draw_3_guess_%d.mp3", drawIndex + 1));
                }
                break;
            case 4:
                if (Logger.isEnabled()) {
                    Logger.info("DrawGuessActivity", "status: DG_ROOM_STATUS_SHOW");
                }
                // In the show stage the drawing's bitmap is captured and uploaded with a new
                // record. onUploadSuccess then shows the answer and keeps the record. Nothing is
                // uploaded if no drawing fragment was created.
                if (drawingFragment != null) {
                    drawingFragment.setGraffitiMode(1);
                    Bitmap bitmap = drawingFragment.getGraffitiBitmap();
                    PictureRecord pictureRecord = new PictureRecord();
                    pictureRecord.guessWord = data.guessWord;
                    pictureRecord.uid = data.drawUid;
                    pictureRecord.guessWordHint = data.guessWordHint;
                    presenter.uploadPicture(roomId, data.drawUid, data.guessWord, bitmap, pictureRecord, data.guessWordHint);
                }
                break;
            default:
                break;
        }
        // Every state change is followed by a full status sync, which arrives in onGameStatus.
        presenter.syncGameStatus(roomId);
    }

    private void playCountdownSound() {
        if (!countdownPlayed) {
            playSound("assets/sound/drawguess_countdown.mp3");
            countdownPlayed = true;
        }
    }

    @Override
    public void onRoomStatus(ChatRoomMessage cm) {
        // Type-18 messages never reach the list.
        if (ChatMessageTypeEnum.isType18(cm.getMsgType())) {
            return;
        }
        List<ChatRoomMessage> chatList = new ArrayList<>();
        chatList.add(cm);

        // The merger returns the list that replaces messages, with messageMap passed along as its
        // lookup.
        messages = MultiGameListMerger.mergeGameList(messages, chatList, messageMap);

        // The list refresh is posted rather than run inline.
        postSafely(new DrawGuessInitRunnable(this));
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(final ChatRoomDrawGameEvent event) {
        drawGuessManager = event.value;
        // Removing the sticky event keeps a later launch from receiving this manager, because each
        // start() posts its own.
        EventBusUtils.removeSticky(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final UserInfoPushInfo event) {
        // Pushes for other rooms are dropped before the sequence check, so they never advance it.
        if (!TextUtils.equals(roomId, event.roomId)) {
            return;
        }
        // Pushes whose seq is not above the last one are dropped as stale or duplicate.
        // lastEventSeq starts at 0, so a push needs a serverTime above 0.
        if (event.userInfo != null && lastEventSeq < event.serverTime) {
            lastEventSeq = event.serverTime;
            int seatIndex = event.userInfo.position;
            if (seatIndex >= 0 && seatIndex < 6) {
                seatUsers[seatIndex].bindUser(event.userInfo, drawSoundEnabled);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final GiftPushInfo giftPush) {
        if (!TextUtils.equals(roomId, giftPush.roomId)) {
            return;
        }
        // Same seq rule, tracked separately. Only the first record of the gift target is
        // updated.
        if (giftPush.serverTime > lastRecordSeq) {
            lastRecordSeq = giftPush.serverTime;
            long uid = giftPush.targetUid;
            // Records are added only on upload success. A gift push that arrives before any upload
            // changes no record, but still advances lastRecordSeq.
            if (pictureRecords != null && pictureRecords.size() > 0 && giftPush.pictureRecord != null) {
                for (PictureRecord pr : pictureRecords) {
                    if (pr != null && pr.uid == uid) {
                        pr.picUrl = giftPush.pictureRecord.picUrl;
                        pr.flowerNum = giftPush.pictureRecord.flowerNum;
                        pr.guessWord = giftPush.pictureRecord.guessWord;
                        break;
                    }
                }

            }
        }
    }
}
