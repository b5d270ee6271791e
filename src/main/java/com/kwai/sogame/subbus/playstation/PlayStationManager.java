/*
 * Connects running games with the rest of the app: a singleton receives game start events over
 * EventBus, picks which game activity to launch, and serves the requests a game makes, such as
 * network packets, sharing, relations, ads, timers and local storage. Most results go back as
 * EventBus posts; packet data goes straight to PlayStationServerBinder.isReady2(). init() must run
 * first, so that the push handler is registered with PacketDataDispatcher and the instance is
 * subscribed to events. A start event records the room mapping that computeGameResult later reads,
 * and stores the pending event and game URL that startCocosActivity consumes. Network, storage and
 * relation work is handed to ThreadPools rather than run on the caller's thread.
 */
package com.kwai.sogame.subbus.playstation;

import android.os.Vibrator;
import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameOp;
import com.kwai.chat.components.appbiz.config.AppConfigStore;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.myads.base.AdsSceneInfo;
import com.kwai.chat.components.myshare.base.data.WebInfo;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.Base64Utils;
import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.chat.components.utils.PrefUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountApi;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.account.PassTokenResult;
import com.kwai.sogame.combus.advertisement.AdsManager;
import com.kwai.sogame.combus.antiaddiction.AntiAddictionManager;
import com.kwai.sogame.combus.antiaddiction.enums.AddictionStatusType;
import com.kwai.sogame.combus.config.client.ImageUrlResolver;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.kwailink.KwaiLinkPackProcessException;
import com.kwai.sogame.combus.kwailink.PacketDataDispatcher;
import com.kwai.sogame.combus.kwailink.PacketDataHandler;
import com.kwai.sogame.combus.kwailink.PacketParseUtil;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.ProfileRelation;
import com.kwai.sogame.combus.relation.profile.data.RelationProfile;
import com.kwai.sogame.combus.relation.profile.enums.AccountTypeEnum;
import com.kwai.sogame.combus.relation.profile.enums.RelationshipEnum;
import com.kwai.sogame.combus.share.ShareImageUtils;
import com.kwai.sogame.combus.share.ShareRequests;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.combus.share.enums.ShareStyleEnum;
import com.kwai.sogame.combus.share.enums.ShareTypeEnum;
import com.kwai.sogame.combus.timer.NotificationTask;
import com.kwai.sogame.combus.timer.TimerTaskManager;
import com.kwai.sogame.combus.ui.MessageToast;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomBooleanEvent;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.cache.GameBiz;
import com.kwai.sogame.subbus.game.cache2.GameListManager;
import com.kwai.sogame.subbus.game.cache2.GameDataManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameRoomDissolvedEvent;
import com.kwai.sogame.subbus.game.enums.GameEngineTypeEnum;
import com.kwai.sogame.subbus.game.enums.GameMatchTypeEnum;
import com.kwai.sogame.subbus.game.event.GamePushCancelLoadEvent;
import com.kwai.sogame.subbus.game.event.GameInviteEvent;
import com.kwai.sogame.subbus.game.event.TeamGameReadyEvent;
import com.kwai.sogame.subbus.game.skin.data.GameSkinInfo;
import com.kwai.sogame.subbus.payment.event.TextValue;
import com.kwai.sogame.subbus.playstation.cocos.CocosStartService;
import com.kwai.sogame.subbus.playstation.cocos.MyCocosActivity;
import com.kwai.sogame.subbus.playstation.data.ChatMessage;
import com.kwai.sogame.subbus.playstation.data.ErrorCodeUtils;
import com.kwai.sogame.subbus.playstation.data.GameConfigParams;
import com.kwai.sogame.subbus.playstation.data.QuitGameForceParams;
import com.kwai.sogame.subbus.playstation.data.GameTimeParams;
import com.kwai.sogame.subbus.playstation.data.UserProfile;
import com.kwai.sogame.subbus.playstation.data.NoticeInfo;
import com.kwai.sogame.subbus.playstation.data.StorageParams;
import com.kwai.sogame.subbus.playstation.data.GetLocalImgPathParams;
import com.kwai.sogame.subbus.playstation.data.RelationParams;
import com.kwai.sogame.subbus.playstation.data.SceneInfo;
import com.kwai.sogame.subbus.playstation.data.SequenceRelationParams;
import com.kwai.sogame.subbus.playstation.data.SessionParams;
import com.kwai.sogame.subbus.playstation.data.ShareParams;
import com.kwai.sogame.subbus.playstation.data.TimeConfigParams;
import com.kwai.sogame.subbus.playstation.effect.LinkMicStateManager;
import com.kwai.sogame.subbus.playstation.event.PSGameOnGetGeoLocationEvent;
import com.kwai.sogame.subbus.playstation.event.GetShareInfoEvent;
import com.kwai.sogame.subbus.playstation.event.OnGetTokenEvent;
import com.kwai.sogame.subbus.playstation.event.NativeNetworkErrorEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameDataResultEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameFlagEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameIdsEvent;
import com.kwai.sogame.subbus.playstation.event.OnGetLocalStorageEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOrderResultEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameRoomEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameRoomUpdateEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameSceneStateEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameStartEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameStatusEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameVoiceResultEvent;
import com.kwai.sogame.subbus.playstation.facemagic.facedance.FaceDanceActivity;
import com.kwai.sogame.subbus.playstation.h5.H5GameX5WebViewActivity;
import com.kwai.sogame.subbus.playstation.ipc.PlayStationServerBinder;
import com.kwai.sogame.subbus.playstation.ui.StreamerShareContentView;

