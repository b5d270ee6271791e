/*
 * Base for chat room multi-player game controllers tied to an activity. It registers on the event
 * bus when constructed and tracks the latest room detail from room updates. It starts the game
 * once a matching room reaches status 0 or 1, and toggles the playing state when the owner check
 * changes. Subclasses supply the presenter, the local id, the countdown display and the
 * playing-state handling. The base shows the close-game dialog, gates ready clicks on the
 * remaining cancel chances, plays sounds and runs a one-second countdown on the activity. Event
 * delivery continues until unregisterEventBus runs, which a forced cancel result does.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

import android.text.TextUtils;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.debug.DebugUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.audio.SoundManager;
import com.kwai.sogame.combus.base.ActivityTracker;
import com.kwai.sogame.combus.SoundVolumeManager;
import com.kwai.sogame.subbus.chatroom.ChatRoomLogControl;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomDetailInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomMessageData2;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomUserStatus;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomGameResetCountDownEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomSettingEvent;
import com.kwai.sogame.subbus.chatroom.ui.SimpleDialog;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager;
import com.kwai.sogame.subbus.multigame.MultiGameIdUtils;
import com.kwai.sogame.combus.util.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天室游戏代理基类
 */

public abstract class BaseChatMultiGameProxy implements FilterActivityLauncher, MultiMatchErrorDialogListener {
    public BaseFragmentActivity activity;

    protected boolean initialized;
    protected boolean isPlaying;

    /**
     * The value shown last; the runnable below decrements it on each tick.
     */
    protected int countDown;
    /**
     * Reposts itself each second, so cancelCountDown removes only the latest pending run of this
     * runnable.
     */
    protected Runnable countDownRunnable;
    protected int gameType;
    /**
     * Decremented by local ready changes in setReadyState; at 0 or below, only game state 2 passes
     * onGameStateClick.
     */
    protected int cancelChances; // 取消操作次数

    protected MultiMatchingCloseListener proxyCallback;

    public ChatRoomDetailInfo roomDetail;

    /**
     * The detail that was current before the latest onRoomUpdate replaced it.
     */
    protected ChatRoomDetailInfo previousRoomDetail;
    /**
     * Last value of isSelfInRoom seen by onRoomUpdate. It starts false, so setPlayingState(true)
     * runs the first time the owner check passes.
     */
    private boolean lastMultiGameActive;
    private long lastEventId;

    public BaseChatMultiGameProxy(BaseFragmentActivity act, int gameType, MultiMatchingCloseListener proxyCallback) {
        // Stays registered until unregisterEventBus is called.
        EventBusUtils.register(this);
        activity = act;
        this.gameType = gameType;
        this.proxyCallback = proxyCallback;
    }

    /**
     * Called from onRoomUpdate when initialized first turns true.
     */
    private void getLifecycle() {
        startGame();
    }

    /**
     * 更新房间状态
     */
    public void onRoomUpdate(ChatRoomMessageData2 event) {
        // The seq id and both detail fields are updated before the game id check, so updates for
        // other games still replace roomDetail.
        lastEventId = event.detailInfo.seqId;
        previousRoomDetail = roomDetail;
        roomDetail = event.detailInfo;
        Logger.info("BaseChatMultiGameProxy", "mInitialized=" + initialized
                + ", status=" + roomDetail.chatRoomStatus + ", localId=" + getLocalUserId() + ", roomId=" + event.detailInfo.gameInfo.gameId);

        // The local id is compared with the update's game id; on a mismatch, nothing more runs.
        if (!getLocalUserId().equals(event.detailInfo.gameInfo.gameId)) {
            return;
        }

        // startGame runs on the first matching update with status 0 or 1; later updates skip it
        // while initialized stays true.
        if (!initialized && (roomDetail.chatRoomStatus == 0
                || roomDetail.chatRoomStatus == 1)) {
            initialized = true;
            getLifecycle();
        }

        // setPlayingState fires only when the owner check changes, for example from false to true
        // when the local account becomes the owner.
        if (lastMultiGameActive != isSelfInRoom()) {
            lastMultiGameActive = isSelfInRoom();
            setPlayingState(lastMultiGameActive);
        }
    }

    /**
     * True only when the local account is the room's ownerUid; false when there is no room detail.
     */
    public boolean isSelfInRoom() {
        if (roomDetail != null) {
            return AccountManager.getInstance().isUserId(roomDetail.ownerUid);
        }
        return false;
    }

    /**
     * Returns the local user's userInGameStatus from the users list, or 0 when there is no detail,
     * no list or no matching entry.
     */
    public int getSelfStatus() {
        if (roomDetail != null && roomDetail.users != null) {
            for (ChatRoomUserStatus status : roomDetail.users) {
                if (AccountManager.getInstance().isUserId(status.uid)) {
                    return status.userInGameStatus;
                }
            }
        }

        return 0;
    }

