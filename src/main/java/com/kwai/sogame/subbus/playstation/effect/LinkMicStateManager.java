/*
 * Routes in-game mic commands to one of two mic stacks, chosen by the cached GameInfo for the game
 * id. Games whose match type passes isMatchTypeFour use LinkMicManager and ChatRoomManager; all
 * others use GameLinkMicManager. Answers go back to the game as EventBus events such as
 * PSGameMicStateEvent, whose first pair holds the local user and whose second pair holds the other
 * user. As a LinkMicListener it receives speaker changes, which post mic state and drive the
 * duration timing kept in durationRunning and startTime. gameId and chatRoomId are set by the
 * start calls and by reportLinkMicAction, and are read when a duration is reported.
 */
package com.kwai.sogame.subbus.playstation.effect;

import android.text.TextUtils;
import android.util.Pair;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.game.cache2.GameListManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.enums.GameMatchTypeEnum;
import com.kwai.sogame.subbus.linkmic.listener.LinkMicListener;
import com.kwai.sogame.subbus.linkmic.linkmic.GameLinkMicManager;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager;
import com.kwai.sogame.subbus.linkmic.data.LinkMicModel;
import com.kwai.sogame.subbus.playstation.data.ChatRoomParams;
import com.kwai.sogame.subbus.playstation.data.RoomIdParams;
import com.kwai.sogame.subbus.playstation.data.SwitchCacheParams;
import com.kwai.sogame.subbus.playstation.data.SwitchParams;
import com.kwai.sogame.subbus.playstation.data.UserIdParams2;
import com.kwai.sogame.subbus.playstation.event.PSGameGetEarpieceStatusEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameMicStateEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameUidsEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameVolumeEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * 游戏中连麦管理类
 */
public class LinkMicStateManager implements LinkMicListener {
    private static LinkMicStateManager instance = new LinkMicStateManager();
    /**
     * Model from the last start call whose game passed the match-type check; its target user id
     * identifies the other party in handleUserMicEvent and onSpeakerChanged.
     */
    private LinkMicModel currentData;
    private String gameId = "";
    private String chatRoomId = "";
    /**
     * True while a connected link mic session is being timed; startTime holds the wall-clock
     * millis at which it began.
     */
    private boolean durationRunning = false;
    private long startTime = 0L;

    private LinkMicStateManager() {}

    public static LinkMicStateManager getInstance() {
        return instance;
    }

    /**
     * 触发游戏面板连麦调用
     */
    public void startLinkMic(LinkMicModel data,
            boolean needConnect, boolean isUseRtc, boolean isMicFirst) {
        if (data == null || TextUtils.isEmpty(data.getGameId())) {
            return;
        }
        // gameId and chatRoomId are stored before the game lookup, so they change even when the
        // game is not cached or is match type four and nothing is started.
        gameId = data.getGameId();
        chatRoomId = String.valueOf(data.getRoomId());
        GameInfo gameInfo = GameListManager.getInstance().getCachedGameInfo(data.getGameId());
        if (gameInfo != null && !GameMatchTypeEnum.isMatchTypeFour(gameInfo.getGameMatchType())) {
            currentData = data;
            GameLinkMicManager.getInstance()
                    .startGameAndConnectMic(data, this, needConnect, isUseRtc, isMicFirst,
                            data.getExtraParams());
        }
    }

    /**
     * 触发房间连麦调用
     */
    public void startLinkMicForRoom(LinkMicModel data) {
        if (data == null || TextUtils.isEmpty(data.getGameId())) {
            return;
        }
        gameId = data.getGameId();
        chatRoomId = String.valueOf(data.getRoomId());
        GameInfo gameInfo = GameListManager.getInstance().getCachedGameInfo(data.getGameId());
        if (gameInfo != null && !GameMatchTypeEnum.isMatchTypeFour(gameInfo.getGameMatchType())) {
            currentData = data;
            // Same checks as startLinkMic, but the session starts through startGameAsync with this
            // object as both listeners, game voice taken from the model, and the mic open unless
            // the model is muted.
            GameLinkMicManager.getInstance().startGameAsync(this, this, data, data.isGameVoice(),
                    !data.isMuted(), true, data.getExtraParams());
        }
    }

