/*
 * Routes a game's microphone and speaker requests to one of two backends, chosen by the game's
 * match type. Multi-chat-room games go to ChatRoomLinkMicManager and ChatRoomManager, and other
 * games go to GameLinkMicManager. Each entry point that takes params first resolves the online
 * GameInfo for the game id and returns quietly if params are null, the id is empty or the game is
 * unknown. Query methods give no return value; they post PSGameMicOpenStatusChangeEvent or
 * PSGameGetEarpieceStatusEvent on EventBusProxy. In those events the first Pair is the current
 * user and the second is the remote partner. The partner comes from mMicModel, stored by connect
 * or switchConnect, and GameLinkMicManager reports mic changes back through onMicOpenStatusChange.
 */
package com.kwai.sogame.subbus.playstation.mgr;

import android.text.TextUtils;
import android.util.Pair;

import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.chat.components.utils.ConvertUtils;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.enums.GameMatchTypeEnum;
import com.kwai.sogame.subbus.game.mgr.GameListInternalMgr;
import com.kwai.sogame.subbus.linkmic.bridge.ILinkMicStatusBridge;
import com.kwai.sogame.subbus.linkmic.data.LinkMicModel;
import com.kwai.sogame.subbus.linkmic.manager.ChatRoomLinkMicManager;
import com.kwai.sogame.subbus.linkmic.manager.GameLinkMicManager;
import com.kwai.sogame.subbus.playstation.data.BaseMicParams;
import com.kwai.sogame.subbus.playstation.data.EarpieceStatusParams;
import com.kwai.sogame.subbus.playstation.data.GetMicStatusParams;
import com.kwai.sogame.subbus.playstation.data.LinkMicParams;
import com.kwai.sogame.subbus.playstation.data.SetMicStatusParams;
import com.kwai.sogame.subbus.playstation.event.PSGameGetEarpieceStatusEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameMicOpenStatusChangeEvent;

import java.util.HashMap;
import java.util.Map;

public class PSGameLinkMicInternalMgr implements ILinkMicStatusBridge {
    private static final String TAG = "PSGameLinkMicInternalMgr";

    /**
     * Returns the eagerly built instance; the static field below is set when the class
     * initializes, before any call can reach here.
     */
    public static PSGameLinkMicInternalMgr getInstance() {
        return sInstance;
    }

    private static PSGameLinkMicInternalMgr sInstance = new PSGameLinkMicInternalMgr();

    /**
     * Last model passed to connect or switchConnect, stored only for non-multi-chat-room games;
     * its target id names the partner in status events, and while it is null no partner is
     * reported.
     */
    private LinkMicModel mMicModel;

    private PSGameLinkMicInternalMgr() {
    }

    /**
     * Multi-chat-room and unknown games are ignored. Passing this as the bridge lets
     * GameLinkMicManager report mic changes to onMicOpenStatusChange.
     */
    public void connect(LinkMicModel model, boolean isFromMatch, boolean isAutoLinkMic) {
        if (model == null || TextUtils.isEmpty(model.getGameId())) {
            return;
        }
        GameInfo gameInfo = GameListInternalMgr.getInstance().getOnlineGameInfo(model.getGameId());
        if (gameInfo != null && !GameMatchTypeEnum.isMultiChatRoom(gameInfo.getGameMatchType())) {
            mMicModel = model;
            GameLinkMicManager.getInstance().startConnectMic(model, this, isFromMatch, isAutoLinkMic, model.getMicMediaEngine());
        }
    }

    public void switchConnect(LinkMicModel model) {
        if (model == null || TextUtils.isEmpty(model.getGameId())) {
            return;
        }
        GameInfo gameInfo = GameListInternalMgr.getInstance().getOnlineGameInfo(model.getGameId());
        if (gameInfo != null && !GameMatchTypeEnum.isMultiChatRoom(gameInfo.getGameMatchType())) {
            mMicModel = model;
            // This instance is passed in both leading arguments. The auto-link flag is the inverse
            // of isAutoLinkMicDisable, so a model with auto link disabled sends false.
            GameLinkMicManager.getInstance().switchConnectMic(this, this, model,
                    model.isFromMatch(), !model.isAutoLinkMicDisable(), model.getMicMediaEngine());
        }
    }

    public void removeLinkMicStatusBridge(String gameId) {
        if (TextUtils.isEmpty(gameId)) {
            return;
        }
        GameInfo gameInfo = GameListInternalMgr.getInstance().getOnlineGameInfo(gameId);
        if (gameInfo != null && !GameMatchTypeEnum.isMultiChatRoom(gameInfo.getGameMatchType())) {
            GameLinkMicManager.getInstance().removeLinkMicStatusBridge(this);
        }
    }

