/*
 * Runs in the main process as the Binder server for a separate play-station client process, and
 * relays traffic both ways. Incoming calls come through the IPlayStationServer methods or through
 * three local broadcast actions. String commands carry JSON parameters and are handed to a thread
 * pool, where each is parsed into a data class and passed to a manager. Byte packets go straight
 * to PlayStationManager. Outgoing traffic starts as EventBus events, which are turned into a
 * command name plus JSON. That payload is pushed to every registered client callback, with a
 * broadcast through IpcBroadcastNotifier as the fallback. The shared state is the callback list,
 * always used under its own lock, and a volatile foreground flag.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kwai.chat.components.mygson.GsonHelper;
import com.kwai.chat.components.mylogger.Asserts;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.advertisement.AdsManager;
import com.kwai.sogame.combus.advertisement.AdsShowActivity;
import com.kwai.sogame.combus.config.client.AvatarUtils;
import com.kwai.sogame.combus.event.SendAvailableStateChangeEvent;
import com.kwai.sogame.combus.kwailink.KwaiLinkManager;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.UserRelation;
import com.kwai.sogame.combus.statistics.StatisticsDataTypeEnum;
import com.kwai.sogame.combus.statistics.StatisticsEvent;
import com.kwai.sogame.combus.webview.SogameWebViewActivity;
import com.kwai.sogame.nano.Face;
import com.kwai.sogame.subbus.chat.enums.ChatMessageTypeEnum;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomMemberItem;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomMessage;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomOnlookersEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomTaggedEvent;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameRoomDissolvedEvent;
import com.kwai.sogame.subbus.game.event.GameClientDiedEvent;
import com.kwai.sogame.subbus.game.event.GameListChangeEvent;
import com.kwai.sogame.subbus.game.event.GamePushCancelLoadEvent;
import com.kwai.sogame.subbus.game.event.GamePushDataEvent;
import com.kwai.sogame.subbus.linkmic.data.LinkMicRequest;
import com.kwai.sogame.subbus.playstation.PlayStationCmdHelper;
import com.kwai.sogame.subbus.playstation.PlayStationManager;
import com.kwai.sogame.subbus.playstation.data.AdPlayConfig;
import com.kwai.sogame.subbus.playstation.data.ChatRoomMsgData;
import com.kwai.sogame.subbus.playstation.data.DownLinkMicData;
import com.kwai.sogame.subbus.playstation.data.EarpieceStatusData;
import com.kwai.sogame.subbus.playstation.data.FollowData;
import com.kwai.sogame.subbus.playstation.data.GameConfigData;
import com.kwai.sogame.subbus.playstation.data.GameQuitForceData;
import com.kwai.sogame.subbus.playstation.data.GameResponse;
import com.kwai.sogame.subbus.playstation.data.GameUserInfoRequest;
import com.kwai.sogame.subbus.playstation.data.LocalStorageData;
import com.kwai.sogame.subbus.playstation.data.MicStatusData;
import com.kwai.sogame.subbus.playstation.data.MicStatusRequest;
import com.kwai.sogame.subbus.playstation.data.OnlookersListData;
import com.kwai.sogame.subbus.playstation.data.SearchUserData;
import com.kwai.sogame.subbus.playstation.data.ShareActionData;
import com.kwai.sogame.subbus.playstation.data.SwitchLinkMicData;
import com.kwai.sogame.subbus.playstation.data.TokenRequest;
import com.kwai.sogame.subbus.playstation.data.UserListRequest;
import com.kwai.sogame.subbus.playstation.data.VibrateData;
import com.kwai.sogame.subbus.playstation.event.BooleanMarkEvent;
import com.kwai.sogame.subbus.playstation.event.CommandErrorEvent;
import com.kwai.sogame.subbus.playstation.event.CommandFailureEvent;
import com.kwai.sogame.subbus.playstation.event.CommandResultEvent;
import com.kwai.sogame.subbus.playstation.event.EmptyResultEvent;
import com.kwai.sogame.subbus.playstation.event.GetShareInfoEvent;
import com.kwai.sogame.subbus.playstation.event.IdsRequestEvent;
import com.kwai.sogame.subbus.playstation.event.OnlookerStatusEvent;
import com.kwai.sogame.subbus.playstation.event.OnlookerUpdateEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameFollowChangeEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameForegroundChangeEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameLeaveEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnGetGeoLocationEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameShowUserProfileResEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameUserInfoResponseEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameWillLeaveEvent;
import com.kwai.sogame.subbus.playstation.event.ServiceTokenResponseEvent;
import com.kwai.sogame.subbus.playstation.event.StatusEvent;
import com.kwai.sogame.subbus.playstation.event.TwoStringEvent;
import com.kwai.sogame.subbus.playstation.event.UserListResponseEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * API for the playstation process; packs and unpacks data here.
 */
public final class PlayStationServerBinder extends IPlayStationServer.Stub implements IBinder.DeathRecipient {
    /**
     * Log tag shared by every Logger call in this class that takes a tag.
     */
    public static final String TAG = "PSSerBinder";

    /*线程安全的单例模式*/
    private static volatile PlayStationServerBinder instance = null;