    /**
     * 离开连麦
     */
    public void leaveLinkMic(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            // The userId argument is the key passed to getCachedGameInfo; the mic is released only
            // for a cached game that is not match type four.
            GameInfo gameInfo = GameListManager.getInstance().getCachedGameInfo(userId);
            if (gameInfo != null && !GameMatchTypeEnum.isMatchTypeFour(gameInfo.getGameMatchType())) {
                GameLinkMicManager.getInstance().releaseMic(this);
            }
        }
    }

    /**
     * 控制麦操作
     */
    public void handleMicToggle(RoomIdParams event) {
        if (event == null || TextUtils.isEmpty(event.getGameId())) {
            return;
        }
        GameInfo gameInfo = GameListManager.getInstance().getCachedGameInfo(event.getGameId());
        if (gameInfo == null || GameMatchTypeEnum.isMatchTypeFour(gameInfo.getGameMatchType())) {
            return;
        }
        // Flips the GameLinkMicManager mic: an open mic is closed and a closed one is opened.
        if (GameLinkMicManager.getInstance().isMicOpen()) {
            GameLinkMicManager.getInstance().closeMic();
        } else {
            GameLinkMicManager.getInstance().openMic();
        }
    }

    /**
     * 开关麦
     */
    public void handleGameMatchEvent(SwitchParams event) {
        if (event == null || TextUtils.isEmpty(event.getGameId())) {
            return;
        }
        GameInfo gameInfo = GameListManager.getInstance().getCachedGameInfo(event.getGameId());
        if (gameInfo == null) {
            return;
        }
        // Match type four: on opens the LinkMicManager mic, off resets it, and the chat room's mic
        // flag follows isOn either way.
        if (GameMatchTypeEnum.isMatchTypeFour(gameInfo.getGameMatchType())) {
            if (event.isOn()) {
                LinkMicManager.getInstance().openMic();
            } else {
                LinkMicManager.getInstance().resetMic();
            }
            ChatRoomManager.getInstance().setMicOpen(event.isOn());
        } else {
            // Other games: on opens and then mutes the GameLinkMicManager mic, off closes it. Both
            // report an action with an empty type, which also overwrites gameId and chatRoomId
            // with the event's values.
            if (event.isOn()) {
                GameLinkMicManager.getInstance().openMic();
                GameLinkMicManager.getInstance().muteMic();
                reportLinkMicAction("", event.getGameId(), event.getChatRoomId());
            } else {
                GameLinkMicManager.getInstance().closeMic();
                reportLinkMicAction("", event.getGameId(), event.getChatRoomId());
            }
        }
    }

    /**
     * 查询用户麦状态并通知游戏
     */
    public void handleUserMicEvent(UserIdParams2 event) {
        if (event == null || TextUtils.isEmpty(event.getGameId())) {
            return;
        }
        GameInfo gameInfo = GameListManager.getInstance().getCachedGameInfo(event.getGameId());
        if (gameInfo == null) {
            return;
        }
        if (GameMatchTypeEnum.isMatchTypeFour(gameInfo.getGameMatchType())) {
            // Here the mic state comes from LinkMicManager for any uid. The uid goes in the first
            // pair for the local account and in the second pair for anyone else.
            long uuid = NumberUtils.toLong(event.getUserId());
            boolean micOpen = LinkMicManager.getInstance().isMicOn(uuid);
            if (AccountManager.getInstance().isUserId(uuid)) {
                EventBusUtils.post(new PSGameMicStateEvent(
                        new Pair<>(uuid, micOpen), null));
            } else {
                EventBusUtils
                        .post(new PSGameMicStateEvent(null, new Pair<>(uuid, micOpen)));
            }
        } else {
            // For other games only two users get an answer: the local account and the current
            // model's target user. Any other id posts nothing.
            if (AccountManager.getInstance().isUserId(NumberUtils.toLong(event.getUserId()))) {
                boolean micOpen = GameLinkMicManager.getInstance().isMicOpen();
                EventBusUtils.post(
                        new PSGameMicStateEvent(
                                new Pair<>(AccountManager.getInstance().getUserId(), micOpen),
                                null));
            } else if(currentData != null && event.getUserId() != null && event.getUserId().equals(currentData.getTargetUserId())){
                // 对方
                boolean micOpen = GameLinkMicManager.getInstance().isTargetMicOn();
                EventBusUtils.post(
                        new PSGameMicStateEvent(null,
                                new Pair<>(NumberUtils.toLong(currentData.getTargetUserId()), micOpen)));
            }
        }
    }


    /**
     * 静音操作处理逻辑
     */
    public void handleMuteEvent(SwitchCacheParams event) {
        if (event == null || TextUtils.isEmpty(event.getGameId())) {
            return;
        }
        GameInfo gameInfo = GameListManager.getInstance().getCachedGameInfo(event.getGameId());
        if (gameInfo == null) {
            return;
        }
        // Match type four: muting stops all mics. Unmuting resets the mic, stops the voice engine
        // and clears the chat room mic flag. The state is then saved when requested and is always
        // reported.
        if (GameMatchTypeEnum.isMatchTypeFour(gameInfo.getGameMatchType())) {
            if (event.isOn()) {
                LinkMicManager.getInstance().stopAllMic();
            } else {
                LinkMicManager.getInstance().resetMic();
                LinkMicManager.getInstance().stopVoiceEngine();
                ChatRoomManager.getInstance().setMicOpen(false);
            }
            if(event.isNeedCache()) {
                //需要持久化静音状态
                ChatRoomManager.getInstance().saveMuteState(event.isOn());
            }
            //统计埋点
            reportMuteInGame(event.getGameId(), event.isOn());
        } else {
            // Other games: on mutes the GameLinkMicManager mic, off stops the link mic and closes
            // the mic; both report an action.
            if (event.isOn()) {
                GameLinkMicManager.getInstance().muteMic();
                reportLinkMicAction("", event.getGameId(), event.getChatRoomId());
            } else {
                GameLinkMicManager.getInstance().stopLinkMic();
                GameLinkMicManager.getInstance().closeMic();
                reportLinkMicAction("", event.getGameId(), event.getChatRoomId());
            }
        }
    }

    /**
     * 根据聊天室状态同步麦状态
     */
    public void syncMuteState() {
        // A hidden chat room stops the LinkMicManager voice engine and clears the mic flag, while
        // a visible one only stops all mics. The visibility flag is posted in
        // PSGameGetEarpieceStatusEvent in both cases.
        boolean flag = ChatRoomManager.getInstance().isChatRoomVisible();
        if (!flag) {
            LinkMicManager.getInstance().resetMic();
            LinkMicManager.getInstance().stopVoiceEngine();

            ChatRoomManager.getInstance().setMicOpen(false);
        } else {
            LinkMicManager.getInstance().stopAllMic();
        }
        EventBusUtils.post(new PSGameGetEarpieceStatusEvent(flag));
    }

    /**
     * 游戏内静音统计
     */
    private void reportMuteInGame(String gameId, boolean flag) {
        Map<String, String> map = new HashMap<>();
        map.put("game_id", gameId);
        // Status 1 means the mute flag was on, and 2 means it was off.
        if (flag) {
            map.put("status", String.valueOf(1));
        } else {
            map.put("status", String.valueOf(2));
        }
        StatisticsReporter.report("MUTE_IN_MUTI_GAME", map);
    }

    /**
     * 关闭游戏
     */
    public void unregisterLinkMic(ChatRoomParams event) {
        if (event == null || TextUtils.isEmpty(event.getGameId())) {
            return;
        }
        GameInfo gameInfo = GameListManager.getInstance().getCachedGameInfo(event.getGameId());
        if (gameInfo == null || GameMatchTypeEnum.isMatchTypeFour(gameInfo.getGameMatchType())) {
            return;
        }
        GameLinkMicManager.getInstance().releaseMicAndQuit(this);
    }

    /**
     * 查询各用户的语音状态
     */
    public void replyMicStatuses(PSGameUidsEvent event) {
        if (event == null || event.getUids() == null) {
            return;
        }
        // One volume entry per uid, in the order given; each id string is converted with
        // NumberUtils.toLong before the lookup.
        PSGameVolumeEvent res = new PSGameVolumeEvent(event.getUids().length);
        for (String id : event.getUids()) {
            res.addUser(id, GameLinkMicManager.getInstance().getVolumeOf(NumberUtils.toLong(id)));
        }
        EventBusUtils.post(res);
    }

    /**
     * 连麦状态
     */
    @Override
    public void onStatusChanged(int oldState) {


    }

    @Override
    public void onError(int what, String msg) {

    }

    @Override
    public void onStreamUrl(String pushUrl) {

    }

    /**
     * 触发麦发生变化
     */
    @Override
    public void onSpeakerChanged(boolean usingWifi, Map<Long, Boolean> speakers) {
        // userId is 0 when no model is stored, and a missing or null entry in speakers counts as
        // false. With userId 0 the second pair is null. Example: target "42" with speakers
        // {42=true} posts the pair (42, true). The local user's pair carries the usingWifi flag.
        long userId = currentData == null ? 0 :  NumberUtils.toLong(currentData.getTargetUserId());
        Boolean new_speaker = speakers != null && speakers.get(userId) != null ? speakers.get(userId) : false;
        EventBusUtils.post(new PSGameMicStateEvent(
                new Pair<>(AccountManager.getInstance().getUserId(), usingWifi),
                userId != 0 ? new Pair<>(userId, new_speaker) : null));
        updateDurationTracking();
    }

    /**
     * 连麦统计
     */
    private void reportLinkMicAction(String type, String gameId, String chatRoomId) {
        // The type argument goes into the action field, while the type field is fixed at 1. The
        // call also overwrites the stored gameId and chatRoomId that a later duration report
        // reads.
        this.gameId = gameId;
        this.chatRoomId = chatRoomId;
        Map<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(1));
        map.put("action", type);
        map.put("gameId", gameId);
        map.put("chatRoomId", chatRoomId);
        StatisticsReporter.report("LINK_MIC_COMMON_ACTION", map);
    }

    private void reportLinkMicDuration(long duration) {
        // Durations under one second, or of 24 hours (86,400,000 ms) or more, are dropped, which
        // also keeps the int cast below in range. For example, a startTime of 0 gives an elapsed
        // time near the current epoch millis, so that report is dropped.
        if (duration < 1000 || duration >= 24 * 60 * 60 * 1000) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("gameId", gameId);
        params.put("duration", String.valueOf(duration));
        params.put("chatRoomId", chatRoomId);
        params.put("type", "1");
        StatisticsReporter.report("LINK_MIC_DURATION", params, (int)duration);
    }

    /**
     * Acts only when the connection state changes: a switch to connected records startTime, and a
     * switch to disconnected reports the elapsed time. Example: connected at 10,000 ms and
     * disconnected at 75,000 ms reports 65,000.
     */
    private void updateDurationTracking() {
        boolean current = GameLinkMicManager.getInstance().isLinkMicConnected();
        if (durationRunning != current) {
            durationRunning = current;
            if (durationRunning) {
                startTime = System.currentTimeMillis();
            } else {
                reportLinkMicDuration(System.currentTimeMillis() - startTime);
            }
        }
    }

    /**
     * Starts timing only if the link mic is already connected; otherwise a later switch to
     * connected in updateDurationTracking starts it.
     */
    public void startDurationTracking() {
        if (GameLinkMicManager.getInstance().isLinkMicConnected()) {
            startTime = System.currentTimeMillis();
            durationRunning = true;
        }
    }

    /**
     * Reports only while still connected, then always clears the timing state so the next
     * connection is timed from scratch.
     */
    public void stopDurationTracking() {
        if (GameLinkMicManager.getInstance().isLinkMicConnected()) {
            reportLinkMicDuration(System.currentTimeMillis() - startTime);
        }
        startTime = 0L;
        durationRunning = false;
    }
}