import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.relation.search.remote.SearchUserBiz;
import com.kwai.sogame.combus.relation.search.remote.SearchUserResult;
import com.kwai.sogame.subbus.playstation.data.SearchUserParams;
import com.kwai.sogame.subbus.playstation.event.PSGameOnSearchUserEvent;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Eager singleton, so every caller shares the same room maps and pending launch fields, and state
 * stored by one request is seen by the next.
 */
public class PlayStationManager {
    private static PlayStationManager instance = new PlayStationManager();
    /**
     * Maps the room id from a start event's params to a room id string that computeGameResult
     * parses back to a long. This file only adds entries and never removes them.
     */
    private ConcurrentMap<String, String> roomSessions = new ConcurrentHashMap<>();
    /**
     * Holds true for rooms whose start event carried a positive recordRoomId. Only the presence of
     * the key is checked, and the result is passed to GameManager as the second argument of the
     * result calls.
     */
    private ConcurrentMap<String, Boolean> roomRecordFlags = new ConcurrentHashMap<>();
    private GamePushHandler packetHandler;
    private int sourceType = -1;
    private boolean inGaming = false;
    /**
     * Prefixes of event strings for which error codes 60002 and 50001 in sendGamePacketAsync post
     * no event. Matching uses startsWith on the whole event string.
     */
    private static final Set<String> ignoredCommands = Collections.unmodifiableSet(new HashSet<>(
            Arrays.asList("Network.LeaveReq", "FaceDance.EndGameReq", "FaceDance.HeartBeatsReq")));
    /**
     * Start event held for startCocosActivity, which launches with it and then clears it. A newer
     * start event overwrites it.
     */
    private PSGameStartEvent pendingStartEvent;
    /**
     * Base64 of the game JSON for the engine type. It is set just before the cocos launch path and
     * cleared together with pendingStartEvent.
     */
    private String pendingGameUrl;

    private PlayStationManager() {
    }

    public static PlayStationManager getInstance() {
        return instance;
    }

    public void init() {
        packetHandler = new GamePushHandler();
        PacketDataDispatcher.getInstance().addHandler(packetHandler);
        EventBusUtils.register(this);
    }

    /**
     * The handler that hands the game's pushed packets on; null until init() has run.
     */
    public PacketDataHandler getNativePacketHandler() {
        return packetHandler;
    }

    public boolean isInGaming() {
        return inGaming;
    }