    /**
     * Toggles the user's own mic: if GameLinkMicManager reports it open it is closed, otherwise
     * opened. Multi-chat-room games are ignored.
     */
    public void switchMicStatus(LinkMicParams params) {
        if (params == null || TextUtils.isEmpty(params.getGameId())) {
            return;
        }
        GameInfo gameInfo = GameListInternalMgr.getInstance().getOnlineGameInfo(params.getGameId());
        if (gameInfo != null && !GameMatchTypeEnum.isMultiChatRoom(gameInfo.getGameMatchType())) {
            if (GameLinkMicManager.getInstance().getMyMicOpenStatus()) {
                GameLinkMicManager.getInstance().closeMic();
            } else {
                GameLinkMicManager.getInstance().openMic();
            }
        }
    }

    public void setMicStatus(SetMicStatusParams params) {
        if (params == null || TextUtils.isEmpty(params.getGameId())) {
            return;
        }
        GameInfo gameInfo = GameListInternalMgr.getInstance().getOnlineGameInfo(params.getGameId());
        if (gameInfo != null) {
            // In chat-room games the room manager is told the new state whichever way it goes;
            // closing uses closeMicWithoutCheck.
            if (GameMatchTypeEnum.isMultiChatRoom(gameInfo.getGameMatchType())) {
                if (params.isOpen()) {
                    ChatRoomLinkMicManager.getInstance().openMic();
                } else {
                    ChatRoomLinkMicManager.getInstance().closeMicWithoutCheck();
                }
                ChatRoomManager.getInstance().updateLinkMicStatus(params.isOpen());
            } else {
                if (params.isOpen()) {
                    GameLinkMicManager.getInstance().openMic();
                } else {
                    GameLinkMicManager.getInstance().closeMic();
                }
            }
        }
    }

    public void getMicStatus(GetMicStatusParams params) {
        if (params == null || TextUtils.isEmpty(params.getGameId())) {
            return;
        }
        GameInfo gameInfo = GameListInternalMgr.getInstance().getOnlineGameInfo(params.getGameId());
        if (gameInfo != null) {
            if (GameMatchTypeEnum.isMultiChatRoom(gameInfo.getGameMatchType())) {
                // The string user id becomes a long through ConvertUtils. The id goes in the first
                // Pair slot if it is the current user, otherwise in the second.
                long userId = ConvertUtils.getLong(params.getUserId());
                boolean micOpen = ChatRoomLinkMicManager.getInstance()
                        .getMicOpenStatus(userId);
                if (MyAccountManager.getInstance().isMe(userId)) {
                    EventBusProxy.post(new PSGameMicOpenStatusChangeEvent(
                            new Pair<>(userId, micOpen), null));
                } else {
                PSGameMicOpenStatusChangeEvent event = new PSGameMicOpenStatusChangeEvent(
                        null, new Pair<>(userId, micOpen));
                EventBusProxy.post(event);
                }
            } else {
                // Outside chat rooms only two users can be answered: the current user, and the
                // partner held in mMicModel.
                if (MyAccountManager.getInstance().isMe(ConvertUtils.getLong(params.getUserId()))) {
                    boolean myMicOpen = GameLinkMicManager.getInstance().getMyMicOpenStatus();
                    EventBusProxy.post(new PSGameMicOpenStatusChangeEvent(
                            new Pair<>(MyAccountManager.getInstance().getUserId(), myMicOpen), null));
                } else {
                    // For any other user id, or before a model has been stored, nothing is posted.
                    if (mMicModel != null && params.getUserId() != null && params.getUserId().equals(mMicModel.getTargetId())) {
                        boolean friendMicOpen = GameLinkMicManager.getInstance().getFriendMicOpenStatus();
                        EventBusProxy.post(new PSGameMicOpenStatusChangeEvent(null,
                                new Pair<>(ConvertUtils.getLong(mMicModel.getTargetId()), friendMicOpen)));
                    }
                }
            }
        }
    }

    /**
     * Applies the speaker state, which this code calls the earpiece, and the effects differ by
     * backend.
     */
    public void setEarpieceStatus(EarpieceStatusParams params) {
        if (params == null || TextUtils.isEmpty(params.getGameId())) {
            return;
        }
        GameInfo info = GameListInternalMgr.getInstance().getOnlineGameInfo(params.getGameId());
        if (info != null) {
            if (GameMatchTypeEnum.isMultiChatRoom(info.getGameMatchType())) {
                if (params.isOn()) {
                    ChatRoomLinkMicManager.getInstance().cancelMuteSpeaker();
                } else {
                    ChatRoomLinkMicManager.getInstance().closeMicWithoutCheck();
                    ChatRoomLinkMicManager.getInstance().muteSpeaker();
                    ChatRoomManager.getInstance().updateLinkMicStatus(false);
                }

                // The cached value is what getEarpieceStatus later reads back and reapplies.
                if (params.isNeedCache()) {
                    ChatRoomManager.getInstance().setSpeakerOpenStatus(params.isOn());
                }
                // The statistics point is recorded only for multi-chat-room games.
                addMultiGameMutePoint(params.getGameId(), params.isOn());
            } else {
                if (params.isOn()) {
                    GameLinkMicManager.getInstance().cancelMuteSpeaker();
                } else {
                    GameLinkMicManager.getInstance().muteSpeaker();
                }
            }
        }
    }

