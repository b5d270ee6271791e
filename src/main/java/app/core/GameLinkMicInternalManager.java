/*
 * Routes link-mic commands for a game, keyed by game ID, to one of two backends. Games whose
 * online info says custom match use MultiGameLinkMicManager and ChatRoomManager, and all other
 * games use GameLinkMicManager. Each entry point first drops null or empty-ID input and games
 * missing from GameInfoCache, and several of them act only on non-custom games. startLinkMic or
 * requestLinkMic stores the request, whose target ID later names the partner when mic states are
 * reported. Results go out as OnlookerStatusEvent or BooleanMarkEvent through EventBusHelper, and
 * the instance passes itself to GameLinkMicManager as the callback that receives state changes.
 */
package app.core;

import android.text.TextUtils;
import android.util.Pair;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.chat.components.utils.SafeParser;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.enums.GameMatchTypeEnum;
import com.kwai.sogame.subbus.linkmic.data.LinkMicInviteRequest;
import com.kwai.sogame.subbus.playstation.data.GameIdRequest;
import com.kwai.sogame.subbus.playstation.data.RoomIdParams;
import com.kwai.sogame.subbus.playstation.data.SwitchStatus;
import com.kwai.sogame.subbus.playstation.data.SwitchWithCache;
import com.kwai.sogame.subbus.playstation.data.UserIdParams;
import com.kwai.sogame.subbus.playstation.event.BooleanMarkEvent;
import com.kwai.sogame.subbus.playstation.event.OnlookerStatusEvent;

import java.util.HashMap;
import java.util.Map;

public class GameLinkMicInternalManager implements LinkMicCallback {

    private static final String TAG = "PSGameLinkMicInternalMgr";

    /**
     * Created eagerly, so getInstance never returns null and all callers share one linkMicData.
     */
    private static GameLinkMicInternalManager INSTANCE = new GameLinkMicInternalManager();

    /**
     * Last request accepted by startLinkMic or requestLinkMic, and null until then. Nothing in
     * this class resets it, so its target ID is still used by onMicStatusRequest, onStateChanged
     * and queryMicOpenStatus after leaving or ending a session.
     */
    private LinkMicInviteRequest linkMicData;

    public static GameLinkMicInternalManager getInstance() {
        return INSTANCE;
    }


    private GameLinkMicInternalManager() {
    }


    /**
     * Connects the mic for a session. The request is stored only after the game ID checks pass, so
     * a rejected request leaves the previous linkMicData in place.
     */
    public void startLinkMic(LinkMicInviteRequest request, boolean defaultCloseMic, boolean isMutex) {

        if (request == null || TextUtils.isEmpty(request.getGameId())) {
            return;
        }

        GameInfo gameInfo = GameInfoCache.getInstance().getOnlineGameInfo(request.getGameId());
        if (gameInfo == null || GameMatchTypeEnum.isCustomMatch(gameInfo.getGameMatchType())) {
            return;
        }


        linkMicData = request;


        // This instance is the callback, so connection state arrives later in onStateChanged.
        GameLinkMicManager.getInstance().connectMic(request, this, defaultCloseMic,
                isMutex, request.getMicMediaEngine());
    }


    /**
     * Starts the game and connects the mic in one call. Auto-linking is requested unless the
     * request disables it, so getAutoLinkMicDisable() returning true passes false.
     */
    public void requestLinkMic(LinkMicInviteRequest request) {

        if (request == null || TextUtils.isEmpty(request.getGameId())) {
            return;
        }

        GameInfo gameInfo = GameInfoCache.getInstance().getOnlineGameInfo(request.getGameId());
        if (gameInfo == null || GameMatchTypeEnum.isCustomMatch(gameInfo.getGameMatchType())) {
            return;
        }


        linkMicData = request;


        GameLinkMicManager.getInstance().startGameAndConnectMic(this, this, request,
                request.getFromMatch(), !request.getAutoLinkMicDisable(),
                request.getMicMediaEngine());
    }


    /**
     * Only stops talking on the non-custom backend and keeps linkMicData. Custom-match games and
     * unknown IDs are ignored.
     */
    public void leaveLinkMic(String gameId) {

        if (TextUtils.isEmpty(gameId)) {
            return;
        }

        GameInfo gameInfo = GameInfoCache.getInstance().getOnlineGameInfo(gameId);
        if (gameInfo == null || GameMatchTypeEnum.isCustomMatch(gameInfo.getGameMatchType())) {
            return;
        }


        GameLinkMicManager.getInstance().stopTalk(this);
    }