    public void setInGaming(boolean inGaming) {
        if (Logger.isDebug()) {
            Logger.debug("PlayStationManager", "set mInGaming =" + inGaming);
        }
        this.inGaming = inGaming;
        if (inGaming) {
            LinkMicStateManager.getInstance().startDurationTracking();
        } else {
            // Leaving a game also stops the anti-addiction heart beat. Entering a game does not
            // start it here.
            LinkMicStateManager.getInstance().stopDurationTracking();
            AntiAddictionManager.getInstance().stopHeartBeat();
        }
        // Posted as sticky, so a subscriber that registers later still receives the latest in-game
        // flag.
        EventBusUtils.postSticky(new PSGameFlagEvent(inGaming));
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * Ignores an empty id. The non-matched start report is sent only on the change from not in
     * game to in game, so repeated calls during a game do nothing.
     */
    public void startGaming(String gameId) {
        if (TextUtils.isEmpty(gameId)) {
            return;
        }
        if (!isInGaming()) {
            setInGaming(true);
            ThreadPools.executeLong(() -> com.kwai.sogame.subbus.game.biz.GameBiz.reportNoneMatchGameStart(gameId));
        }
    }

    /**
     * Runs on the posting thread, so UI launches are posted to the main handler. Game id "10"
     * starts FaceDanceActivity with the JSON looked up by 770, ids "21" and "68" start no activity
     * here, and any other id is launched by its cached GameInfo engine type. The room mapping and
     * voice mode below apply to every id.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(final PSGameStartEvent event) {
        // Stored before any branch. On ids that take other paths it stays set until a later start
        // event replaces it or startCocosActivity runs.
        pendingStartEvent = event;
        Logger.info("PlayStationManager", "PSGameStartEvent id=" + event.startParams.gameId);
        // Removes the sticky invite and team-ready events so they are not delivered again to later
        // subscribers.
        GameInviteEvent gameInviteEvent = EventBusUtils.getSticky(GameInviteEvent.class);
        if (gameInviteEvent != null) {
            EventBusUtils.removeSticky(gameInviteEvent);
        }
        TeamGameReadyEvent teamGameReadyEvent = EventBusUtils.getSticky(TeamGameReadyEvent.class);
        if (teamGameReadyEvent != null) {
            EventBusUtils.removeSticky(teamGameReadyEvent);
        }
        MessageToast.dismiss();

        if (event.startParams.gameId.equals("10")) {
            final String facedanceGameJson = GameManager.getInstance().getGameJsonById(770);
            AppContext.getMainHandler().post(() -> FaceDanceActivity.start(event, GameListManager.getInstance().getCachedGameInfo(event.startParams.gameId), facedanceGameJson));
        } else if (!"21".equals(event.startParams.gameId) && !"68".equals(event.startParams.gameId)) {

            // Without a cached GameInfo, nothing is launched for this id, but the room mapping
            // below is still recorded.
            final GameInfo info = GameListManager.getInstance().getCachedGameInfo(event.startParams.gameId);
            if (info != null) {
                AppContext.getMainHandler().post(() -> {
                    if (GameEngineTypeEnum.isEngineTypeThree(info.getGameEngineType())) {
                        H5GameX5WebViewActivity.start(event);
                    } else if (GameEngineTypeEnum.isEngineTypeSix(info.getGameEngineType())) {
                        Logger.error("PSGameStartEvent but engine is not support=" + info.getGameEngineType());
                    } else {
                        // Set inside the main-thread runnable, before startCocosActivity reads it.
                        // The JSON is looked up by engine type, not by game id.
                        pendingGameUrl = Base64Utils.encode(GameManager.getInstance().getGameJsonById(info.getGameEngineType()));
                        // If the launch action counts as started, the activity opens at once.
                        // Otherwise CocosStartService is started, and the pending fields wait
                        // until startCocosActivity is called.
                        if (StartGameLaunchActionEnum.isStarted(event.startParams.gameLaunchAction)) {
                            startCocosActivity();
                        } else {
                            CocosStartService.start();
                        }
                    }
                });

            } else {
                Logger.error("PSGameStartEvent but info is null");
            }

        }

        GameModuleBridge.addGloryPacketHandler();
        // Example: roomId "r1" with recordRoomId 0 maps to event.roomId. With recordRoomId 12345
        // it maps to "12345", and r1 is also flagged as a record room.
        if (event.startParams != null && event.startParams.roomId != null) {
            if (event.startParams.recordRoomId <= 0) {
                roomSessions.put(event.startParams.roomId, event.roomId);
            } else {
                roomSessions.put(event.startParams.roomId, String.valueOf(event.startParams.recordRoomId));
                roomRecordFlags.put(event.startParams.roomId, true);
            }
        }
        // With voice off, the game mode is set to 1. With voice on, the mode is left unchanged.
        if (!event.enableVoice) {
            GameManager.getInstance().setGameMode(1);
        }
    }

    /**
     * Stored in shared preferences under "cocosMode", so the choice outlives the process.
     * isCocosMode returns false if it was never set.
     */
    public void setCocosMode(boolean isCocos) {
        PrefUtils.setBoolean(AppContext.getContext(), "cocosMode", isCocos);
    }

    public boolean isCocosMode() {
        return PrefUtils.getBoolean(AppContext.getContext(), "cocosMode", false);
    }

    /**
     * Runs on the urgent pool. The room id is resolved through roomSessions, and an unknown room,
     * or a session that does not parse to a positive long, is ignored. Example: session "12345"
     * gives 12345, and one of three GameManager calls is made. A code that matches none of the
     * three checks does nothing.
     */
    public void computeGameResult(final String roomId, final int code) {
        Logger.info("PlayStationManager", "computeGameResult roomId=" + roomId + ", result=" + code);
        ThreadPools.executeUrgent(() -> {
            String session = roomSessions.get(roomId);
            long realRoomId = NumberUtils.parseLongOrDefault(session, -1L);
            if (realRoomId > 0) {
                // The checks run in the order positive, error, success, so a code that matches
                // more than one takes the first branch.
                if (ErrorCodeUtils.isPositive(code)) {
                    GameManager.getInstance().setUserOnline(realRoomId, roomRecordFlags.containsKey(roomId));
                } else if (ErrorCodeUtils.isError(code)) {
                    GameManager.getInstance().setUserReady(realRoomId, roomRecordFlags.containsKey(roomId));
                } else if (ErrorCodeUtils.isSuccess(code)) {
                    GameManager.getInstance().setUserVip(realRoomId, roomRecordFlags.containsKey(roomId));
                }
            }
        });
    }

    /**
     * The event is dot separated: the second part is the sub command, the third the room id and
     * the fourth the game id. For example, "Game.Move.r1.g7" sends subCommand Move for room r1 and
     * game g7. The request is wrapped in a Game.Data packet and sent synchronously on the urgent
     * pool.
     */
    public void sendGamePacketAsync(final String event, final byte[] payload) {
        ThreadPools.executeUrgent(() -> {
            PacketData packet = new PacketData();
            packet.setCommand("Game.Data");

            String cmdArys[] = event.split("\\.");
            Logger.info("PlayStationManager", "sendGamePacketAsync starts cmdArys.len=" + cmdArys.length);
            ImGameOp.GameDataRequest req = new ImGameOp.GameDataRequest();
            if (cmdArys.length > 1) {
                req.subCommand = cmdArys[1];
                Logger.info("PlayStationManager", "sendGamePacketAsync subCommand=" + cmdArys[1]);
            }
            if (cmdArys.length > 2) {
                req.roomId = cmdArys[2];
            }

            if (cmdArys.length > 3) {
                req.gameId = cmdArys[3];
            }
            req.payload = payload;

            packet.setPayload(MessageNano.toByteArray(req));

            long start = System.currentTimeMillis();
            // Blocks this pool thread until a reply arrives or the retries end. The two numbers
            // are passed to sendPacketSyncWithRetry as they are.
            PacketData result = KwaiLinkClientManager.getInstance()
                    .sendPacketSyncWithRetry(packet, 10000, 15000);
            long end = System.currentTimeMillis();
            // The delay is half the measured round trip. For example, start 1000 and end 1300 give
            // 150, which is appended to the reply's sub command as "Move.150".
            long delay = (end - start) / 2;
            if (result != null) {
                Logger.info("PlayStationManager", "sendGamePacketAsync result.cmd=" + result.getCommand() + ", seq=" + result.getTimestamp());
            }
            try {
                // A reply that cannot be parsed arrives as KwaiLinkPackProcessException and is
                // handled by error code below. On success, the combined command goes to the binder
                // with the fourth and then the third event part.
                ImGameOp.GameDataResponse resp = PacketParseUtil.parseResponse(result, ImGameOp.GameDataResponse.class);
                String cmd = resp.subCommand + "." + delay;
                Logger.info("PlayStationManager", "sendGamePacketAsync onSuccess cmd=" + cmd);
                PlayStationServerBinder.isReady2().receivedGamePacket(cmd, cmdArys[3], cmdArys[2], resp.payload);
            } catch (KwaiLinkPackProcessException e) {
                Logger.warn("PlayStationManager", e.toString());
                // Error 60002 posts GamePushCancelLoadEvent for the game and room, unless the
                // event starts with an ignored prefix such as "Network.LeaveReq".
                if (60002 == e.getErrorCode()) {
                    String cmd = event;
                    boolean isIgnored = false;
                    for (String command : ignoredCommands) {
                        if (cmd.startsWith(command)) {
                            isIgnored = true;
                            break;
                        }
                    }
                    if (!isIgnored) {
                        EventBusUtils.post(new GamePushCancelLoadEvent(cmdArys[3], cmdArys[2], ""));
                    }
                }
                // Error 50001 posts GameRoomDissolvedEvent under the same prefix filter. Any other
                // error code is only logged.
                if (50001 == e.getErrorCode()) {
                    String cmd = event;
                    boolean isIgnored = false;
                    for (String command : ignoredCommands) {
                        if (cmd.startsWith(command)) {
                            isIgnored = true;
                            break;
                        }
                    }
                    if (!isIgnored) {
                        Logger.info("PlayStationManager", "ERROR_CODE_ROOM_DISSOLVED");
                        EventBusUtils.post(new GameRoomDissolvedEvent(cmdArys[3], cmdArys[2], ""));
                    }
                }
            }
        });
    }

    /**
     * The event is '#' separated: the second part is the packet command and an optional third part
     * is the room id, e.g. "net#Chat.Send#r1". An event with fewer than two parts, or a null
     * payload, is dropped before any thread work. The payload is sent as given, with no wrapping.
     */
    public void sendNativeNetworkAsync(final String event, final byte[] payload) {
        String cmdArys[] = event.split("#");
        if (cmdArys.length <= 1 || payload == null) {
            return;
        }
        ThreadPools.executeUrgent(() -> {
            PacketData packet = new PacketData();
            packet.setCommand(cmdArys[1]);

            packet.setPayload(payload);
            PacketData result = KwaiLinkClientManager.getInstance()
                    .sendPacketSyncWithRetry(packet, 10000, 15000);
            // A null reply posts nothing, so the game receives neither data nor an error event.
            if (result != null) {
                Logger.info("PlayStationManager", "sendNativeNetworkAsync result.cmd=" + result.getCommand() + ", seq=" + result.getTimestamp());
                String roomId = "";
                if (cmdArys.length > 2) {
                    roomId = cmdArys[2];
                }
                // Error code 0 forwards the payload to the game. Any other code is reported
                // through NativeNetworkErrorEvent with the code and message.
                if (result.getErrorCode() == 0) {
                    PlayStationServerBinder.isReady2().receiveNativeNetworkPacket(cmdArys[1], roomId, result.getPayload());
                } else {
                    EventBusUtils.post(new NativeNetworkErrorEvent(cmdArys[1], roomId, result.getErrorCode(), result.getErrorMsg()));
                }
            }
        });
    }

    /**
     * Replaces the push handler's allow list with the game's push commands. A null or empty array
     * leaves the current list in place.
     */
    public void pushGameData(GameConfigParams params) {
        if (params == null) {
            return;
        }
        if (packetHandler != null) {
            packetHandler.setAllowedCommands(params.pushCommands);
        }
    }

    /**
     * Writes the key and value to AppConfigStore on the short pool. Null params are ignored.
     */
    public void sendAppBizMessage(final StorageParams params) {
        if (params != null) {
            ThreadPools.executeShort(() -> AppConfigStore.putValue(params.getKey(), params.getValue()));
        }
    }

    /**
     * A missing key is reported with the default value "", posted as OnGetLocalStorageEvent
     * together with the key.
     */
    public void queryAppBizMessage(final StorageParams params) {
        if (params != null) {
            ThreadPools.executeShort(() -> {
                String value = AppConfigStore.getValue(params.getKey(), "");
                EventBusUtils.post(new OnGetLocalStorageEvent(params.getKey(), value));
            });
        }
    }

    /**
     * Posts exactly one OnGetTokenEvent on every path. Code -1000 marks a missing sid or a
     * null login result.
     */
    public void fetchAccountInfo(SessionParams params) {
        if (params != null && !TextUtils.isEmpty(params.getSid())) {
            ThreadPools.executeLong(() -> {
                // Blocking login with the current user id and pass token for the given sid, run on
                // the long pool.
                PassTokenResult result = AccountApi.loginWithPassToken(params.getSid(), AccountManager.getInstance().getUserId(),
                        AccountManager.getInstance().getPassToken());
                if (result != null) {
                    EventBusUtils.post(new OnGetTokenEvent(result.serviceToken, result.getResultCode(), result.getErrorMsg()));
                } else {
                    EventBusUtils.post(new OnGetTokenEvent("", -1000, "unknown error"));
                }
            });
        } else {
            EventBusUtils.post(new OnGetTokenEvent("", -1000, "sid is null"));
        }
    }

    public void vibrate(TimeConfigParams params) {
        // getSystemService can return null, which is checked below along with the params.
        Vibrator vibrator = (Vibrator) AppContext.getContext().getSystemService("vibrator");
        if (vibrator != null && params != null && params.getTimeConfig() != null) {
            // A repeat index of -1 plays the pattern once, without looping.
            vibrator.vibrate(params.getTimeConfig(), -1);
        }
    }

    /**
     * Converts each friend uid to a string. A null or empty friend list posts no event at all.
     */
    public void sendFriendIds() {
        List<Long> uids = RelationUtils.getFriendIds();
        if (uids != null && !uids.isEmpty()) {
            int size = uids.size();
            String[] friendIds = new String[size];
            for (int i = 0; i < size; i++) {
                friendIds[i] = String.valueOf(uids.get(i));
            }
            EventBusUtils.post(new PSGameIdsEvent(friendIds));
        }
    }

    /**
     * Posts the user's own location. With no region, city and area are empty strings, and area
     * takes the province. Without a profile, nothing is posted.
     */
    public void sendSelfProfile() {
        RelationProfile profile = AccountHelper.getProfileData();
        if (profile != null) {
            String city = "";
            String area = "";
            if (profile.getRegion() != null) {
                city = profile.getRegion().city;
                area = profile.getRegion().province;
            }
            EventBusUtils.post(new PSGameOnGetGeoLocationEvent(profile.getLatitude(), profile.getLongitude(), city, area));
        }
    }

    /**
     * Type eleven shares the streamer image built in shareStreamerContent. Other types fetch share
     * info from the server on the urgent pool. Every failure on that second path posts
     * GetShareInfoEvent carrying only the share action.
     */
    public void handleShareInfo(ShareParams shareParams) {
        if (shareParams == null) {
            return;
        }
        if (ShareTypeEnum.isTypeEleven(shareParams.shareSceneType)) {
            ThreadPools.executeUrgent(() -> shareStreamerContent(shareParams));
        } else {
            ThreadPools.executeUrgent(() -> {
                String position = "in_game_position_" + shareParams.shareScene;
                int shareSceneType = shareParams.shareSceneType;
                // The default type is sent as scene type 3. The position label is built from the
                // scene, so scene 2 gives "in_game_position_2".
                if (ShareTypeEnum.isDefaultType(shareSceneType)) {
                    shareSceneType = 3;
                }
                int shareStyle = ShareStyleEnum.normalizeStyle(shareParams.shareType);
                PbResult<ThirdPartyShareInfo> result = ShareRequests.fetchThirdPartyShareInfo(shareSceneType, shareStyle,
                        shareParams.shareTitle, position);
                if (result == null || !result.isSuccess() || result.getData() == null) {
                    EventBusUtils.post(new GetShareInfoEvent(shareParams.shareAction));
                } else {
                    ThirdPartyShareInfo info = result.getData();
                    // Style one shares a link built from the server's title, content, image and
                    // URL. Style two shares an image. Any other style is treated as a failure.
                    if (ShareStyleEnum.isStyleOne(info.shareStyle)) {
                        WebInfo webInfo = new WebInfo();
                        webInfo.setTitle(info.title);
                        webInfo.setDescription(info.content);
                        webInfo.setImageUrl(info.image);
                        webInfo.setActionUrl(info.shareUrl);
                        EventBusUtils.post(new GetShareInfoEvent(shareParams.shareAction, webInfo));
                    } else if (ShareStyleEnum.isStyleTwo(info.shareStyle)) {
                        // Tested on the shareSceneType from the params, not on the value that may
                        // have been replaced by 3 before the request.
                        if (ShareTypeEnum.isTypeFour(shareParams.shareSceneType)) {
                            GameSkinInfo gameSkinInfo = new GameSkinInfo();
                            gameSkinInfo.setExtraText(shareParams.shareTitle);
                            // extra is optional JSON carrying skinIcon and skinTip. Bad JSON is
                            // logged, and the skin keeps only the title as its extra text.
                            if (!TextUtils.isEmpty(shareParams.extra)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(shareParams.extra);
                                    gameSkinInfo.setSkinImage(jsonObject.optString("skinIcon"));
                                    gameSkinInfo.setTipText(jsonObject.optString("skinTip"));
                                } catch (Exception e) {
                                    Logger.error(e.getMessage());
                                }
                            }
                            GameDataManager.getInstance().shareSkinImage(result.getData(), gameSkinInfo,
                                    new ShareImageCallback(this, shareParams));
                        } else {
                            ShareImageUtils.shareThirdPartyInfo(result.getData(), new ShareInfoCallback(this, shareParams));
                        }
                    } else {
                        EventBusUtils.post(new GetShareInfoEvent(shareParams.shareAction));
                    }
                }
            });
        }
    }