    /**
     * Takes no game id and always uses the chat-room backend. It reapplies the cached speaker
     * state, then posts it; a cached false closes the mic and mutes the speaker before the event
     * is posted.
     */
    public void getEarpieceStatus() {
        boolean opened = ChatRoomManager.getInstance().getSpeakerOpenStatus();
        if (opened) {
            ChatRoomLinkMicManager.getInstance().cancelMuteSpeaker();
        } else {
            ChatRoomLinkMicManager.getInstance().closeMicWithoutCheck();
            ChatRoomLinkMicManager.getInstance().muteSpeaker();
            ChatRoomManager.getInstance().updateLinkMicStatus(false);
        }
        EventBusProxy.post(new PSGameGetEarpieceStatusEvent(opened));
    }

    /**
     * Records the event "MUTE_IN_MUTI_GAME" with status "1" when the speaker is turned on and "2"
     * when it is turned off, for example game_id=g1 and status=2 after muting.
     */
    private void addMultiGameMutePoint(String gameId, boolean isOn) {
        HashMap<String, String> map = new HashMap<>();
        map.put("game_id", gameId);
        if (isOn) {
            map.put("status", String.valueOf(1));
        } else {
            map.put("status", String.valueOf(2));
        }
        Statistics.onEvent("MUTE_IN_MUTI_GAME", map);
    }

    /**
     * Ends the game link-mic session with this bridge; multi-chat-room games are ignored.
     */
    public void close(BaseMicParams params) {
        if (params == null || TextUtils.isEmpty(params.getGameId())) {
            return;
        }
        GameInfo gameInfo = GameListInternalMgr.getInstance().getOnlineGameInfo(params.getGameId());
        if (gameInfo != null && !GameMatchTypeEnum.isMultiChatRoom(gameInfo.getGameMatchType())) {
            GameLinkMicManager.getInstance().close(this);
        }
    }

    /**
     * Posts both states from GameLinkMicManager without checking the game type; the partner Pair
     * is null when no model is stored, and the log shows -1 as the target in that case.
     */
    public void getMicOpenStatus() {
        boolean myMicOpenStatus = GameLinkMicManager.getInstance().getMyMicOpenStatus();
        boolean friendOpenStatus = GameLinkMicManager.getInstance().getFriendMicOpenStatus();
        MyLog.w(TAG, "getMicOpenStatus myMicOpen=" + myMicOpenStatus + ", myFriendMicOpen="
                + friendOpenStatus + ", target=" + (mMicModel != null ? mMicModel.getTargetId() : -1));
        EventBusProxy.post(new PSGameMicOpenStatusChangeEvent(
                new Pair<>(MyAccountManager.getInstance().getUserId(), myMicOpenStatus),
                mMicModel != null ? new Pair<>(ConvertUtils.getLong(mMicModel.getTargetId()),
                        friendOpenStatus) : null));
    }

    @Override
    public void onMicOpenStatusChange(boolean myMicOpen, Map<Long, Boolean> micOpenStateMap) {
        // 0 stands for no partner, which makes the second Pair null below.
        long target = mMicModel == null ? 0 : ConvertUtils.getLong(mMicModel.getTargetId());
        // A null map or a missing key counts as closed. For example, with target 123 and map
        // {123=true} the result is true; with target 456 it is false.
        boolean targetMicOpen = (micOpenStateMap != null && micOpenStateMap.get(target) != null) ?
                micOpenStateMap.get(target) : false;
        PSGameMicOpenStatusChangeEvent event = new PSGameMicOpenStatusChangeEvent(
                new Pair<>(MyAccountManager.getInstance().getUserId(), myMicOpen),
                target != 0 ? new Pair<>(target, targetMicOpen) : null);
        EventBusProxy.post(event);
    }

    /**
     * Join-room success needs no action here.
     */
    @Override
    public void onJoinRoomSuccess(String appId) {

    }

    /**
     * Invite errors are not handled here.
     */
    @Override
    public void onMicInviteError(int errorCode, String errorMsg) {

    }
}