    /**
     * Client-side callbacks, keyed by binder. Every use here holds synchronized(clientCallbacks),
     * so two beginBroadcast/finishBroadcast pairs never overlap and register never runs in the
     * middle of a fan-out. RemoteCallbackList does not allow nested broadcasts.
     */
    private final RemoteCallbackList<PlayStationClientCallback> clientCallbacks = new RemoteCallbackList<>();

    /**
     * Written only by the GameForegroundChange command on a pool thread, and read by
     * isPlayStationForeground from other threads. The volatile modifier makes the latest write
     * visible to those readers.
     */
    private volatile boolean playStationForeground = false;

    /**
     * Double-checked locking. The constructor registers on EventBus and registers a broadcast
     * receiver, so a second instance would deliver every event and broadcast twice.
     */
    public static final PlayStationServerBinder getInstance() {
        if (instance == null) {
            synchronized (PlayStationServerBinder.class) {
                if (instance == null) {
                    instance = new PlayStationServerBinder();
                }
            }
        }
        return instance;
    }

    private PlayStationServerBinder() {
        // Fails fast through Asserts when AppContext.isEnabled() is false, before any registration
        // happens.
        Asserts.requireTrue(AppContext.isEnabled(), "WTF! PlayStationServerBinder only run in main process!");

        // Registration is what makes the @Subscribe methods below receive events. The
        // actionReceiver field is already initialized at this point, because field initializers
        // run before the constructor body.
        EventBusHelper.register2(this);

        // Three actions are registered here. Packet actions carry a byte array in EXTRA_PARAMS,
        // while the notify action carries a String.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.kwai.sogame.subbus.playstation.ipc.ACTION_SEND_GAME_PACKET");
        filter.addAction("com.kwai.sogame.subbus.playstation.ipc.ACTION_SEND_NATIVE_NETWORK_PACKET");
        filter.addAction("com.kwai.sogame.subbus.playstation.ipc.ACTION_NOTIFY_PLAYSTATION_SERVER");
        // On Android 13 and later, RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this
        // app. Older versions instead require the sender to hold a permission named after the
        // package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            AppContext.getContext().registerReceiver(actionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            AppContext.getContext().registerReceiver(actionReceiver, filter,
                    AppContext.getContext().getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    /**
     * Offers a broadcast route into the same entry points that clients reach over Binder. Both
     * packet actions go to handleIntent, which routes by the command string, not by which action
     * arrived.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.info(TAG, "onReceive action=" + intent.getAction());
            // The called methods declare RemoteException only because of the AIDL interface. Here
            // they run in-process, and the exception is dropped.
            try {
                if ("com.kwai.sogame.subbus.playstation.ipc.ACTION_SEND_GAME_PACKET".equals(intent.getAction())) {
                    handleIntent(intent);
                } else if ("com.kwai.sogame.subbus.playstation.ipc.ACTION_SEND_NATIVE_NETWORK_PACKET"
                        .equals(intent.getAction())) {
                    handleIntent(intent);
                } else if ("com.kwai.sogame.subbus.playstation.ipc.ACTION_NOTIFY_PLAYSTATION_SERVER"
                        .equals(intent.getAction())) {
                    // The command and the String params go to notifyPlayStationServer, which
                    // itself returns at once and finishes the work on the urgent pool.
                    notifyPlayStationServer(intent.getStringExtra("EXTRA_CMD"),
                            intent.getStringExtra("EXTRA_PARAMS"));
                }
            } catch (RemoteException e) {

            }
        }
    };

    /**
     * A command that PlayStationCmdHelper classifies as neither a game command nor a native
     * network command is dropped. A game command sent under the native network action still
     * reaches sendGamePacket.
     */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            String cmd = intent.getStringExtra("EXTRA_CMD");
            if (PlayStationCmdHelper.isGameCmd(cmd)) {
                sendGamePacket(cmd, intent.getByteArrayExtra("EXTRA_PARAMS"));
            } else if (PlayStationCmdHelper.isNativeNetworkCmd(cmd)) {
                sendNativeNetworkPacket(cmd, intent.getByteArrayExtra("EXTRA_PARAMS"));
            }
        } catch (RemoteException e) {

        }
    }

    /**
     * Checks the event type in this order: duration, simple, param. The first match wins. A null
     * event or an unmatched type records nothing. Only duration events pass a duration, with the
     * map cast to a raw Map.
     */
    private void handleStatistics(StatisticsEvent event) {
        if (event != null) {
            if (StatisticsDataTypeEnum.isDurationEvent(event.getType())) {
                Statistics.trackEvent(event.getEventId(), (Map) event.getMapValue(), event.getDuration());
            } else if (StatisticsDataTypeEnum.isSimpleEvent(event.getType())) {
                Statistics.trackEventDefault(event.getEventId());
            } else if (StatisticsDataTypeEnum.isParamEvent(event.getType())) {
                Statistics.trackEvent(event.getEventId(), event.getMapValue());
            }
        }
    }

    /**
     * Registers the callback, then re-links this object as its death recipient so that binderDied
     * can post GameClientDiedEvent. The unlink runs first, with any exception ignored, so
     * registering the same client again does not stack a second link.
     */
    @Override
    public void setPlayStationClientCallback(PlayStationClientCallback callback) throws RemoteException {
        Logger.info(TAG, "setPlayStationClientCallback. callback=" + callback + ", this=" + this);
        synchronized (clientCallbacks) {
            clientCallbacks.register(callback);
        }
        try {
            callback.asBinder().unlinkToDeath(this, 0);
        } catch (Exception e) {
            // ignore
        }
        // linkToDeath throws RemoteException when the client binder is already dead. The failure
        // is only logged, and the registration above stays in place.
        try {
            callback.asBinder().linkToDeath(this, 0);
        } catch (RemoteException e) {
            Logger.e("setPlayStationClientCallback but process died.");
        }
    }

    /**
     * A null or empty command is ignored. Otherwise the Binder call returns immediately and the
     * switch runs on the urgent pool. Replies reach the client later through the EventBus handlers
     * below, each of which maps an event class to a command name. An unrecognised command matches
     * no case and does nothing.
     */
    @Override
    public void notifyPlayStationServer(final String cmd, final String params) throws RemoteException {
        if (!TextUtils.isEmpty(cmd)) {
            ThreadPoolManager.executeUrgent(() -> {
                Logger.info(TAG, "notifyPlayStationServer, cmd=" + cmd + ", params=" + params);
                switch (cmd) {
                    case "PS.IPC.GameLeave":
                        // Order matters here. First the link mic for gameId is left, then
                        // PlayStationManager records the leave with the room id and result. Only
                        // then is the optional leave request sent.
                        PSGameLeaveEvent gameLeaveEvent = GsonHelper.fromJson(params, PSGameLeaveEvent.class);
                        GameLinkMicManager2.getInstance().leaveLinkMic(gameLeaveEvent.gameId);
                        PlayStationManager.getInstance().onGameLeave(gameLeaveEvent.roomId, gameLeaveEvent.gameResult);
                        // When the client names a command, an empty Face.LeaveReq is serialized
                        // and sent as a game packet under that command.
                        if (!TextUtils.isEmpty(gameLeaveEvent.sendLeaveRequestCmd)) {
                            PlayStationManager.getInstance()
                                    .sendGamePacket(gameLeaveEvent.sendLeaveRequestCmd, MessageNano.toByteArray(new Face.LeaveReq
                                            ()));
                        }
                        break;
                    case "PS.IPC.GameUserInfo":
                        // The matching reply command PS.IPC.GameUserInfo is sent by the
                        // PSGameUserInfoResponseEvent handler below.
                        GameUserInfoRequest userInfoReq = GsonHelper.fromJson(params, GameUserInfoRequest.class);
                        GameUserInfoManager.getInstance().onUserInfoRequest(userInfoReq);
                        break;
                    case "PS.IPC.GameWillLeave":
                        PSGameWillLeaveEvent gameWillLeaveEvent = GsonHelper.fromJson(params, PSGameWillLeaveEvent
                                .class);
                        // Reposted unchanged on EventBus for listeners in this process.
                        EventBusHelper.post3(gameWillLeaveEvent);
                        break;
                    case "PS.IPC.ConnectLinkMic":
                        LinkMicRequest linkMicRequest = GsonHelper.fromJson(params, LinkMicRequest.class);
                        // The third argument is the inverse of isMuted(). For example, a request
                        // with muted=false passes true.
                        GameLinkMicManager2.getInstance().split(linkMicRequest, linkMicRequest.getSource(),
                                !linkMicRequest.isMuted());
                        break;
                    case "PS.IPC.SwitchConnectLinkMic":
                        LinkMicRequest downMic = GsonHelper.fromJson(params, LinkMicRequest.class);
                        GameLinkMicManager2.getInstance().requestLinkMic(downMic);
                        break;
                    case "PS.IPC.SwitchLinkMic":
                        SwitchLinkMicData micOpenBean = GsonHelper.fromJson(params, SwitchLinkMicData.class);
                        GameLinkMicManager2.getInstance().onMicToggle(micOpenBean);
                        break;
                    //断开连麦
                    case "PS.IPC.SetDownLinkMic":
                        DownLinkMicData downLinkMic = GsonHelper.fromJson(params, DownLinkMicData.class);
                        GameLinkMicManager2.getInstance().onLinkMicSessionEnd(downLinkMic);
                        break;
                    //通话状态更改
                    case "PS.IPC.SetMicStatus":
                        MicStatusData linkMicSpeakSet = GsonHelper.fromJson(params, MicStatusData.class);
                        GameLinkMicManager2.getInstance().onMicOpenChanged(linkMicSpeakSet);
                        break;
                    //获取用户连麦状态
                    case "PS.IPC.GetMicStatus":
                        MicStatusRequest linkMicInfoReq = GsonHelper.fromJson(params, MicStatusRequest.class);
                        GameLinkMicManager2.getInstance().onMicStatusRequest(linkMicInfoReq);
                        break;
                    case "PS.IPC.SetEarpieceStatus":
                        EarpieceStatusData earpieceChange = GsonHelper.fromJson(params, EarpieceStatusData.class);
                        GameLinkMicManager2.getInstance().onMuteStatusChanged(earpieceChange);
                        break;
                    case "PS.IPC.GetEarpieceStatus":
                        // Takes no params. The PS.IPC.GetEarpieceStatus reply is sent by the
                        // BooleanMarkEvent handler below.
                        GameLinkMicManager2.getInstance().syncChatroomMicState();
                        break;
                    case "PS.IPC.GameForegroundChange":
                        // The parsed event is posted before the null check. The flag and the page
                        // statistics are updated only when parsing gave an object, with page start
                        // or page end chosen by the foreground value.
                        PSGameForegroundChangeEvent foregroundChangedEvent = GsonHelper.fromJson(params,
                                PSGameForegroundChangeEvent.class);
                        EventBusHelper.post3(foregroundChangedEvent);
                        if (foregroundChangedEvent != null) {
                            // This is the only place the flag changes. Until this command first
                            // arrives, isPlayStationForeground returns false.
                            playStationForeground = foregroundChangedEvent.foreground;
                            if (foregroundChangedEvent.foreground) {
                                Statistics.onPageStartDefault(foregroundChangedEvent.pageName);
                            } else {
                                Statistics.onPageEndDefault(foregroundChangedEvent.pageName);
                            }
                        }
                        break;
                    case "PS.IPC.GameConfig":
                        GameConfigData gameConfigEvent = GsonHelper.fromJson(params, GameConfigData.class);
                        PlayStationManager.getInstance().saveGameConfig(gameConfigEvent);
                        break;
                    case "PS.IPC.Statistics":
                        StatisticsEvent statisticsEvent = GsonHelper.fromJson(params, StatisticsEvent.class);
                        handleStatistics(statisticsEvent);
                        break;
                    case "PS.IPC.ShowUserProfile":
                        com.kwai.sogame.subbus.playstation.data.ShowUserProfileRequest userProfileShowEvent =
                                GsonHelper.fromJson(params,
                                        com.kwai.sogame.subbus.playstation.data.ShowUserProfileRequest.class);
                        GameUserInfoManager.getInstance().onShowProfileRequest(userProfileShowEvent);
                        break;
                    case "PS.IPC.GameQuitForce":
                        GameQuitForceData quitForceEvent = GsonHelper.fromJson(params, GameQuitForceData.class);
                        PlayStationManager.getInstance().quitGameForce(quitForceEvent);
                        break;
                    case "PS.IPC.SetLocalStorage":
                        LocalStorageData saveStorageEvent = GsonHelper.fromJson(params, LocalStorageData.class);
                        PlayStationManager.getInstance().setLocalStorage(saveStorageEvent);
                        break;
                    // The stored value returns to the client through the TwoStringEvent handler
                    // below, under PS.IPC.GetLocalStorage.
                    case "PS.IPC.GetLocalStorage":
                        LocalStorageData getStorageEvent = GsonHelper.fromJson(params, LocalStorageData.class);
                        PlayStationManager.getInstance().getLocalStorage(getStorageEvent);
                        break;
                    case "PS.IPC.ShareAction":
                        ShareActionData shareActionEvent = GsonHelper.fromJson(params, ShareActionData.class);
                        PlayStationManager.getInstance().shareAction(shareActionEvent);
                        break;
                    // The token reply is sent by the ServiceTokenResponseEvent handler below as
                    // PS.IPC.GetToken.
                    case "PS.IPC.GetToken":
                        TokenRequest getTokenEvent = GsonHelper.fromJson(params, TokenRequest.class);
                        PlayStationManager.getInstance().getToken(getTokenEvent);
                        break;
                    case "PS.IPC.StartVibrate":
                        VibrateData startVibrateEvent = GsonHelper.fromJson(params, VibrateData.class);
                        PlayStationManager.getInstance().startVibrate(startVibrateEvent);
                        break;
                    case "PS.IPC.SendChatRoomMsg":
                        ChatRoomMsgData sendChatRoomEvent = GsonHelper.fromJson(params, ChatRoomMsgData.class);
                        PlayStationManager.getInstance().sendChatRoomMsg(sendChatRoomEvent);
                        break;
                    case "PS.IPC.SearchUser":
                        SearchUserData searchUserEvent = GsonHelper.fromJson(params, SearchUserData.class);
                        PlayStationManager.getInstance().searchUser(searchUserEvent);
                        break;
                    // Follow and CancelFollow parse the same FollowData class. Their results
                    // return through the CommandErrorEvent and CommandFailureEvent handlers,
                    // respectively.
                    case "PS.IPC.Follow":
                        FollowData followEvent = GsonHelper.fromJson(params, FollowData.class);
                        PlayStationManager.getInstance().follow(followEvent);
                        break;
                    case "PS.IPC.CancelFollow":
                        FollowData cancelFollowEvent = GsonHelper.fromJson(params, FollowData.class);
                        PlayStationManager.getInstance().cancelFollow(cancelFollowEvent);
                        break;
                    case "PS.IPC.GetUserList":
                        UserListRequest userListRequestEvent = GsonHelper.fromJson(params, UserListRequest.class);
                        PlayStationManager.getInstance().getUserList(userListRequestEvent);
                        break;
                    // These two commands ignore params. Their replies go out through the
                    // IdsRequestEvent and PSGameOnGetGeoLocationEvent handlers.
                    case "PS.IPC.GetFriendList":
                        PlayStationManager.getInstance().getFriendList();
                        break;
                    case "PS.IPC.GetGeoLocation":
                        PlayStationManager.getInstance().getGeoLocation();
                        break;
                    case "PS.IPC.StartPlayAd":
                        AdPlayConfig configEvent = GsonHelper.fromJson(params, AdPlayConfig.class);
                        // The ad screen starts only when params parse to a config. The end of
                        // playback is reported back by the VerifyParam handler as
                        // PS.IPC.PlayAdEnd.
                        if (configEvent != null) {
                            AdsShowActivity.start(AppContext.getContext(), configEvent.gameId, configEvent.type);
                        }
                        break;
                    case "PS.IPC.GetOnlookersList":
                        OnlookersListData onlookersListEvent = GsonHelper.fromJson(params, OnlookersListData.class);
                        // Repackages the client's onlooker list as a ChatRoomOnlookersEvent for
                        // this process.
                        if (onlookersListEvent != null) {
                            EventBusHelper.post3(new ChatRoomOnlookersEvent(onlookersListEvent.onlookerList));
                        }
                        break;
                    case "PS.IPC.ShowVIPPay":
                        // Ignores params and opens a web page titled with the vip_title string
                        // resource.
                        SogameWebViewActivity.start(AppContext.getContext(), AppContext.getContext().getString(R.string
                                .vip_title), VipConstants.getVipDescUrl(14));
                        break;
                }
            });
        }
    }

    /**
     * Unlike notifyPlayStationServer, this runs synchronously on the calling thread. An empty
     * command is dropped, and params is passed through untouched.
     */
    @Override
    public void sendGamePacket(String cmd, byte[] params) throws RemoteException {
        if (!TextUtils.isEmpty(cmd)) {
            Logger.info(TAG, "sendGamePacket, cmd=" + cmd);
            PlayStationManager.getInstance().sendGamePacket(cmd, params);
        }
    }

    /**
     * Same contract as sendGamePacket, but for the native network path.
     */
    @Override
    public void sendNativeNetworkPacket(String cmd, byte[] params) throws RemoteException {
        if (!TextUtils.isEmpty(cmd)) {
            Logger.info(TAG, "sendNativeNetworkPacket, cmd=" + cmd);
            PlayStationManager.getInstance().sendNativeNetworkPacket(cmd, params);
        }
    }

    /**
     * Audio queries in this group use GameLinkMicManager, while the string commands above use
     * GameLinkMicManager2.
     */
    @Override
    public boolean playMp3File(String fullPath, float volume) throws RemoteException {
        return GameLinkMicManager.getInstance().playMp3WithVolume(fullPath, volume);
    }

    /**
     * Returns getLinkStatus, whereas getPlaySoundMicEngineType below returns getLinkStatusSafe.
     */
    @Override
    public int getCurrentConnectedMicEngineType() throws RemoteException {
        return GameLinkMicManager.getInstance().getLinkStatus();
    }

    @Override
    public int getPlaySoundMicEngineType() throws RemoteException {
        return GameLinkMicManager.getInstance().getLinkStatusSafe();
    }

    /**
     * Delegates to muteMic on the link-mic manager.
     */
    @Override
    public void pauseAllEffect() throws RemoteException {
        GameLinkMicManager.getInstance().muteMic();
    }

    @Override
    public float getMicVolume() throws RemoteException {
        return GameLinkMicManager.getInstance().getVolume();
    }

    /**
     * Reports the link manager's isLinked state. Changes are also pushed through the
     * SendAvailableStateChangeEvent handler, so the client can query again.
     */
    @Override
    public boolean isSendAvailableState() throws RemoteException {
        return KwaiLinkManager.getInstance().isLinked();
    }

    /**
     * One recipient is shared by every registered callback, so the posted event does not say which
     * client died.
     */
    @Override
    public void binderDied() {
        Logger.e("playstation client process died.!!!!!");
        EventBusHelper.post3(new GameClientDiedEvent());
    }

    /**
     * Looks up the cached online info for the game. When GameManager says an upgrade is needed, a
     * download task is queued as a side effect and true is returned.
     */
    @Override
    public boolean needDownloadGame(String gameId) throws RemoteException {
        GameInfo gameInfo = GameInfoCache.getInstance().getOnlineGameInfo(gameId);
        boolean needUpgrade = GameManager.getInstance().isNeedUpgrade(gameInfo);
        if (needUpgrade) {
            GameManager.getInstance().addDownloadTask(gameInfo);
        }
        return needUpgrade;
    }

    /**
     * The two checks are independent. A type for which isAllError is true clears both the game
     * info extra and the version info. A type that is only a version error clears just the version
     * info.
     */
    @Override
    public void clearGameExistVersionInCache(String gameId, int otherErrorType) throws RemoteException {
        // 清除游戏缓存信息
        if (GameResponse.isGameInfoError(otherErrorType) || GameResponse.isAllError(otherErrorType)) {
            GameInfoCache.getInstance().clearGameInfoExtra(gameId);
        }
        if (GameResponse.isVersionError(otherErrorType) || GameResponse.isAllError(otherErrorType)) {
            GameInfoCache.getInstance().clearVersionInfo(gameId);
        }
    }

    /**
     * Converts the caller's scene id into an ads scene id, then returns what reportAdShowStatus
     * returns for that id and scene type.
     */
    @Override
    public boolean isAdsReady(int sceneType, String sceneId) {
        String adsSceneId = AdsManager.getInstance().getAdSceneId(sceneId);
        boolean isReady = AdsManager.getInstance().reportAdShowStatus(adsSceneId,
                sceneType);
        return isReady;
    }

    /**
     * Returns the last foreground value sent by the client. It is false before any report arrives.
     */
    public boolean isPlayStationForeground() {
        return playStationForeground;
    }

    /**
     * Delivers a pushed game packet to every callback inside a single broadcast. A RemoteException
     * marks that callback as dead, while any other exception is only logged. A broadcast through
     * IpcBroadcastNotifier is also sent when no callback was registered (n == 0) or when at least
     * one callback was found dead.
     */
    public void receivedGamePacket(String cmd, String gameId, String roomId, byte[] data) {
        // Fall back to a broadcast when no client is registered or a client died
        boolean hasBroadcast = false;
        synchronized (clientCallbacks) {
            // beginBroadcast snapshots the callbacks and returns their count. getBroadcastItem
            // indexes that snapshot.
            int n = clientCallbacks.beginBroadcast();
            if (n == 0) {
                hasBroadcast = true;
            }
            List<PlayStationClientCallback> deadCallbacks = null;
            for (int i = 0; i < n; i++) {
                final PlayStationClientCallback callback = clientCallbacks.getBroadcastItem(i);
                try {
                    callback.receivedGamePacket(cmd, gameId,roomId, data);
                    Logger.info(TAG, "receivedGamePacket, cmd=" + cmd + ", i=" + i + ", n=" + n);
                } catch (RemoteException e) {
                    Logger.e("receivedGamePacket deadCallback i=" + i);
                    if (deadCallbacks == null) {
                        deadCallbacks = new ArrayList<>();
                    }
                    deadCallbacks.add(callback);
                } catch (Exception e) {
                    Logger.logException(TAG, e);
                }
            }
            // finishBroadcast must close every beginBroadcast before the next one can start. Dead
            // callbacks are unregistered only after the snapshot is released.
            clientCallbacks.finishBroadcast();
            if (deadCallbacks != null) {
                for (PlayStationClientCallback dead : deadCallbacks) {
                    clientCallbacks.unregister(dead);
                }
                hasBroadcast = true;
            }
        }
        // The broadcast fallback runs after the lock is released, so the lock is not held during
        // the notifier call.
        if (hasBroadcast) {
            Logger.info(TAG, "receivedGamePacket, by broadcast, cmd=" + cmd);
            IpcBroadcastNotifier.onReceivedGamePacket(cmd, gameId,roomId, data);
        }
    }

    /**
     * Same fan-out and fallback as receivedGamePacket. It calls receivedNativeNetworkPacket with a
     * room token, and its fallback is onReceivedTransGamePacket.
     */
    public void receiveNativeNetworkPacket(String cmd, String roomToken, byte[] data) {
        // Fall back to a broadcast when no client is registered or a client died
        boolean hasBroadcast = false;
        synchronized (clientCallbacks) {
            int n = clientCallbacks.beginBroadcast();
            if (n == 0) {
                hasBroadcast = true;
            }
            List<PlayStationClientCallback> deadCallbacks = null;
            for (int i = 0; i < n; i++) {
                final PlayStationClientCallback callback = clientCallbacks.getBroadcastItem(i);
                try {
                    callback.receivedNativeNetworkPacket(cmd, roomToken, data);
                    Logger.info(TAG, "receiveNativeNetworkPacket, cmd=" + cmd + ", i=" + i + ", n=" + n);
                } catch (RemoteException e) {
                    Logger.e("receiveNativeNetworkPacket deadCallback i=" + i);
                    if (deadCallbacks == null) {
                        deadCallbacks = new ArrayList<>();
                    }
                    deadCallbacks.add(callback);
                } catch (Exception e) {
                    Logger.logException(TAG, e);
                }
            }
            clientCallbacks.finishBroadcast();
            if (deadCallbacks != null) {
                for (PlayStationClientCallback dead : deadCallbacks) {
                    clientCallbacks.unregister(dead);
                }
                hasBroadcast = true;
            }
        }
        if (hasBroadcast) {
            Logger.info(TAG, "receiveNativeNetworkPacket, by broadcast, cmd=" + cmd);
            IpcBroadcastNotifier.onReceivedTransGamePacket(cmd, roomToken, data);
        }
    }

    /**
     * Shared delivery path for every EventBus handler below. eventName only labels log lines, and
     * a null eventName logs as empty. The fallback rules match receivedGamePacket.
     */
    private void notifyPlayStationClient(String cmd, String params, String eventName) {
        // Fall back to a broadcast when no client is registered or a client died
        boolean hasBroadcast = false;
        synchronized (clientCallbacks) {
            int n = clientCallbacks.beginBroadcast();
            if (n == 0) {
                hasBroadcast = true;
            }
            List<PlayStationClientCallback> deadCallbacks = null;
            for (int i = 0; i < n; i++) {
                final PlayStationClientCallback callback = clientCallbacks.getBroadcastItem(i);
                try {
                    callback.notifyPlayStationClient(cmd, params);
                    Logger.info(TAG, StringUtils.nullToEmpty(eventName) + " notifyPlayStationClient, cmd=" + cmd + ", i=" + i + ", n=" + n);
                } catch (RemoteException e) {
                    Logger.e(StringUtils.nullToEmpty(eventName) + " notifyPlayStationClient deadCallback i=" + i);
                    if (deadCallbacks == null) {
                        deadCallbacks = new ArrayList<>();
                    }
                    deadCallbacks.add(callback);
                } catch (Exception e) {
                    Logger.logException(TAG, e);
                }
            }
            clientCallbacks.finishBroadcast();
            if (deadCallbacks != null) {
                for (PlayStationClientCallback dead : deadCallbacks) {
                    clientCallbacks.unregister(dead);
                }
                hasBroadcast = true;
            }
        }
        if (hasBroadcast) {
            Logger.info(TAG, StringUtils.nullToEmpty(eventName) + " notifyPlayStationClient, by broadcast, cmd=" +
                    cmd);
            IpcBroadcastNotifier.notifyPlayStationClient(cmd, params);
        }
    }

    /********
     * eventbus
     *******/

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(GamePushDataEvent event) {
        // POSTING runs on the thread that posts the event, so each client callback is called
        // synchronously there. A null event is ignored.
        if (event != null) {
            Logger.info(TAG, "GamePushDataEvent roomId=" + event.getRoomId() + ", gameId=" + event.getGameId());
            receivedGamePacket(event.getCmd(), event.getGameId(),event.getRoomId(), event.getData());
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SendAvailableStateChangeEvent event) {
        Logger.info(TAG, "SendAvailableStateChangeEvent");
        // Sends no payload. The client can read the new state through isSendAvailableState.
        notifyPlayStationClient("PS.IPC.SendAvailableStateChange", null,
                "SendAvailableStateChangeEvent");
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(GamePushCancelLoadEvent event) {
        Logger.info(TAG, "GamePushCancelLoadEvent roomId=" + event.getRoomId());
        // Each dissolve or cancel-load event is counted in statistics before the serialized event
        // goes to the client.
        Statistics.trackEventDefault("game_cancel_load_cocos");
        notifyPlayStationClient("PS.IPC.GameCancelLoad", GsonHelper.toJson(event),
                "GamePushCancelLoadEvent");
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(GameRoomDissolvedEvent event) {
        Logger.info(TAG, "GameRoomDissolvedEvent roomId=" + event.getRoomId());
        Statistics.trackEventDefault("game_room_dissolved");
        notifyPlayStationClient("PS.IPC.GameRoomDissolved", GsonHelper.toJson(event),
                "GameRoomDissolvedEvent");
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(GameListChangeEvent event) {
        Logger.info(TAG, "GameListChangeEvent");
        notifyPlayStationClient("PS.IPC.GameListChange", GsonHelper.toJson(event), "GameListChangeEvent");
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameUserInfoResponseEvent event) {
        Logger.info(TAG, "PSGameUserInfoResponseEvent");
        notifyPlayStationClient("PS.IPC.GameUserInfo", GsonHelper.toJson(event),
                "PSGameUserInfoResponseEvent");
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(OnlookerStatusEvent event) {
        // An OnlookerStatusEvent goes out under PS.IPC.LinkMicStatus. The event class, not the log
        // label, decides the command.
        Logger.info(TAG, "PSGameMicOpenStatusChangeEvent");
        notifyPlayStationClient("PS.IPC.LinkMicStatus", GsonHelper.toJson(event),
                "PSGameMicOpenStatusChangeEvent");
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameShowUserProfileResEvent event) {
        Logger.info(TAG, "PSGameShowUserProfileResEvent");
        notifyPlayStationClient("PS.IPC.ShowUserProfile", GsonHelper.toJson(event),
                "PSGameShowUserProfileResEvent");
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(CommandResultEvent event) {
        // CommandResultEvent is sent to the client as PS.IPC.NativeNetworkError.
        Logger.info(TAG, "NativeNetworkErrorEvent");
        notifyPlayStationClient("PS.IPC.NativeNetworkError", GsonHelper.toJson(event),
                "NativeNetworkErrorEvent");
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(TwoStringEvent event) {
        Logger.info(TAG, "OnGetLocalStorageEvent");
        notifyPlayStationClient("PS.IPC.GetLocalStorage", GsonHelper.toJson(event),
                "OnGetLocalStorageEvent");
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(GetShareInfoEvent event) {
        Logger.info(TAG, "GetShareInfoEvent");
        notifyPlayStationClient("PS.IPC.ShareAction", GsonHelper.toJson(event),
                "GetShareInfoEvent");
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ServiceTokenResponseEvent event) {
        // The debug string is built only when debug logging is on. The notify call still runs
        // either way.
        if (Logger.isDebugEnabled()) {
            Logger.debug(TAG, "OnGetTokenEvent");
        }
        notifyPlayStationClient("PS.IPC.GetToken", GsonHelper.toJson(event), "OnGetTokenEvent");
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameOnGetGeoLocationEvent event) {
        if (Logger.isDebugEnabled()) {
            Logger.debug(TAG, "PSGameOnGetGeoLocationEvent");
        }
        notifyPlayStationClient("PS.IPC.GetGeoLocation", GsonHelper.toJson(event),
                "PSGameOnGetGeoLocationEvent");
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(IdsRequestEvent event) {
        if (Logger.isDebugEnabled()) {
            Logger.debug(TAG, "PSGameOnGetFriendListEvent");
        }
        notifyPlayStationClient("PS.IPC.GetFriendList", GsonHelper.toJson(event),
                "PSGameOnGetFriendListEvent");
    }

    /**
     * ASYNC runs this handler on an EventBus background thread, not on the poster's thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(VerifyParam event) {
        if (Logger.isDebugEnabled()) {
            Logger.debug(TAG, "AdsFinishEvent");
        }
        if (event != null) {
            // The status is inverted from enabled. For example, enabled=false gives
            // StatusEvent(1), and enabled=true gives StatusEvent(0).
            StatusEvent adsEndEvent = new StatusEvent(!event.enabled ? 1 : 0);
            notifyPlayStationClient("PS.IPC.PlayAdEnd", GsonHelper.toJson
                    (adsEndEvent), "PSGameAdsPlayEndEvent");
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(OnlookerUpdateEvent event) {
        if (Logger.isDebugEnabled()) {
            Logger.debug(TAG, "PSGameOnGetOnlookersListEvent");
        }
        notifyPlayStationClient("PS.IPC.GetOnlookersList", GsonHelper.toJson(event),
                "PSGameOnGetOnlookersListEvent");
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ChatRoomTaggedEvent event) {
        // Returns early for a null event or null data. Messages whose type passes isType13 are
        // skipped as well.
        if (event == null || event.getData() == null) {
            return;
        }
        if (Logger.isDebugEnabled()) {
            Logger.debug(TAG, "ChatRoomMessageChangeEvent");
        }
        ChatRoomMemberItem member = event.getData();
        if (member != null) {
            if (ChatMessageTypeEnum.isType13(member.getMsgType())) {
                return;
            }
            ChatRoomMsgData chatMessageEvent = new ChatRoomMsgData();
            chatMessageEvent.setSeq(member.getSeq());
            chatMessageEvent.setClientSeq(member.getClientSeq());
            chatMessageEvent.setTimestamp(member.getTimestamp());
            chatMessageEvent.setMsgType(member.getMsgType());
            // Gender and VIP level come from the profile. Avatar and nickname are looked up by
            // user id through RelationUtils. Without a profile, all four fields are left unset.
            if (member.getProfile() != null) {
                chatMessageEvent.setGender(member.getProfile().getGender());
                String avatarUrl = AvatarUtils.getAvatarUrl(RelationUtils.getAvatar(member.getProfile().getUserId()), 5);
                chatMessageEvent.setAvatar(avatarUrl);
                String nickName = RelationUtils.getNickname(member.getProfile().getUserId());
                chatMessageEvent.setNickname(nickName);
                chatMessageEvent.setVipLevel(member.getProfile().getVipLevel());
            }
            String text = null;
            // isType18 messages keep their text inside a ChatRoomMessage content object, while
            // other types carry it directly on the member.
            if (ChatMessageTypeEnum.isType18(member.getMsgType())) {
                ChatRoomMessage msg = (ChatRoomMessage) member.getContent();
                if (msg != null) {
                    text = msg.getText();
                }
            } else {
                text = member.getText();
            }

            // Messages with null or empty text are never forwarded to the client.
            if (!TextUtils.isEmpty(text)) {
                chatMessageEvent.setText(text);
                notifyPlayStationClient("PS.IPC.GetChatRoomMsg",
                        GsonHelper.toJson(chatMessageEvent), "ChatRoomMessageChangeEvent");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(BooleanMarkEvent event) {
        if (Logger.isDebugEnabled()) {
            Logger.debug(TAG, "PSGameGetEarpieceStatusEvent");
        }
        notifyPlayStationClient("PS.IPC.GetEarpieceStatus", GsonHelper.toJson(event),
                "PSGameGetEarpieceStatusEvent");
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(EmptyResultEvent event) {
        if (Logger.isDebugEnabled()) {
            Logger.debug(TAG, "PSGameOnSearchUserEvent");
        }
        notifyPlayStationClient("PS.IPC.SearchUser", GsonHelper.toJson(event),
                "PSGameOnSearchUserEvent");
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(CommandErrorEvent event) {
        if (Logger.isDebugEnabled()) {
            Logger.debug(TAG, "PSGameOnFollowEvent");
        }
        notifyPlayStationClient("PS.IPC.Follow", GsonHelper.toJson(event),
                "PSGameOnFollowEvent");
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(CommandFailureEvent event) {
        if (Logger.isDebugEnabled()) {
            Logger.debug(TAG, "PSGameOnCancelFollowEvent");
        }
        notifyPlayStationClient("PS.IPC.CancelFollow", GsonHelper.toJson(event),
                "PSGameOnCancelFollowEvent");
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(UserRelation event) {
        if (Logger.isDebugEnabled()) {
            Logger.debug(TAG, "RelationChangeEvent");
        }
        if (event != null) {
            // The numeric uid is sent as a string, so uid 123 becomes "123". The relation value is
            // passed unchanged.
            PSGameFollowChangeEvent followChangeEvent = new PSGameFollowChangeEvent(String.valueOf(event.getUid()),
                    event.getRelation());
            notifyPlayStationClient("PS.IPC.FollowChange",
                    GsonHelper.toJson(followChangeEvent), "PSGameFollowChangeEvent");
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(UserListResponseEvent event) {
        if (Logger.isDebugEnabled()) {
            Logger.debug(TAG, "PSGameOnGetUserListEvent");
        }
        // Only non-null responses reach the client as PS.IPC.GetUserList.
        if (event != null) {
            notifyPlayStationClient("PS.IPC.GetUserList", GsonHelper.toJson(event),
                    "PSGameOnGetUserListEvent");
        }
    }
}