    /**
     * Flips the non-custom mic based on its current open state. Custom-match games get no toggle
     * here.
     */
    public void onMicToggle(RoomIdParams params) {

        if (params == null || TextUtils.isEmpty(params.getGameId())) {
            return;
        }

        GameInfo gameInfo = GameInfoCache.getInstance().getOnlineGameInfo(params.getGameId());
        if (gameInfo == null || GameMatchTypeEnum.isCustomMatch(gameInfo.getGameMatchType())) {
            return;
        }

        if (GameLinkMicManager.getInstance().isMicOpen()) {

            GameLinkMicManager.getInstance().closeMic();
        } else {

            GameLinkMicManager.getInstance().openMic();
        }
    }


    /**
     * Applies an explicit on/off switch to either backend. For custom matches, the chat room's
     * link-mic flag is set to the switch after the mic call; for example, isOn() false closes the
     * mic and stores false.
     */
    public void onMicOpenChanged(SwitchStatus switchStatus) {

        if (switchStatus == null || TextUtils.isEmpty(switchStatus.getGameId())) {
            return;
        }

        GameInfo gameInfo = GameInfoCache.getInstance().getOnlineGameInfo(switchStatus.getGameId());
        if (gameInfo == null) {
            return;
        }

        if (GameMatchTypeEnum.isCustomMatch(gameInfo.getGameMatchType())) {

            if (switchStatus.isOn()) {

                MultiGameLinkMicManager.getInstance().reconnectMic();
            } else {

                MultiGameLinkMicManager.getInstance().closeMic();
            }


            ChatRoomManager.getInstance().setLinkMicEnabled(switchStatus.isOn());

        } else {

            if (switchStatus.isOn()) {

                GameLinkMicManager.getInstance().openMic();
            } else {

                GameLinkMicManager.getInstance().closeMic();
            }
        }
    }


    /**
     * Answers a mic-state query for one user with an OnlookerStatusEvent. Its first pair is for
     * the current account and its second pair is for someone else, and only one of the two is
     * filled.
     */
    public void onMicStatusRequest(UserIdParams params) {

        if (params == null || TextUtils.isEmpty(params.getGameId())) {
            return;
        }

        GameInfo info = GameInfoCache.getInstance().getOnlineGameInfo(params.getGameId());
        if (info == null) {
            return;
        }

        if (GameMatchTypeEnum.isCustomMatch(info.getGameMatchType())) {

            // For custom matches any user can be answered, because the multi-user backend keeps
            // its state per user ID.
            long userId = SafeParser.parseLong(params.getUserId());
            boolean micOpen = MultiGameLinkMicManager.getInstance().isMicOpen(userId);
            if (AccountManager.getInstance().isUserId(userId)) {
                EventBusHelper.post(new OnlookerStatusEvent(new Pair<>(userId, micOpen), null));
            } else {
                EventBusHelper.post(new OnlookerStatusEvent(null, new Pair<>(userId, micOpen)));
            }

        } else {

            if (AccountManager.getInstance().isUserId(SafeParser.parseLong(params.getUserId()))) {

                boolean isOpen = GameLinkMicManager.getInstance().isMicOpen();
                EventBusHelper.post(new OnlookerStatusEvent(new Pair<>(AccountManager.getInstance().getUserId(), isOpen), null));
            } else {

                // On the non-custom backend only the stored partner can be answered. A query for
                // any other user posts nothing, and so does a query made before a request was
                // stored.
                if (linkMicData != null && params.getUserId() != null && params.getUserId().equals(linkMicData.getTargetId())) {
                    boolean isOpen = GameLinkMicManager.getInstance().isTargetMicOpen();
                    EventBusHelper.post(new OnlookerStatusEvent(null, new Pair<>(SafeParser.parseLong(linkMicData.getTargetId()), isOpen)));
                }
            }
        }
    }


    /**
     * Handles a mute switch. For custom matches, on releases the mic, and every change is reported
     * to statistics. For other matches, the switch maps only to muteMic or pauseMic.
     */
    public void onMuteStatusChanged(SwitchWithCache switchWithCache) {

        if (switchWithCache == null || TextUtils.isEmpty(switchWithCache.getGameId())) {
            return;
        }

        GameInfo gameInfo = GameInfoCache.getInstance().getOnlineGameInfo(switchWithCache.getGameId());
        if (gameInfo == null) {
            return;
        }

        if (GameMatchTypeEnum.isCustomMatch(gameInfo.getGameMatchType())) {
            if (switchWithCache.isOn()) {

                MultiGameLinkMicManager.getInstance().releaseMic();
            } else {

                // Off closes and then reopens the mic and turns link mic off in the chat room,
                // which is the same sequence syncChatroomMicState uses.
                MultiGameLinkMicManager.getInstance().closeMic();

                MultiGameLinkMicManager.getInstance().openMic();
                ChatRoomManager.getInstance().setLinkMicEnabled(false);
            }

            // The switch is saved as the chat room's onlooker flag only when isNeedCache() is set.
            if (switchWithCache.isNeedCache()) {
                ChatRoomManager.getInstance().setOnlookerEnabled(switchWithCache.isOn());
            }
            reportMuteStatus(switchWithCache.getGameId(), switchWithCache.isOn());

        } else {
            if (switchWithCache.isOn()) {
                GameLinkMicManager.getInstance().muteMic();
            } else {
                GameLinkMicManager.getInstance().pauseMic();
            }
        }
    }