    /**
     * Loads the image from extra's imgUrl and the user's own avatar in parallel, combines them
     * into the share view with the invite code, and runs ShareImageFunction on the main thread.
     * The result is handled on the IO scheduler by ShareUrlConsumer, and a failure at any stage
     * goes to ShareErrorConsumer.
     */
    private void shareStreamerContent(final ShareParams params) {
        if (params == null) {
            return;
        }
        String imageUrl = "";
        String inviteCode = "";
        // Malformed extra leaves both values empty, so an empty image URL is passed to the loader.
        if (!TextUtils.isEmpty(params.extra)) {
            try {
                JSONObject jsonObject = new JSONObject(params.extra);
                imageUrl = jsonObject.optString("imgUrl");
                inviteCode = jsonObject.optString("inviteCode");
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        }
        StreamerShareContentView shareView = StreamerShareContentView.createView();
        Observable.zip(FrescoImageWorker.loadBitmapObservable(imageUrl),
                FrescoImageWorker.loadBitmapObservable(ImageUrlResolver.getUrlWithSize(
                        RelationUtils.getDisplayName(AccountHelper.getProfileData().getProfileCore()), 5)),
                new ShareBitmapCombiner(this, shareView, inviteCode))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .flatMap(new ShareImageFunction(this, shareView))
                .observeOn(RxSchedulers.io())
                .subscribe(new ShareUrlConsumer(this, params), new ShareErrorConsumer(this, params));
    }

    /**
     * Requires a game id. Match type four first posts ChatRoomBooleanEvent(false), then
     * GAME_ESCAPE is reported with the id, type and duration as strings.
     */
    public void recordGameEscape(QuitGameForceParams escapeParams) {
        if (escapeParams == null || TextUtils.isEmpty(escapeParams.getGameId())) {
            return;
        }
        GameInfo cachedGameInfo = GameListManager.getInstance().getCachedGameInfo(escapeParams.getGameId());
        if (cachedGameInfo != null && GameMatchTypeEnum.isMatchTypeFour(cachedGameInfo.getGameMatchType())) {
            EventBusUtils.post(new ChatRoomBooleanEvent(false));
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("game_id", escapeParams.getGameId());
        param.put("type", String.valueOf(escapeParams.getType()));
        param.put("duration", String.valueOf(escapeParams.getDuration()));
        StatisticsReporter.report("GAME_ESCAPE", param);
    }

    /**
     * Empty text is dropped. Otherwise the text and its sequence go to the current chat room as a
     * smiley.
     */
    public void updateChatRoomInfo(ChatMessage message) {
        if (message == null || TextUtils.isEmpty(message.getText())) {
            return;
        }
        ChatRoomManager.getInstance().sendSmileyToCurrentRoom(message.getText(), message.getSeq());
    }

    /**
     * Looks the key up as a phone number or uid on an IO thread and posts the answer as a
     * PSGameOnSearchUserEvent, which the binder hands on to the game.
     */
    public void searchUser(final SearchUserParams params) {
        if (params == null || TextUtils.isEmpty(params.getKey())) {
            return;
        }
        ThreadPools.executeUrgent(() -> {
            GlobalPBParseResponse<SearchUserResult> response = SearchUserBiz.searchUser(params.getKey());
            PSGameOnSearchUserEvent event = new PSGameOnSearchUserEvent();
            event.setKey(params.getKey());
            event.setMicroId(params.getMicroId());
            if (response != null && response.isSuccess() && response.getData() != null
                    && response.getData().getProfile() != null) {
                event.setUid(String.valueOf(response.getData().getProfile().getUserId()));
            } else {
                // A null response reports -1. A failed or empty response reports its own error
                // code and leaves the uid unset. Once past the input check, the event is posted on
                // every path.
                event.setErrCode(response != null ? response.getErrorCode() : -1);
            }
            EventBusUtils.post(event);
        });
    }

    public void followUser(RelationParams params) {
        if (params == null) {
            return;
        }
        // Runs on the long pool. The follow call gets -1, the parsed uid, 41 and the unique id as
        // given. FOLLOW_USER is reported with position "21" whether or not a result came back.
        ThreadPools.executeLong(() -> {
            PacketResult<Integer> result = RelationUtils.followUser(
                    -1, NumberUtils.parseLong(params.getUid()), 41, params
                            .getUniqueId());
            if (result != null) {
                PSGameRoomUpdateEvent event = new PSGameRoomUpdateEvent(params.getSequenceId(), params.getUid(),
                        result.getErrorCode(), result.getMessage());
                if (result.isSuccess() && result.getData() != null) {
                    int status = result.getData().intValue();
                    // Returned status 0 is reported as 2, and 1 as 1. Any other value leaves the
                    // event relation unset.
                    if (status == 0) {
                        event.setRelation(2);
                    } else if (1 == status) {
                        event.setRelation(1);
                    }
                }
                // A null result posts no event.
                EventBusUtils.post(event);
            }
            HashMap<String, String> param = new HashMap<>();
            param.put("position", "21");
            param.put("game_id", params.getUniqueId());
            param.put("target_id", params.getUid());
            StatisticsReporter.report("FOLLOW_USER", param);
        });
    }

    public void unfollowUser(RelationParams params) {
        if (params == null) {
            return;
        }
        ThreadPools.executeLong(() -> {
            PacketResult<Integer> result = RelationUtils.updateFollowState(-1, NumberUtils.parseLong(params.getUid()), false);
            if (result != null) {
                PSGameRoomEvent event = new PSGameRoomEvent(params.getSequenceId(), params.getUid(),
                        result.getErrorCode(), result.getMessage());
                // The relation starts at 4 and is replaced by the returned value only on success
                // with data. A null result posts nothing.
                event.setRelation(4);
                if (result.isSuccess() && result.getData() != null) {
                    event.setRelation(result.getData().intValue());
                }
                EventBusUtils.post(event);
            }
        });
    }

    /**
     * Parses each uid string to a long, then builds UserProfile entries either from the local
     * cache, for pending or accepted relations, or from the server's profile summaries. Slots
     * whose source entry is null stay null, and users stays null if no list came back. Everything
     * goes out as one PSGameVoiceResultEvent carrying the params' sequence id.
     */
    public void fetchRelationList(final SequenceRelationParams params) {
        if (params == null || params.getUids() == null) {
            return;
        }
        ThreadPools.executeLong(() -> {
            List<Long> uidList = new ArrayList<>(55);
            for (String uid : params.getUids()) {
                uidList.add(NumberUtils.parseLong(uid));
            }
            PSGameVoiceResultEvent event = new PSGameVoiceResultEvent(params.getSequenceId());
            UserProfile[] users = null;
            int index = 0;
            // The local path always reports error code 0, even when the cache lookup returned
            // null.
            if (RelationshipEnum.isPending(params.getRelation()) || RelationshipEnum.isAccepted(params.getRelation())) {
                List<com.kwai.sogame.combus.relation.profile.data.UserProfile> userProfiles =
                        RelationUtils.getLocalProfileDataList(uidList);
                if (userProfiles != null) {
                    int size = userProfiles.size();
                    users = new UserProfile[size];
                    for (int i = 0; i < size; i++) {
                        com.kwai.sogame.combus.relation.profile.data.UserProfile userProfile = userProfiles.get(i);
                        if (userProfile != null) {
                            UserProfile profile = new UserProfile();
                            profile.setUid(String.valueOf(userProfile.getUid()));
                            profile.setName(RelationUtils.getDisplayNickname(userProfile.getProfileCore()));
                            profile.setGender(userProfile.getGender());
                            profile.setYear(com.kwai.sogame.combus.relation.profile.data.UserProfile.getAge(userProfile.getBirthday()));
                            profile.setVip(AccountTypeEnum.hasBitTwo(userProfile.getAccountType()));
                            profile.setRelation(params.getRelation());
                            profile.setUserLevel(userProfile.getPopularity());
                            // The head image is the stripped, sized URL, replaced by the cached
                            // file's absolute path when the image is already on disk.
                            String avatar = ImageUrlResolver.getUrlWithSize(RelationUtils.getDisplayName(userProfile.getProfileCore()), 5);
                            profile.setHeadImage(ImageUrlResolver.stripPropertyKey(avatar));
                            File cacheFile = FrescoImageWorker.getCachedFile(avatar);
                            if (cacheFile != null && cacheFile.exists()) {
                                profile.setHeadImage(cacheFile.getAbsolutePath());
                            }
                            profile.setHeadFrame(ImageUrlResolver.stripPropertyKey(ImageUrlResolver.getUrlWithSize(userProfile.getUsingMedal(),
                                    5)));
                            users[i] = profile;
                        }
                    }
                }
                event.setErrCode(0);
            } else {
                PbResult<ProfileRelation> result = RelationUtils.getProfileSummaries(uidList);
                if (result != null && result.isSuccess() && result.getDataList() != null) {
                    int size = result.getDataList().size();
                    users = new UserProfile[size];
                    for (; index < size; index++) {
                        ProfileRelation relation = result.getDataList().get(index);
                        if (relation != null) {
                            UserProfile profile = new UserProfile();
                            if (relation.getCore() != null) {
                                profile.setUid(String.valueOf(relation.getCore().getUid()));
                                profile.setName(RelationUtils.getDisplayNickname(relation.getCore()));
                                profile.setGender(relation.getCore().getGender());
                                profile.setVip(AccountTypeEnum.hasBitTwo(relation.getCore().getAccountType()));
                                profile.setHeadFrame(relation.getCore().getAvatarFrame());
                                String avatar = ImageUrlResolver.getUrlWithSize(RelationUtils.getDisplayName(relation.getCore()), 5);
                                profile.setHeadImage(ImageUrlResolver.stripPropertyKey(avatar));
                                File cacheFile = FrescoImageWorker.getCachedFile(avatar);
                                if (cacheFile != null && cacheFile.exists()) {
                                    profile.setHeadImage(cacheFile.getAbsolutePath());
                                }
                                profile.setHeadFrame(ImageUrlResolver.stripPropertyKey(ImageUrlResolver.getUrlWithSize(relation.getCore()
                                        .getAvatarFrame(), 5)));
                            }
                            // The relation comes from each server entry, not from the params, and
                            // is set even when the core is missing.
                            profile.setRelation(relation.getRelation());
                            users[index] = profile;
                        }
                    }
                }
                // A null result leaves the event's error code and message at their defaults.
                if (result != null) {
                    event.setErrCode(result.getErrorCode());
                    event.setErrMsg(result.getMessage());
                }
            }
            event.setUsers(users);
            EventBusUtils.post(event);
        });
    }

    /**
     * Schedules a notification after getLeftTime. removeTimer cancels it by the same id.
     */
    public void addTimer(NoticeInfo info) {
        if (info == null) {
            return;
        }
        NotificationTask task = new NotificationTask(info.getLeftTime(), info.getId(), info.getTitle(), info.getContent(), info.getIconUrl());
        TimerTaskManager.getInstance().scheduleTask(task);
    }

    public void removeTimer(NoticeInfo info) {
        // Cancelling needs a non-empty id.
        if (info == null || TextUtils.isEmpty(info.getId())) {
            return;
        }
        TimerTaskManager.getInstance().cancelTask(info.getId());
    }

    /**
     * Passes the params on only when they name a game.
     */
    public void handleResourceLoad(GameTimeParams params) {
        if (params == null || TextUtils.isEmpty(params.getGameId())) {
            return;
        }
        GameModuleBridge.addDynamicTips(params);
    }

    /**
     * Checks whether an ad is ready for the scene and type, reports ADV_CANNOT_PLAY when it is
     * not, and always posts PSGameSceneStateEvent. The threshold is sent as a string, e.g. 3
     * becomes "3", and as an empty string when no scene info exists.
     */
    public void handleAdRequest(SceneInfo sceneInfo) {
        if (sceneInfo == null) {
            return;
        }
        AdsSceneInfo info = AdsManager.getInstance().getShowAdsSceneInfo(sceneInfo.sceneId, 1);
        String sceneCountThresholdDayCount = "";
        if (info != null) {
            sceneCountThresholdDayCount = String.valueOf(info.getThresholdDayCount());
        }
        boolean showSuccess = AdsManager.getInstance().isReady(sceneInfo.sceneId, sceneInfo.type);
        if (!showSuccess) {
            // The scene id is recorded under the game_id key.
            reportAdCannotPlay(sceneInfo.sceneId);
        }
        EventBusUtils.post(new PSGameSceneStateEvent(sceneInfo.type, showSuccess, sceneCountThresholdDayCount));
    }

    /**
     * Exceptions from building the JSON or reporting are caught and logged, so callers never see
     * one.
     */
    public static void reportAdCannotPlay(String gameId) {
        try {
            JSONObject extra = new JSONObject();
            extra.put("game_id", gameId);
            HashMap<String, String> param = new HashMap<>();
            param.put("extra", extra.toString());
            param.put("adv_biz", "0");
            StatisticsReporter.report("ADV_CANNOT_PLAY", param);
        } catch (Exception e) {
            Logger.error("PlayStationManager", "addPointAdCannotPlay " + e.getMessage());
        }
    }

    /**
     * Prefetches the image into the disk cache. The callback is given the remote URL and this
     * manager.
     */
    public void loadAvatar(GetLocalImgPathParams params) {
        if (params == null) {
            return;
        }
        String remoteUrl = params.getImgUrl();
        FrescoImageWorker.prefetchToDiskCache2(params.getImgUrl(), new ImageDownloadCallback(this, remoteUrl));
    }

    /**
     * Non-empty data is passed on as TextValue. A null event or empty data posts an order result
     * with code 2 and the localized pay failure text.
     */
    public void handlePaymentResult(PSGameDataResultEvent event) {
        if (event != null && !TextUtils.isEmpty(event.getData())) {
            EventBusUtils.post(new TextValue(event.getData()));
        } else {
            EventBusUtils.post(new PSGameOrderResultEvent(2, AppContext.getContext().getString(R.string.pay_failure)));
        }
    }

    /**
     * Posts the launch to the main thread and clears the pending fields after the activity starts.
     * With nothing pending, it only logs. CocosStartService is stopped on both paths right away,
     * not after the posted launch.
     */
    public void startCocosActivity() {
        if (pendingStartEvent != null) {
            AppContext.getMainHandler().post(() -> {
                Logger.error("PlayStationManager", "startCocosActivity");
                MyCocosActivity.start(pendingStartEvent, pendingGameUrl);
                pendingStartEvent = null;
                pendingGameUrl = null;
            });
        } else {
            Logger.error("PlayStationManager", "startCocosActivity but info is null");
        }
        CocosStartService.stop();
    }

    /**
     * The status is always refreshed. Allowed starts the ads game-duration timer, restricted stops
     * it, and any other status leaves it alone.
     */
    public void handleAddictionStatus(PSGameStatusEvent event) {
        if (event != null) {
            AntiAddictionManager.getInstance().refreshUserStatusInBackground(event.statusType);
            if (AddictionStatusType.isAllowed(event.statusType)) {
                AdsManager.getInstance().startGameDurationTimer();
            } else if (AddictionStatusType.isRestricted(event.statusType)) {
                AdsManager.getInstance().stopGameDurationTimer();
            }
        }
    }

    /**
     * Filters pushed packets by an allow list of commands and forwards the accepted ones to the
     * game through the binder.
     */
    private static class GamePushHandler implements PacketDataHandler {
        /**
         * Used as a set: only the keys are read.
         */
        private ConcurrentMap<String, Boolean> allowedCommands = new ConcurrentHashMap<>();

        /**
         * Replaces the whole set. A null or empty array is ignored, so the previous list stays.
         */
        public void setAllowedCommands(String[] commands) {
            if (commands == null || commands.length <= 0) {
                return;
            }
            allowedCommands.clear();
            for (String cmd : commands) {
                allowedCommands.put(cmd, true);
            }
        }

        /**
         * Packets with a null or empty command are never accepted. Before the first
         * setAllowedCommands call, nothing is accepted.
         */
        @Override
        public boolean accepts(PacketData data) {
            if (data != null && !TextUtils.isEmpty(data.getCommand())) {
                String command = data.getCommand();
                if (allowedCommands.containsKey(command)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Packets without a payload are dropped. The others are forwarded on the urgent pool with
         * an empty room id.
         */
        @Override
        public void onPacket(PacketData data) {
            if (data == null || data.getPayload() == null) {
                return;
            }
            ThreadPools.executeUrgent(() ->
                    PlayStationServerBinder.isReady2().receiveNativeNetworkPacket(data.getCommand(), "", data.getPayload()));
        }
    }

}