    /**
     * A forced cancel tells the callback to close with code 1 and stops event delivery; a
     * non-forced result does nothing here.
     */
    public void onCancelCreateResult(boolean isForce) {
        if (isForce) {
            if (proxyCallback != null) {
                proxyCallback.onClose(1);
            }
            unregisterEventBus();
        }
    }

    /**
     * 弹出关闭游戏确认框
     */
    @Override
    public void showCloseGameDialog() {
        SimpleDialog dialog = new SimpleDialog(activity)
                .setTitleText(activity.getString(R.string.dialog_title_chatroom_close_game))
                .setMessage(activity.getString(R.string.chatroom_multi_game_close_msg))
                .setNegativeText(activity.getString(R.string.cancel))
                .setPositiveText(activity.getString(R.string.ok))
                .setListener(new CloseGameDialogListener(this))
                .apply();

        dialog.show();
    }

    /**
     * 点击游戏状态View，决定游戏流程
     */
    @Override
    public void onGameStateClick(int gameState) {
        // 取消次数用完时只允许状态2
        if (cancelChances > 0 || gameState == 2) {
            onGameStart();
            // The ready flag sent is true only for state 2, and roomDetail must already be set by
            // a room update.
            getGameController().setReadyState(roomDetail.roomId, getLocalUserId(), gameState == 2);
        } else {
            ToastUtils.showToast(R.string.multigame_cancel_limit);
        }
    }

    /**
     * Picks the seat action from the local id: 31 for an undercover game, 18 for a draw-guess
     * game, 35 otherwise. It then sends that action with uid to updateSeatState.
     */
    public void onUserCleared(long uid) {
        int action;
        String localId = getLocalUserId();
        if (MultiGameIdUtils.isUndercoverGame(localId) || MultiGameIdUtils.isDrawGuessGame(localId)) {
            if (MultiGameIdUtils.isUndercoverGame(getLocalUserId())) {
                action = 31;
            } else {
                action = 18;
            }
        } else {
            action = 35;
        }

        getGameController().updateSeatState(uid, action);
    }

    /**
     * Hook that runs just before the ready state is sent; empty in the base.
     */
    protected void onGameStart() {

    }

    /**
     * 扣减取消次数
     */
    public void setReadyState(boolean isFromNetWork) {
        // Counts only while the status is 0 or 1, and only for local changes. Network-sourced
        // calls and a missing room detail leave cancelChances unchanged.
        if (roomDetail != null && (roomDetail.chatRoomStatus == 0 || roomDetail.chatRoomStatus == 1)) {
            if (!isFromNetWork) {
                cancelChances--;
            }
        }
    }

    protected void playSound(String fileName) {
        // Nothing plays while no activity is on top.
        if (ActivityTracker.getInstance(AppContext.getContext()).getTopActivity() != null) {
            Logger.verbose("BaseChatMultiGameProxy", "Playsound:" + fileName);
            // 连麦播放失败时用本地播放器
            if (!LinkMicManager.getInstance().playMp3(fileName)) {
                SoundManager.getInstance().getPlayer().play(fileName, SoundVolumeManager.getMusicVolumeRatio());
            }
        }
    }

    protected abstract BasePresenter2 getGameController();

    protected abstract String getLocalUserId();

    public abstract void startGame();

    protected abstract void onDestroy();

    protected abstract void setPlayingState(boolean isPlaying);

    public void unregisterEventBus() {
        EventBusUtils.unregister(this);
    }

    /**
     * Any pending tick is removed first so an earlier countdown stops. For example, seconds 3
     * shows 2, 1 and 0 at one-second steps, then stops when the count drops to -1.
     */
    protected void startCountDown(int seconds) {
        cancelCountDown();

        countDown = seconds;
        countDownRunnable = () -> {
            countDown--;
            if (countDown >= 0) {
                showCountDown(countDown);
                activity.postDelayedSafely(countDownRunnable, 1000);
            }
        };

        activity.postDelayedSafely(countDownRunnable, 1000);
    }

    protected abstract void showCountDown(int seconds);

    protected void cancelCountDown() {
        if (countDownRunnable != null) {
            activity.removeCallbackSafely(countDownRunnable);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatRoomGameResetCountDownEvent event) {
        if (DebugUtils.isEnabled(ChatRoomLogControl.getLogControlTag())) {
            Logger.info("BaseChatMultiGameProxy", "onEvent ChatRoomGameResetCountDownEvent:" + event.countDown);
        }
        // Events are ignored until a room detail with game info exists.
        if (roomDetail == null || roomDetail.gameInfo == null) {
            return;
        }

        // Only events for this game and room apply. The value is shown at once because the first
        // tick comes a second later and shows one less.
        if (TextUtils.equals(event.gameId, roomDetail.gameInfo.gameId) && TextUtils.equals(event.roomId, roomDetail.roomId)) {
            showCountDown(event.countDown);
            startCountDown(event.countDown);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatRoomSettingEvent event) {
        if (DebugUtils.isEnabled(ChatRoomLogControl.getLogControlTag())) {
            Logger.info("BaseChatMultiGameProxy", "onEvent ChatRoomGameStatusUpdateEvent");
        }
    }
}
