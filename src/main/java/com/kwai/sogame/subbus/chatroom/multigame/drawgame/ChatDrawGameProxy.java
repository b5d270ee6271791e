/*
 * Drives the draw-and-guess game inside a chat room. It reacts to room updates and presenter
 * callbacks by switching between the rule screen, the result screen and the full-screen drawing
 * activity, and it runs a countdown shown on whichever screen is visible. The room's gameStatus is
 * the main switch: any value other than 0 or 1 launches the drawing activity, while 0 and 1 keep a
 * waiting screen in front and restart the countdown. ruleShown, resultShown and
 * isDrawGuessStarted, the last set by event bus events, guard against showing a screen or starting
 * the activity twice. Sharing runs from onResult to the controller's loadShareInfo, then
 * onShareInfo, the background load in BgBitmapCallback, shareDrawGame, the layout listener and
 * finally a delayed image save.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import com.kwai.sogame.subbus.chatroom.multigame.base.DrawGameActionListener;
import com.kwai.sogame.subbus.chatroom.multigame.base.DrawGameCloseListener;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.kwai.chat.components.debug.DebugUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.kwailink.PacketDataDispatcher;
import com.kwai.sogame.combus.relation.follow.holder.FollowMapHolder;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.subbus.chatroom.ChatRoomLogControl;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomMessageData2;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomEmptyEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomBooleanEvent;
import com.kwai.sogame.subbus.chatroom.multigame.base.BaseChatMultiGameProxy;
import com.kwai.sogame.subbus.chatroom.multigame.base.BasePresenter2;
import com.kwai.sogame.subbus.chatroom.multigame.drawgame.presenter.DrawGuessInGamePresenter;
import com.kwai.sogame.subbus.chatroom.multigame.drawgame.contract.DrawGuessView;
import com.kwai.sogame.subbus.game.cache2.MultiPlayerGameManager;
import com.kwai.sogame.subbus.multigame.drawgame.DrawGuessManager;
import com.kwai.sogame.subbus.multigame.drawgame.cache.DrawGameCacheDir;
import com.kwai.sogame.subbus.multigame.drawgame.data.GameStatData;
import com.kwai.sogame.subbus.multigame.drawgame.data.PictureRecord;
import com.kwai.sogame.subbus.multigame.drawgame.data.ScoreRecord;
import com.kwai.sogame.subbus.multigame.drawgame.ui.DrawGuessShareView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatDrawGameProxy extends BaseChatMultiGameProxy
        implements DrawGameOverDialog.DrawGameOverListener, DrawGuessView, DrawResultDialog.OnResultListener,
        DrawGameActionListener, DrawGameCloseListener {
    /**
     * Passed to the drawing activity, activated while waiting, reset in startGame and removed from
     * PacketDataDispatcher in unregisterEventBus.
     */
    private DrawGuessManager drawGuessManager;

    private ChatDrawGameRuleFragment ruleFragment;
    private ChatDrawGameResultFragment resultFragment;

    private DrawGuessInGamePresenter presenter;

    /**
     * Both flags are reset to false when status 2 is reached, and onGameStatus checks them before
     * it shows the result screen and the game over dialog.
     */
    private boolean ruleShown;
    private boolean resultShown;

    /**
     * Cleared whenever the status leaves 0 and 1; the null-data branch of onGameStatus hands this
     * list to the result screen.
     */
    private ArrayList<PictureRecord> pictureRecords;
    private DrawGameOverDialog gameOverDialog;
    /**
     * Set by ChatRoomEmptyEvent and cleared by ChatRoomBooleanEvent or by a status change to 0 or
     * 1; while true, onRoomUpdate does not launch the drawing activity again.
     */
    private boolean isDrawGuessStarted;
    /**
     * shareInfo, bgBitmap and pendingShareData are package-private so BgBitmapCallback and
     * ShareViewLayoutListener can read and write them.
     */
    ThirdPartyShareInfo shareInfo;
    Bitmap bgBitmap;
    PendingShareData pendingShareData;

    /**
     * Does nothing without an activity. Otherwise it calls onGameStart and switches the bottom
     * view to 0, which onDestroy switches back to 1. Then it replaces the current fragment with a
     * new rule screen built from the rule data and the user's status.
     */
    private void showRuleFragment(String string) {
        if (activity == null) {
            return;
        }

        onGameStart();
        if (proxyCallback != null) {
            proxyCallback.switchBottomView(0);
        }

        ruleFragment = ChatDrawGameRuleFragment.newInstance(string, getSelfStatus(), isSelfInRoom(), this, this);

        activity.replaceFragment(ruleFragment, gameType, "fragment_tag_draw_game_rule", true);
    }

    /**
     * Builds a new result fragment on each call, so resultFragment always points at the latest one
     * shown.
     */
    private void showResultFragment(ArrayList<PictureRecord> pictureRecords) {
        onGameStart();
        resultFragment = ChatDrawGameResultFragment.newInstance(getSelfStatus(),
                pictureRecords,
                isSelfInRoom(),
                false,
                this,
                this,
                this,
                null);

        activity.replaceFragment(resultFragment, gameType, "fragment_tag_chat_draw_game_result", true);
    }

    /**
     * Dismissing any earlier dialog first keeps a single game over dialog on screen, and
     * gameOverDialog always refers to it.
     */
    private void showGameOverDialog(List<ScoreRecord> scoreRecords) {
        if (DebugUtils.isLogEnabled(ChatRoomLogControl.getLogControlTag())) {
            Logger.debug("ChatDrawGameProxy", "showGameOverDialog");
        }
        if (gameOverDialog != null) {
            gameOverDialog.dismiss();
        }
        gameOverDialog = new DrawGameOverDialog(activity, scoreRecords, this);
        gameOverDialog.show();
    }

    /**
     * The rule and result screens' ready buttons: the state goes through onGameStateClick.
     */
    @Override
    public void onDrawAction(int action) {
        onGameStateClick(action);
    }

    @Override
    public void onClose() {
        showCloseGameDialog();
    }

    /**
     * The string received here is treated as rule data and opens the rule screen.
     */
    @Override
    public void showMessage(String urls) {
        if (Logger.isEnabled()) {
            Logger.debug("onFetchRuleData: " + urls);
        }
        showRuleFragment(urls);
    }

    /**
     * A null info is ignored, so the background load and the pending share do not run.
     */
    @Override
    public void onShareInfo(ThirdPartyShareInfo shareInfo) {
        if (shareInfo != null) {
            this.shareInfo = shareInfo;
            FrescoImageWorker.loadBitmap(shareInfo.image, new BgBitmapCallback(this));
        }
    }

    /**
     * The rule screen takes priority when ruleShown is set; otherwise the result screen is
     * updated. Each gets status 2 while loading and 1 otherwise, and the DRAW_GUESS_PREPARE report
     * carries "from" 1 for the rule screen and 2 for the result screen.
     */
    @Override
    public void setLoading(boolean isLoading) {
        super.setLoading(isLoading);
        if (ruleShown && ruleFragment != null) {
            ruleFragment.setGameStatus(isLoading ? 2 : 1);
            if (isLoading) {
                HashMap<String, String> params = new HashMap<>();
                params.put("from", "1");
                StatisticsReporter.report("DRAW_GUESS_PREPARE", params);
            }
        } else if (resultFragment != null) {
            resultFragment.setReadyStatus(isLoading ? 2 : 1);

            if (isLoading) {
                HashMap<String, String> params = new HashMap<>();
                params.put("from", "2");
                StatisticsReporter.report("DRAW_GUESS_PREPARE", params);
            }
        }
    }

    /**
     * Called from PlayerClickListener; it marks that user in the open game over dialog.
     */
    @Override
    public void onUserCleared(long userId) {
        if (gameOverDialog != null) {
            gameOverDialog.markFollowed(userId);
        }
    }

    @Override
    public LifecycleTransformer getLifecycle() {
        return activity.bindUntilEvent(ActivityEvent.DESTROY);
    }

    /**
     * Example: when the status moves from 2 to 0, setState returns true, checkRoomStatus plays the
     * end sound and loads the draw data, and then the else branch activates the manager and
     * restarts the countdown from leftSeconds.
     */
    @Override
    public void onRoomUpdate(ChatRoomMessageData2 oldValue) {
        super.onRoomUpdate(oldValue);
        // checkRoomStatus runs only when MultiPlayerGameManager.setState returns true for the new
        // status.
        if (MultiPlayerGameManager.getInstance().setState(roomDetail.gameInfo.gameStatus)) {
            checkRoomStatus();
        }
        // Any status other than 0 or 1 stops the waiting countdown and clears the collected
        // pictures.
        if (roomDetail.gameInfo.gameStatus != 0 && roomDetail.gameInfo.gameStatus != 1) {
            isPlaying = false;
            cancelCountDown();

            // The existing list is reused, so code that holds a reference to it sees it emptied.
            if (pictureRecords == null) {
                pictureRecords = new ArrayList<>();
            } else {
                pictureRecords.clear();
            }
            // The activity is launched once per round; isDrawGuessStarted blocks further launches
            // until a quit event or a status of 0 or 1 clears it.
            if (roomDetail != null && !isDrawGuessStarted) {
                if (DebugUtils.isLogEnabled(ChatRoomLogControl.getLogControlTag())) {
                    Logger.debug("ChatDrawGameProxy", "start drawGuess activity.");
                }
                ChatRoomDrawGuessActivity.start(activity, roomDetail.roomId, roomDetail.roomInfo, drawGuessManager);
            }
        } else {
            // Statuses 0 and 1 are waiting states: the manager is activated, the visible screen
            // gets the user's status, and the countdown restarts from leftSeconds.
            drawGuessManager.activate();
            updateStatus(getSelfStatus());
            showCountDown(roomDetail.gameInfo.leftSeconds);
            startCountDown(roomDetail.gameInfo.leftSeconds);
        }
    }

    /**
     * Status 2 resets both shown flags and deletes the cached pictures from the last round.
     * Statuses 0 and 1 allow the drawing activity to be started again.
     */
    private void checkRoomStatus() {
        if (DebugUtils.isLogEnabled(ChatRoomLogControl.getLogControlTag())) {
            Logger.debug("ChatDrawGameProxy", "Room status changed status:" + roomDetail.gameInfo.gameStatus);
        }
        if (roomDetail.gameInfo.gameStatus == 2) {
            ruleShown = false;
            resultShown = false;
            clearSavedPictures();
        } else if (roomDetail.gameInfo.gameStatus == 0) {
            isDrawGuessStarted = false;
            // A move from 2 to 0 marks the end of a round. When the rule screen is not up, it
            // plays the end sound and asks the presenter for the round's drawings.
            if (previousRoomDetail != null
                    && previousRoomDetail.gameInfo.gameStatus == 2
                    && !ruleShown) {

                playSound("assets/sound/draw_5_end.mp3");
                if (presenter != null) {
                    presenter.loadDrawData(roomDetail.roomId);
                }
            }
        } else if (roomDetail.gameInfo.gameStatus == 1) {
            isDrawGuessStarted = false;
        }
    }

    /**
     * Values of 100 or more are not displayed. For example, 30 updates each visible screen, while
     * 120 changes nothing.
     */
    @Override
    protected void showCountDown(int second) {
        if (second < 100) {
            if (ruleFragment != null && ruleFragment.isVisible()) {
                ruleFragment.updateCountDown(second);
            }
            if (resultFragment != null && resultFragment.isVisible()) {
                resultFragment.updateReadyText(second);
            }
        }
    }

    /**
     * Only fragments that are currently visible get the refreshing state.
     */
    @Override
    protected void setPlayingState(boolean playing) {
        if (ruleFragment != null && ruleFragment.isVisible()) {
            ruleFragment.setRefreshing(playing);
        }
        if (resultFragment != null && resultFragment.isVisible()) {
            resultFragment.setRefreshing(playing);
        }
    }

    /**
     * The rule screen receives the status through setGameStatus and the result screen through
     * setReadyStatus, and only while each is visible.
     */
    protected void updateStatus(int status) {
        if (ruleFragment != null && ruleFragment.isVisible()) {
            ruleFragment.setGameStatus(status);
        }
        if (resultFragment != null && resultFragment.isVisible()) {
            resultFragment.setReadyStatus(status);
        }
    }

    /**
     * The cached directory is evicted from Fresco by its file URI and then deleted from disk; an
     * empty path skips both steps.
     */
    private void clearSavedPictures() {
        //Clear picture saved in cache
        String pictureDir = DrawGameCacheDir.getDrawGameCachePath();
        if (!TextUtils.isEmpty(pictureDir)) {
            FrescoImageWorker.evictFromCache2(Uri.parse("file://" + pictureDir));
            FileUtils.deleteFile(new File(pictureDir));
        }
    }

    @Override
    protected BasePresenter2 getGameController() {
        return presenter;
    }

    /**
     * Needs presenter to be set. It loads the rules and the share info for the local user, then
     * resets the manager for a new round.
     */
    @Override
    public void startGame() {
        presenter.loadRule();
        presenter.requestShareInfo(getLocalUserId());
        drawGuessManager.reset();
    }

    /**
     * Acts only when MultiPlayerGameManager reports state 0 and neither screen has been shown.
     * Setting resultShown first makes a repeated callback a no-op.
     */
    @Override
    public void onGameStatus(GameStatData data) {
        Logger.info("ChatDrawGameProxy", "onSyncGameStatus");

        drawGuessManager.getState();

        // With data, the picture and score arrays are copied into new lists. The pictures go to a
        // resumed result fragment in place or to a new one, and the scores open the game over
        // dialog.
        if (data != null) {
            if (MultiPlayerGameManager.getInstance().getState() == 0 && !ruleShown && !resultShown) {

                resultShown = true;

                ArrayList<PictureRecord> pictureRecords = new ArrayList<>();
                pictureRecords.addAll(Arrays.asList(data.pictureRecords));
                if (resultFragment != null && resultFragment.isResumed()) {
                    resultFragment.setPictures(pictureRecords);
                } else {
                    showResultFragment(pictureRecords);
                }

                List<ScoreRecord> scoreRecords = new ArrayList<>(data.scoreRecords.length);
                scoreRecords.addAll(Arrays.asList(data.scoreRecords));
                showGameOverDialog(scoreRecords);
            }
        } else if (MultiPlayerGameManager.getInstance().getState() == 0 && !ruleShown && !resultShown) {
            resultShown = true;
            showResultFragment(pictureRecords);
        }
    }

    /**
     * Without shareInfo it hides loading and shows the failure tip. Otherwise it attaches the
     * share view and defers the rendering to ShareViewLayoutListener, which waits until the view
     * has a size.
     */
    public void shareDrawGame(Bitmap bitmap, String tipMsg, boolean isSave, int requestCode) {
        if (shareInfo == null) {
            Logger.warn("ChatDrawGameProxy", "shareInfo empty!");
            activity.dismissLoading3();
            activity.showTip(R.string.draw_game_share_fail);
            return;
        }
        DrawGuessShareView fragmentView = DrawGuessShareView.attach(activity);
        fragmentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ShareViewLayoutListener(this, fragmentView, tipMsg, bitmap, isSave, requestCode));
    }

    /**
     * Only a forced exit removes the rule and result fragments.
     */
    @Override
    public void onExitConfirmed(boolean force) {
        super.onExitConfirmed(force);
        if (force) {
            activity.removeFragment("fragment_tag_draw_game_rule");
            activity.removeFragment("fragment_tag_chat_draw_game_result");
        }

    }

    /**
     * Keeps the share request in pendingShareData until the share info and background arrive.
     * Without room detail or game info it only hides the loading indicator.
     */
    @Override
    public void onResult(PendingShareData pendingShareData) {
        if (roomDetail != null && roomDetail.gameInfo != null) {
            this.pendingShareData = pendingShareData;
            getGameController().loadShareInfo(roomDetail.gameInfo.gameId);
        } else {
            activity.dismissLoading3();
        }
    }

    /**
     * Also stops the manager from receiving packets from PacketDataDispatcher.
     */
    @Override
    public void unregisterEventBus() {
        super.unregisterEventBus();
        PacketDataDispatcher.getInstance().removeHandler(drawGuessManager);
    }

    /**
     * Closes the dialog if it is open, removes both game fragments and restores bottom view 1,
     * which undoes the switch made in showRuleFragment.
     */
    @Override
    public void onDestroy() {
        if (gameOverDialog != null && gameOverDialog.isShowing()) {
            gameOverDialog.dismiss();
        }

        activity.removeFragment("fragment_tag_draw_game_rule");
        activity.removeFragment("fragment_tag_chat_draw_game_result");

        if (proxyCallback != null) {
            proxyCallback.switchBottomView(1);
        }
    }

    /**
     * A ChatRoomBooleanEvent clears isDrawGuessStarted so that a later status change can start the
     * drawing activity again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final ChatRoomBooleanEvent event) {
        if (DebugUtils.isLogEnabled(ChatRoomLogControl.getLogControlTag())) {
            Logger.debug("ChatDrawGameProxy", "onEvent ChatRoomGameQuitEvent");
        }
        isDrawGuessStarted = false;
    }

    /**
     * A ChatRoomEmptyEvent marks the drawing activity as started, which blocks a second launch in
     * onRoomUpdate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final ChatRoomEmptyEvent event) {
        if (DebugUtils.isLogEnabled(ChatRoomLogControl.getLogControlTag())) {
            Logger.debug("ChatDrawGameProxy", "onEvent ChatRoomDrawGuessStartEvent");
        }
        isDrawGuessStarted = true;
    }

    /**
     * A follow map update refreshes the scores in the open game over dialog, if one exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final FollowMapHolder holder) {
        if (gameOverDialog != null) {
            gameOverDialog.notifyScoresChanged();
        }
    }

    @Override
    protected String getLocalUserId() {
        return "88";
    }

    protected ChatDrawGameProxy() {
        super(null, 0, null);
    }
}