    /**
     * Tracks MUTE_IN_MUTI_GAME with the game ID and a status of 1 for on or 2 for off.
     */
    private void reportMuteStatus(String gameId, boolean isOn) {
        HashMap<String, String> extras = new HashMap<>();
        extras.put("game_id", gameId);
        if (isOn) {
            extras.put("status", String.valueOf(1));
        } else {
            extras.put("status", String.valueOf(2));
        }
        Statistics.trackEvent("MUTE_IN_MUTI_GAME", extras);
    }


    /**
     * Ends the non-custom session with stopTalkAndClose, which goes further than the stopTalk in
     * leaveLinkMic. Custom-match games are ignored.
     */
    public void onLinkMicSessionEnd(GameIdRequest request) {

        if (request == null || TextUtils.isEmpty(request.getGameId())) {
            return;
        }

        GameInfo gameInfo = GameInfoCache.getInstance().getOnlineGameInfo(request.getGameId());
        if (gameInfo == null || GameMatchTypeEnum.isCustomMatch(gameInfo.getGameMatchType())) {
            return;
        }


        GameLinkMicManager.getInstance().stopTalkAndClose(this);
    }


    /**
     * Re-applies the chat room's stored onlooker flag to the multi-user backend without any game
     * ID check. It then posts that flag as a BooleanMarkEvent so listeners see the same value.
     */
    public void syncChatroomMicState() {
        boolean onlookerEnable = ChatRoomManager.getInstance().isOnlookerEnabled();
        if (onlookerEnable) {

            MultiGameLinkMicManager.getInstance().releaseMic();
        } else {

            MultiGameLinkMicManager.getInstance().closeMic();

            MultiGameLinkMicManager.getInstance().openMic();
            ChatRoomManager.getInstance().setLinkMicEnabled(false);
        }


        EventBusHelper.post(new BooleanMarkEvent(onlookerEnable));
    }


    /**
     * Receives the own mic state plus a map from user ID to open flag. The partner's entry
     * defaults to false when the map is null or lacks it. Example: target "42" with map {42=true}
     * posts (me, myMicOpen) and (42, true), and with no stored request the second pair is null.
     */
    @Override
    public void onStateChanged(boolean myMicOpen, Map<Long, Boolean> map) {

        // a target id of 0 means no link mic partner is known
        long targetId = linkMicData == null ? 0 : SafeParser.parseLong(linkMicData.getTargetId());
        boolean targetMicOpen = map != null && map.get(targetId) != null ?
                map.get(targetId) : false;

        EventBusHelper.post(new OnlookerStatusEvent(new Pair<>(AccountManager.getInstance().getUserId(), myMicOpen),
                targetId != 0 ? new Pair<>(targetId, targetMicOpen) : null));
    }

    /**
     * Payloads from the link-mic callback are ignored.
     */
    @Override
    public void onPayload(String payload) {

    }

    /**
     * Notifications from the link-mic callback are ignored as well.
     */
    @Override
    public void onNotify(int code, String msg) {

    }


    /**
     * Posts the current own and partner mic states straight from GameLinkMicManager, without
     * waiting for a callback. The partner pair is null only when no request was stored, and that
     * case logs the target as -1.
     */
    public void queryMicOpenStatus() {

        boolean myMicOpen = GameLinkMicManager.getInstance().isMicOpen();
        boolean myFriendMicOpen = GameLinkMicManager.getInstance().isTargetMicOpen();

        Logger.d(TAG, "getMicOpenStatus myMicOpen=" + myMicOpen + ", myFriendMicOpen=" + myFriendMicOpen + ", target=" + (linkMicData != null ? linkMicData.getTargetId() : -1));

        EventBusHelper.post(new OnlookerStatusEvent(new Pair<>(AccountManager.getInstance().getUserId(), myMicOpen),
                linkMicData != null ? new Pair<>(SafeParser.parseLong(linkMicData.getTargetId()), myFriendMicOpen) : null));
    }
}
