/*
 * Connects a game client in another process to the host app. The client calls in through binder
 * methods or broadcast intents, and results flow back as callbacks. String commands carry a
 * command name plus JSON (a number or Base64 text for two of them); they are parsed on a pool
 * thread and handed to the matching manager. Byte packets go straight to the network senders.
 * Outbound, EventBus events become a command name plus JSON pushed to every registered client
 * callback, with a broadcast intent as fallback. The callback list, guarded by its own monitor,
 * and the volatile foreground flag are the state shared across threads.
 */
package com.kwai.sogame.subbus.playstation.ipc;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.Base64Utils;
import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.advertisement.AdsShowActivity;
import com.kwai.sogame.combus.advertisement.event.AdsSceneParams;
import com.kwai.sogame.combus.advertisement.event.AdTypeParams;
import com.kwai.sogame.combus.config.client.ImageUrlResolver;
import com.kwai.sogame.combus.event.EmptyEvent;
import com.kwai.sogame.combus.event.sticky.KickOffUiShowEvent;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.kwailink.event.KwaiLinkStateChangeEvent;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.UserRelation;
import com.kwai.sogame.combus.statistics.ActionLogEvent;
import com.kwai.sogame.combus.statistics.StatisticsDataTypeEnum;
import com.kwai.sogame.combus.webview.SogameWebViewActivity;
import com.kwai.sogame.nano.Face;
import com.kwai.sogame.subbus.chat.enums.ChatMessageTypeEnum;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomMessage;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomMessageData;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomKeyValueEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomUidListEvent;
import com.kwai.sogame.subbus.game.GameDownloadManager;
import com.kwai.sogame.subbus.game.cache2.GameListManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameRoomDissolvedEvent;
import com.kwai.sogame.subbus.game.event.GamePushCancelLoadEvent;
import com.kwai.sogame.subbus.game.event.GameChangeListDelta;
import com.kwai.sogame.subbus.game.event.GameEngineConfig;
import com.kwai.sogame.subbus.game.event.GamePushDataEvent;
import com.kwai.sogame.subbus.game.event.GameSignalEvent;
import com.kwai.sogame.subbus.linkmic.data.LinkMicModel;
import com.kwai.sogame.subbus.linkmic.event.MicEnabledState;
import com.kwai.sogame.subbus.linkmic.linkmic.GameLinkMicManager;
import com.kwai.sogame.subbus.payment.event.ThirdPayCashFinishEvent;
import com.kwai.sogame.subbus.payment.vip.biz.VipCenterUrls;
import com.kwai.sogame.subbus.playstation.GameModuleBridge;
import com.kwai.sogame.subbus.playstation.NetworkEventNames;
import com.kwai.sogame.subbus.playstation.PlayStationManager;
import com.kwai.sogame.subbus.playstation.data.ChatMessage;
import com.kwai.sogame.subbus.playstation.data.ChatRoomParams;
import com.kwai.sogame.subbus.playstation.data.CountParams;
import com.kwai.sogame.subbus.playstation.data.GameConfigParams;
import com.kwai.sogame.subbus.playstation.data.GameError;
import com.kwai.sogame.subbus.playstation.data.QuitGameForceParams;
import com.kwai.sogame.subbus.playstation.data.GameTimeParams;
import com.kwai.sogame.subbus.playstation.data.SearchUserParams;
import com.kwai.sogame.subbus.playstation.data.NoticeInfo;
import com.kwai.sogame.subbus.playstation.data.StorageParams;
import com.kwai.sogame.subbus.playstation.data.OnlookerListParams;
import com.kwai.sogame.subbus.playstation.data.GetLocalImgPathParams;
import com.kwai.sogame.subbus.playstation.data.RelationParams;
import com.kwai.sogame.subbus.playstation.data.RoomIdParams;
import com.kwai.sogame.subbus.playstation.data.SceneInfo;
import com.kwai.sogame.subbus.playstation.data.SceneParams;
import com.kwai.sogame.subbus.playstation.data.SequenceRelationParams;
import com.kwai.sogame.subbus.playstation.data.SessionParams;
import com.kwai.sogame.subbus.playstation.data.ShareParams;
import com.kwai.sogame.subbus.playstation.data.SwitchCacheParams;
import com.kwai.sogame.subbus.playstation.data.SwitchParams;
import com.kwai.sogame.subbus.playstation.data.TimeConfigParams;
import com.kwai.sogame.subbus.playstation.data.UserIdParams;
import com.kwai.sogame.subbus.playstation.data.UserIdParams2;
import com.kwai.sogame.subbus.playstation.data.UserInfoRequestParams;
import com.kwai.sogame.subbus.playstation.effect.LinkMicStateManager;
import com.kwai.sogame.subbus.playstation.effect.UserInfoManager;
import com.kwai.sogame.subbus.playstation.event.AchieveGloryEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameForegroundChangeEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnGetGeoLocationEvent;
import com.kwai.sogame.subbus.playstation.event.GetShareInfoEvent;
import com.kwai.sogame.subbus.playstation.event.OnGetTokenEvent;
import com.kwai.sogame.subbus.playstation.event.NativeNetworkErrorEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameDataResultEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameGetEarpieceStatusEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameIdsEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameLeaveEvent;
import com.kwai.sogame.subbus.playstation.event.OnGetLocalStorageEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameMicStateEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnlookerChangeEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOrderResultEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameRoomEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameRoomUpdateEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameSceneStateEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameShowUserProfileResEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameStatusEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameTokenEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameUidsEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameUidsRequestEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameUserInfoResponseEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameVoiceResultEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameVolumeEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameWillLeaveEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameFollowChangeEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameAdsPlayEndEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The one delegate behind the play station binder. It is also the death recipient that
 * registerCallback links to client binders, so binderDied fires when a linked client process goes
 * away.
 */
public class PlayStationServerEventHandler extends PlayStationServerBinder.PlayStationServerDelegate implements
        IBinder.DeathRecipient {

    /**
     * All state lives on this one eagerly built object. A second instance would have its own
     * callback list and foreground flag, and events routed to it would never reach clients
     * registered here.
     */
    final static PlayStationServerEventHandler instance = new PlayStationServerEventHandler();

    /**
     * Client callbacks that outbound data is pushed to. Every beginBroadcast/finishBroadcast pair
     * and every register or unregister runs under synchronized on this list. RemoteCallbackList
     * throws IllegalStateException if a broadcast begins before the previous one finishes, and
     * binder threads, pool threads and EventBus posters can all reach the push methods at once.
     */
    private final RemoteCallbackList<IPlayStationClientCallback> clientCallbacks = new RemoteCallbackList<>();

    /**
     * Starts false, so isServerReady reports not ready until the client sends
     * PS.IPC.GameForegroundChange with isForeground true.
     */
    private volatile boolean foreground = false;

    /**
     * Routes a packet intent by its command name, not by the intent action. Network commands go to
     * putBytes and native network commands go to putBlob, both with the EXTRA_PARAMS byte array. A
     * command that matches neither check is dropped without a log.
     */
    private void dispatchIpcIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        // putBytes and putBlob are called locally here, so their declared RemoteException is
        // caught and ignored rather than passed on.
        try {
            String cmd = intent.getStringExtra("EXTRA_CMD");
            if (NetworkEventNames.isNetworkEvent(cmd)) {
                putBytes(cmd, intent.getByteArrayExtra("EXTRA_PARAMS"));
            } else if (NetworkEventNames.isNativeNetworkEvent(cmd)) {
                putBlob(cmd, intent.getByteArrayExtra("EXTRA_PARAMS"));
            }
        } catch (RemoteException e) {
        }
    }

    /**
     * Picks the StatisticsReporter call by the event's type. Type two reports the id with its map
     * and duration, type zero reports only the id, and type one reports the id with its map. Any
     * other type, or a null event, reports nothing.
     */
    private void reportStatistics(ActionLogEvent event) {
        if (event == null) {
            return;
        }
        if (StatisticsDataTypeEnum.isTypeTwo(event.getType())) {
            StatisticsReporter.reportEventWithDuration(event.getEventId(), event.getMapValue(), event.getDuration());
        } else if (StatisticsDataTypeEnum.isTypeZero(event.getType())) {
            StatisticsReporter.reportEvent(event.getEventId());
        } else if (StatisticsDataTypeEnum.isTypeOne(event.getType())) {
            StatisticsReporter.reportEventWithParams(event.getEventId(), event.getMapValue());
        }
    }

    /**
     * Entry point for broadcast intents. Both packet actions go through dispatchIpcIntent, which
     * picks the route from the command, so a network command sent under the native action still
     * ends up in putBytes. The notify action carries its params as a String extra and is handled
     * by putString like a binder call.
     */
    @Override
    public void onReceiveBroadcast(Context context, Intent intent) {
        Logger.debug("PSSerBinderDelegate", "onReceive action=" + intent.getAction());
        try {
            // Actions are compared as full strings; an intent with any other action is ignored.
            if ("com.kwai.sogame.subbus.playstation.ipc.ACTION_SEND_GAME_PACKET".equals(intent.getAction())) {
                dispatchIpcIntent(intent);
            } else if ("com.kwai.sogame.subbus.playstation.ipc.ACTION_SEND_NATIVE_NETWORK_PACKET"
                    .equals(intent.getAction())) {
                dispatchIpcIntent(intent);
            } else if ("com.kwai.sogame.subbus.playstation.ipc.ACTION_NOTIFY_PLAYSTATION_SERVER"
                    .equals(intent.getAction())) {
                putString(intent.getStringExtra("EXTRA_CMD"),
                        intent.getStringExtra("EXTRA_PARAMS"));
            }
        } catch (RemoteException e) {
        }
    }


    /**
     * Adds a client callback and links this object as its death recipient so binderDied runs when
     * that client's process dies. Outbound pushes reach a client only after this call. Before it,
     * the push methods see no callbacks and fall back to broadcasts.
     */
    @Override
    public void registerCallback(IPlayStationClientCallback cb) throws RemoteException {
        Logger.debug("PSSerBinderDelegate", "setPlayStationClientCallback. callback=" + cb + ", this=" + this);
        synchronized (clientCallbacks) {
            clientCallbacks.register(cb);
        }
        try {
            // Drops any earlier death link for the same binder first, so registering one client
            // twice does not leave two links and two binderDied calls. unlinkToDeath throws when
            // no link exists, which is why every Exception is swallowed here.
            cb.asBinder().unlinkToDeath(this, 0);
        } catch (Exception e) {
        }
        try {
            // linkToDeath throws RemoteException when the client process is already gone. Here
            // only an error is logged, and the register call above is not undone.
            cb.asBinder().linkToDeath(this, 0);
        } catch (RemoteException e) {
            Logger.error("setPlayStationClientCallback but process died.");
        }
    }

    /**
     * Handles a command name plus text params from the client. Each case parses params into its
     * own type with GsonUtils and calls one manager or screen. Several onEvent handlers below push
     * results under the same command names used here, such as PS.IPC.GetLocalStorage,
     * PS.IPC.ShareAction and PS.IPC.GetToken. Unknown commands fall to default and are ignored.
     */
    @Override
    public void putString(final String cmd, final String params) throws RemoteException {
        // An empty or null command returns at once, before any work is queued.
        if (TextUtils.isEmpty(cmd)) {
            return;
        }
        // The switch runs on the urgent pool, so the binder call returns before any parsing or
        // manager work is done; nothing here waits for or reports the outcome.
        ThreadPools.executeUrgent(() -> {
            Logger.debug("PSSerBinderDelegate",
                    "notifyPlayStationServer, cmd=" + cmd + ", params=" + params);
            switch (cmd) {
                // Posts the leave notice, then marks the app as no longer in a game. Only when the
                // params parsed into an event is the game's info checked by its id.
                case "PS.IPC.GameWillLeave": {
                    PSGameWillLeaveEvent event = GsonUtils.fromJson(params,
                            PSGameWillLeaveEvent.class);
                    EventBusUtils.post(event);
                    PlayStationManager.getInstance().setInGaming(false);
                    if (event != null) {
                        GameModuleBridge.checkAndUpdateGameInfo(event.gameId);
                    }
                    break;
                }
                // Steps run in this order: link mic for the game is left, then the room's result
                // is computed. Last, if the event names a leave-request command, an empty
                // Face.LeaveReq is serialised with MessageNano and sent as a game packet under
                // that command name.
                case "PS.IPC.GameLeave": {
                    PSGameLeaveEvent event = GsonUtils.fromJson(params, PSGameLeaveEvent.class);
                    LinkMicStateManager.getInstance().leaveLinkMic(event.gameId);
                    PlayStationManager.getInstance().computeGameResult(event.roomId, event.gameResult);
                    if (!TextUtils.isEmpty(event.sendLeaveRequestCmd)) {
                        PlayStationManager.getInstance().sendGamePacketAsync(event.sendLeaveRequestCmd, MessageNano.toByteArray(new Face.LeaveReq()));
                    }
                    break;
                }
                case "PS.IPC.ConnectLinkMic": {
                    // The muted flag is inverted on the way in, so a model with muted false starts
                    // link mic with that last argument true; the game voice and auto switch flags
                    // pass through unchanged.
                    LinkMicModel model = GsonUtils.fromJson(params, LinkMicModel.class);
                    LinkMicStateManager.getInstance().startLinkMic(model, model.isGameVoice(),
                            model.isAutoSwitch(), !model.isMuted());
                    break;
                }
                case "PS.IPC.SwitchConnectLinkMic": {
                    LinkMicStateManager.getInstance()
                            .startLinkMicForRoom(GsonUtils.fromJson(params,
                                    LinkMicModel.class));
                    break;
                }
                case "PS.IPC.GameUserInfo": {
                    UserInfoManager.getInstance().requestUserInfo(GsonUtils.fromJson(params, UserInfoRequestParams.class));
                    break;
                }
                case "PS.IPC.SwitchLinkMic": {
                    LinkMicStateManager.getInstance()
                            .handleMicToggle(GsonUtils.fromJson(params, RoomIdParams.class));
                    break;
                }
                case "PS.IPC.GameForegroundChange": {
                    PSGameForegroundChangeEvent event = GsonUtils.fromJson(params,
                            PSGameForegroundChangeEvent.class);
                    EventBusUtils.post(event);
                    if (event != null) {
                        // This is written on a pool thread and read by isServerReady on binder threads,
                        // which is why the field is volatile. Page start and end reporting follows
                        // the same flag.
                        foreground = event.isForeground;
                        if (event.isForeground) {
                            StatisticsReporter.onPageStart(event.className);
                        } else {
                            StatisticsReporter.onPageEnd(event.className);
                        }
                    }
                    break;
                }
                case "PS.IPC.AddictionRefreshUserStatus": {
                    PlayStationManager.getInstance().handleAddictionStatus(GsonUtils.fromJson(params, PSGameStatusEvent.class));
                    break;
                }
                case "PS.IPC.Statistics": {
                    reportStatistics(GsonUtils.fromJson(params, ActionLogEvent.class));
                    break;
                }
                case "PS.IPC.ShowUserProfile": {
                    UserInfoManager.getInstance().requestUserProfile(GsonUtils.fromJson(params, UserIdParams.class));
                    break;
                }
                case "PS.IPC.SetDownLinkMic": {
                    LinkMicStateManager.getInstance().unregisterLinkMic(GsonUtils.fromJson(params, ChatRoomParams.class));
                    break;
                }
                case "PS.IPC.GameConfig": {
                    PlayStationManager.getInstance().pushGameData(GsonUtils.fromJson(params, GameConfigParams.class));
                    break;
                }
                case "PS.IPC.SetMicStatus": {
                    LinkMicStateManager.getInstance().handleGameMatchEvent(GsonUtils.fromJson(params, SwitchParams.class));
                    break;
                }
                case "PS.IPC.GetMicStatus": {
                    LinkMicStateManager.getInstance().handleUserMicEvent(GsonUtils.fromJson(params, UserIdParams2.class));
                    break;
                }
                case "PS.IPC.SetLocalStorage": {
                    PlayStationManager.getInstance().sendAppBizMessage(GsonUtils.fromJson(params, StorageParams.class));
                    break;
                }
                case "PS.IPC.GetLocalStorage": {
                    PlayStationManager.getInstance().queryAppBizMessage(GsonUtils.fromJson(params, StorageParams.class));
                    break;
                }
                case "PS.IPC.ShareAction": {
                    PlayStationManager.getInstance().handleShareInfo(GsonUtils.fromJson(params, ShareParams.class));
                    break;
                }
                case "PS.IPC.GetToken": {
                    PlayStationManager.getInstance().fetchAccountInfo(GsonUtils.fromJson(params, SessionParams.class));
                    break;
                }
                case "PS.IPC.StartVibrate": {
                    PlayStationManager.getInstance().vibrate(GsonUtils.fromJson(params, TimeConfigParams.class));
                    break;
                }
                case "PS.IPC.GetFriendList": {
                    PlayStationManager.getInstance().sendFriendIds();
                    break;
                }
                case "PS.IPC.GetGeoLocation": {
                    PlayStationManager.getInstance().sendSelfProfile();
                    break;
                }
                // The ad screen is started only when params parse into a SceneParams object, using
                // its game id and type; otherwise nothing happens.
                case "PS.IPC.StartPlayAd": {
                    SceneParams sceneParams = GsonUtils.fromJson(params, SceneParams.class);
                    if (sceneParams != null) {
                        AdsShowActivity.start(AppContext.getContext(), sceneParams.gameId, sceneParams.type);
                    }
                    break;
                }
                // The onlooker id list from the client is reposted inside the app as a
                // ChatRoomUidListEvent; missing params post nothing.
                case "PS.IPC.GetOnlookersList": {
                    OnlookerListParams onlookerListParams = GsonUtils.fromJson(params, OnlookerListParams.class);
                    if (onlookerListParams != null) {
                        EventBusUtils.post(new ChatRoomUidListEvent(onlookerListParams.onlookerList));
                    }
                    break;
                }
                case "PS.IPC.SetEarpieceStatus": {
                    LinkMicStateManager.getInstance().handleMuteEvent(GsonUtils.fromJson(params,
                            SwitchCacheParams.class));
                    break;
                }
                case "PS.IPC.GetEarpieceStatus": {
                    LinkMicStateManager.getInstance().syncMuteState();
                    break;
                }
                case "PS.IPC.GameQuitForce": {
                    PlayStationManager.getInstance().recordGameEscape(GsonUtils.fromJson(params, QuitGameForceParams.class));
                    break;
                }
                case "PS.IPC.SendChatRoomMsg": {
                    PlayStationManager.getInstance().updateChatRoomInfo(GsonUtils.fromJson(params, ChatMessage.class));
                    break;
                }
                case "PS.IPC.SearchUser": {
                    PlayStationManager.getInstance().searchUser(GsonUtils.fromJson(params, SearchUserParams.class));
                    break;
                }
                case "PS.IPC.Follow": {
                    PlayStationManager.getInstance().followUser(GsonUtils.fromJson(params, RelationParams.class));
                    break;
                }
                case "PS.IPC.CancelFollow": {
                    PlayStationManager.getInstance().unfollowUser(GsonUtils.fromJson(params, RelationParams.class));
                    break;
                }
                case "PS.IPC.GetUserList": {
                    PlayStationManager.getInstance().fetchRelationList(GsonUtils.fromJson(params, SequenceRelationParams.class));
                    break;
                }
                // Params are ignored. The VIP page opens in a web view titled from
                // R.string.vip_title, with the URL that VipCenterUrls returns for 14.
                case "PS.IPC.ShowVIPPay": {
                    SogameWebViewActivity.start(AppContext.getContext(), AppContext.getContext().getString(R.string.vip_title), VipCenterUrls.getVipCenterUrl(14));
                    break;
                }
                // Answered at once on this pool thread: the unread count is read and pushed back
                // under the same command name.
                case "PS.IPC.GetUnreadMsgCount": {
                    sendUnreadMsgCount();
                    break;
                }
                case "PS.IPC.Push": {
                    PlayStationManager.getInstance().addTimer(GsonUtils.fromJson(params, NoticeInfo.class));
                    break;
                }
                case "PS.IPC.ClearPush": {
                    PlayStationManager.getInstance().removeTimer(GsonUtils.fromJson(params, NoticeInfo.class));
                    break;
                }
                case "PS.IPC.SetDynamicTips": {
                    PlayStationManager.getInstance().handleResourceLoad(GsonUtils.fromJson(params, GameTimeParams.class));
                    break;
                }
                // Params here are a plain number string, not JSON. Text that does not parse gives
                // the fallback value -1 passed to NumberUtils.parseInt.
                case "PS.IPC.RecordCocosPid": {
                    PlayStationManager.getInstance().setSourceType(NumberUtils.parseInt(params, -1));
                    break;
                }
                case "PS.IPC.IsAdAvailable": {
                    PlayStationManager.getInstance().handleAdRequest(GsonUtils.fromJson(params, SceneInfo.class));
                    break;
                }
                case "PS.IPC.GetLocalImgPath": {
                    PlayStationManager.getInstance().loadAvatar(GsonUtils.fromJson(params, GetLocalImgPathParams.class));
                    break;
                }
                case "PS.IPC.GamePay": {
                    PlayStationManager.getInstance().handlePaymentResult(GsonUtils.fromJson(params, PSGameDataResultEvent.class));
                    break;
                }
                case "PS.IPC.StartCocosActivity": {
                    PlayStationManager.getInstance().startCocosActivity();
                    break;
                }
                //联运游戏开始
                case "PS.IPC.ThirdGameStart": {
                    // Params are Base64 text, not JSON, and are decoded before the report.
                    GameModuleBridge.reportJointGameStart(Base64Utils.decode(params));
                    break;
                }
                case "PS.IPC.GetUsersVolume": {
                    // onAvEvent pushes PSGameVolumeEvent data back under this same command name.
                    LinkMicStateManager.getInstance().replyMicStatuses(GsonUtils.fromJson(params, PSGameUidsEvent.class));
                    break;
                }
                default:
                    break;

            }
        });
    }


    /**
     * Runs on the calling thread. The command is checked and logged, then the raw bytes are handed
     * unchanged to the async game packet sender. No command-set filtering happens here; only the
     * intent path through dispatchIpcIntent filters.
     */
    @Override
    public void putBytes(String cmd, byte[] params) throws RemoteException {
        if (TextUtils.isEmpty(cmd)) {
            return;
        }
        Logger.debug("PSSerBinderDelegate", "sendGamePacket, cmd=" + cmd);
        PlayStationManager.getInstance().sendGamePacketAsync(cmd, params);
    }

    /**
     * Same as putBytes but sends through the native network path; the bytes are not inspected.
     */
    @Override
    public void putBlob(String cmd, byte[] params) throws RemoteException {
        if (TextUtils.isEmpty(cmd)) {
            return;
        }
        Logger.debug("PSSerBinderDelegate", "sendNativeNetworkPacket, cmd=" + cmd);
        PlayStationManager.getInstance().sendNativeNetworkAsync(cmd, params);

    }

    /**
     * This and the four methods after it each return or trigger one GameLinkMicManager call
     * directly. This one passes the command and float through to isCompatible.
     */
    @Override
    public boolean putFloat(String cmd, float params) throws RemoteException {
        return GameLinkMicManager.getInstance().isCompatible(cmd, params);
    }

    /**
     * Returns getSdkStatus, while getSize below returns the getSdkStatusChecked variant.
     */
    @Override
    public int getCount() throws RemoteException {
        return GameLinkMicManager.getInstance().getSdkStatus();
    }

    @Override
    public int getSize() throws RemoteException {
        return GameLinkMicManager.getInstance().getSdkStatusChecked();
    }

    /**
     * Restarts the link mic SDK; nothing is returned to the client.
     */
    @Override
    public void clear() throws RemoteException {
        GameLinkMicManager.getInstance().restartSdk();
    }

    @Override
    public float getFloat() throws RemoteException {
        return GameLinkMicManager.getInstance().getVolume();
    }

    /**
     * Reports only whether the long-link client is connected; the foreground state is reported
     * separately by isServerReady.
     */
    @Override
    public boolean isReady() throws RemoteException {
        return (KwaiLinkClientManager.getInstance().isConnected());
    }

    /**
     * Not read-only: when the cached game still needs a download, the download is started with
     * both flags false and true is returned. When no download is needed, it returns false and
     * starts nothing.
     */
    @Override
    public boolean hasKey(String gameId) throws RemoteException {
        GameInfo game = GameListManager.getInstance().getCachedGameInfo(gameId);
        boolean needsDownload = GameDownloadManager.getInstance().needsDownload(game);
        if (needsDownload) {
            GameDownloadManager.getInstance().startDownload(AppContext.getContext(), game, false, false);
        }
        return needsDownload;
    }

    /**
     * Clears cached data for a game by error code. A type-one code clears only the level, and a
     * type-two code clears only the version. A type-three code passes both checks and clears the
     * version and then the level. A code of none of these types changes nothing.
     */
    @Override
    public void putInt(String gameId, int errorCode) throws RemoteException {
        if (GameError.isType2(errorCode) || GameError.isType3(errorCode)) {
            GameListManager.getInstance().clearGameVersion(gameId);
        }
        if (GameError.isType1(errorCode) || GameError.isType3(errorCode)) {
            GameListManager.getInstance().clearGameLevel(gameId);
        }
    }

    /**
     * Unlike isReady, this says nothing about the network. It returns the last foreground state
     * the client reported, or false before any report.
     */
    @Override
    public boolean isServerReady() {
        return foreground;
    }

    /**
     * Pushes an incoming game packet to every registered client through notifyEvent, then decides
     * whether to also send it as a broadcast intent. The broadcast goes out when no callback is
     * registered or when at least one callback threw RemoteException; other exceptions are only
     * logged. For example, with two callbacks where one is dead, the live one gets the packet, the
     * dead one is unregistered, and the broadcast is sent too.
     */
    @Override
    public void receivedGamePacket(final String cmd, String gameId, String roomId,
            byte[] params) {
        boolean send = false;
        // 1. 先将数据发送到客户端进程
        synchronized (clientCallbacks) {
            // beginBroadcast returns how many callbacks this pass will visit. Zero means nobody is
            // registered, so the broadcast becomes the only delivery path.
            final int N = clientCallbacks.beginBroadcast();
            send = (N == 0);
            List<IPlayStationClientCallback> deadCallback = null;
            for (int i = 0; i < N; i++) {
                IPlayStationClientCallback item = clientCallbacks.getBroadcastItem(i);
                try {
                    item.notifyEvent(cmd, gameId, roomId, params);
                    Logger.debug("PSSerBinderDelegate", "receivedGamePacket, cmd=" + cmd
                            + ", i=" + i + ", n=" + N);
                } catch (RemoteException e) {
                    Logger.error("receivedGamePacket deadCallback i=" + i);
                    if (deadCallback == null) {
                        deadCallback = new ArrayList<>();
                    }
                    deadCallback.add(item);
                } catch (Exception e) {
                    Logger.logException("PSSerBinderDelegate", e);
                }
            }
            // finishBroadcast must pair with beginBroadcast before the lock is released, or the
            // next beginBroadcast on this list fails; the unregister calls come after it.
            clientCallbacks.finishBroadcast();
            // Dead callbacks are dropped so later pushes skip them, and the broadcast is forced
            // because at least one client missed this packet.
            if (deadCallback != null) {
                for (IPlayStationClientCallback item : deadCallback) {
                    clientCallbacks.unregister(item);
                }
                send = true;
            }
        }

        // 2.再发送广播事件
        if (send) {
            Logger.debug("PSSerBinderDelegate", "receivedGamePacket, by broadcast, cmd=" + cmd);
            PlayStationIpcBroadcaster.receivedGamePacketWithIdsByBroadcast(cmd, gameId, roomId, params);
        }
    }

    /**
     * Same delivery pattern as receivedGamePacket, but it uses notifyData with a data id instead
     * of game and room ids. The broadcast fallback carries no room information.
     */
    @Override
    public void receiveNativeNetworkPacket(String cmd, String dataId, byte[] params) {
        boolean send = false;
        // 1. 先将数据发送到客户端进程
        synchronized (clientCallbacks) {
            final int N = clientCallbacks.beginBroadcast();
            send = (N == 0);
            List<IPlayStationClientCallback> deadCallback = null;
            for (int i = 0; i < N; i++) {
                IPlayStationClientCallback item = clientCallbacks.getBroadcastItem(i);
                try {
                    item.notifyData(cmd, dataId, params);
                    Logger.debug("PSSerBinderDelegate",
                            "receiveNativeNetworkPacket, cmd=" + cmd + ", i=" + i + ", n=" + N);
                } catch (RemoteException e) {
                    Logger.error("receiveNativeNetworkPacket deadCallback i=" + i);
                    if (deadCallback == null) {
                        deadCallback = new ArrayList<>();
                    }
                    deadCallback.add(item);
                } catch (Exception e) {
                    Logger.logException("PSSerBinderDelegate", e);
                }
            }
            clientCallbacks.finishBroadcast();
            if (deadCallback != null) {
                for (IPlayStationClientCallback item : deadCallback) {
                    clientCallbacks.unregister(item);
                }
                send = true;
            }
        }

        // 2.再发送广播事件
        if (send) {
            Logger.debug("PSSerBinderDelegate", "receiveNativeNetworkPacket, by broadcast, cmd=" + cmd);
            PlayStationIpcBroadcaster.receivedGamePacketByBroadcast(cmd, dataId, params);
        }
    }

    /**
     * Reads the current unread count, wraps it in CountParams JSON and pushes it. The empty tag
     * means the debug lines in notifyClients are skipped.
     */
    private void sendUnreadMsgCount() {
        notifyClients("PS.IPC.GetUnreadMsgCount", GsonUtils.toJson(new CountParams(GameModuleBridge.getUnreadMsgCount())), "");
    }

    /**
     * Shared push for state messages. Each registered callback gets notifyState with the command
     * and params, and the broadcast fallback follows the same rule as receivedGamePacket. The tag
     * only shapes log text: a non-empty tag is passed through Base64Utils.decode and prefixed to
     * the debug lines, while an empty one skips them.
     */
    private void notifyClients(final String cmd, String params, String tag) {
        boolean send = false;
        // 1. 先将数据发送到客户端进程
        synchronized (clientCallbacks) {
            final int N = clientCallbacks.beginBroadcast();
            send = (N == 0);
            List<IPlayStationClientCallback> deadCallback = null;
            for (int i = 0; i < N; i++) {
                IPlayStationClientCallback item = clientCallbacks.getBroadcastItem(i);
                try {
                    item.notifyState(cmd, params);
                    if (!TextUtils.isEmpty(tag)) {
                        Logger.debug("PSSerBinderDelegate",
                                Base64Utils.decode(tag)
                                        + " notifyPlayStationClient, cmd=" + cmd
                                        + ", i=" + i + ", n=" + N);
                    }
                } catch (RemoteException e) {
                    // Unlike the debug lines, this error line is written even when the tag is
                    // empty.
                    Logger.error(Base64Utils.decode(tag) + " notifyPlayStationClient deadCallback i=" + i);
                    if (deadCallback == null) {
                        deadCallback = new ArrayList<>();
                    }
                    deadCallback.add(item);
                } catch (Exception e) {
                    Logger.logException("PSSerBinderDelegate", e);
                }
            }
            clientCallbacks.finishBroadcast();
            if (deadCallback != null) {
                for (IPlayStationClientCallback item : deadCallback) {
                    clientCallbacks.unregister(item);
                }
                send = true;
            }
        }

        // 2.再发送广播事件
        if (send) {
            if (!TextUtils.isEmpty(tag)) {
                Logger.debug("PSSerBinderDelegate", Base64Utils.decode(tag)
                        + " notifyPlayStationClient, by broadcast, cmd=" + cmd);
            }
            // Params may be null here (the link state push) or empty (the kick-off push) and reach
            // the broadcaster as they are.
            PlayStationIpcBroadcaster.notifyPlayStationClientByBroadcast(cmd, params);
        }
    }

    /**
     * Runs on a binder thread when a linked client process dies: the in-gaming flag is cleared and
     * a GameSignalEvent is posted. The callback is not unregistered here. RemoteCallbackList drops
     * callbacks of dead processes itself, and the push methods remove any whose delivery fails.
     */
    @Override
    public void binderDied() {
        PlayStationManager.getInstance().setInGaming(false);
        Logger.error("playstation client process died.!!!!!");
        EventBusUtils.post(new GameSignalEvent());
    }

    /**
     * POSTING runs this on whatever thread posted the event, so the client binder calls, and any
     * wait for the callback lock, happen on that thread. Each server push becomes one
     * receivedGamePacket call, with the event's sub command used as the packet command.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    @Override
    public void onEvent(GamePushDataEvent event) {
        if (event == null) {
            return;
        }
        Logger.debug("PSSerBinderDelegate", "GamePushDataEvent roomId=" + event.getRoomId() + ", gameId=" + event.getGameId());
        receivedGamePacket(event.getSubCommand(), event.getGameId(), event.getRoomId(), event.getPayload());
    }

    /**
     * Sends null params, so none of the event's fields reach the client; isReady is the call that
     * reports the connection state.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    @Override
    public void onEvent(KwaiLinkStateChangeEvent event) {
        Logger.debug("PSSerBinderDelegate", "KwaiLinkStateChangeEvent");
        notifyClients("PS.IPC.SendAvailableStateChange", null, "KwaiLinkStateChangeEvent");
    }

    /**
     * The statistics event is reported before the push, so it is counted even when no client is
     * reachable.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    @Override
    public void onEvent(GamePushCancelLoadEvent event) {
        Logger.debug("PSSerBinderDelegate", "GamePushCancelLoadEvent roomId=" + event.getRoomId());
        StatisticsReporter.reportEvent("game_cancel_load_cocos");
        notifyClients("PS.IPC.GameCancelLoad", GsonUtils.toJson(event), "GamePushCancelLoadEvent");
    }

    /**
     * Same pattern as the cancel-load handler: statistics first, then the whole event serialised
     * as JSON.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    @Override
    public void onEvent(GameRoomDissolvedEvent event) {
        Logger.debug("PSSerBinderDelegate", "GameRoomDissolvedEvent roomId=" + event.getRoomId());
        StatisticsReporter.reportEvent("game_room_dissolved");
        notifyClients("PS.IPC.GameRoomDissolved", GsonUtils.toJson(event), "GameRoomDissolvedEvent");
    }

    /**
     * The whole config is serialised and pushed; the list delta handler below does the same for
     * game list changes.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    @Override
    public void onEvent(GameEngineConfig event) {
        Logger.debug("PSSerBinderDelegate", "GameEngineChangeEvent");
        notifyClients("PS.IPC.GameEngineChange", GsonUtils.toJson(event), "GameEngineChangeEvent");
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    @Override
    public void onEvent(GameChangeListDelta event) {
        Logger.debug("PSSerBinderDelegate", "GameListChangeEvent");
        notifyClients("PS.IPC.GameListChange", GsonUtils.toJson(event), "GameListChangeEvent");
    }

    /**
     * Uses the same command name as the PS.IPC.GameUserInfo request case in putString.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameUserInfoResponseEvent event) {
        Logger.debug("PSSerBinderDelegate", "PSGameUserInfoResponseEvent");
        notifyClients("PS.IPC.GameUserInfo", GsonUtils.toJson(event), "PSGameUserInfoResponseEvent");
    }

    /**
     * Pushed with an empty tag, so successful link mic status pushes write no debug lines.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameMicStateEvent event) {
        notifyClients("PS.IPC.LinkMicStatus", GsonUtils.toJson(event), "");
    }

    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameShowUserProfileResEvent event) {
        Logger.debug("PSSerBinderDelegate", "PSGameShowUserProfileResEvent");
        notifyClients("PS.IPC.ShowUserProfile", GsonUtils.toJson(event), "PSGameShowUserProfileResEvent");
    }

    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(NativeNetworkErrorEvent event) {
        Logger.debug("PSSerBinderDelegate", "NativeNetworkErrorEvent");
        notifyClients("PS.IPC.NativeNetworkError", GsonUtils.toJson(event), "NativeNetworkErrorEvent");
    }

    /**
     * Uses the same command name as the PS.IPC.GetLocalStorage request case in putString.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(OnGetLocalStorageEvent event) {
        Logger.debug("PSSerBinderDelegate", "OnGetLocalStorageEvent");
        notifyClients("PS.IPC.GetLocalStorage", GsonUtils.toJson(event), "OnGetLocalStorageEvent");
    }

    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(GetShareInfoEvent event) {
        Logger.debug("PSSerBinderDelegate", "GetShareInfoEvent");
        notifyClients("PS.IPC.ShareAction", GsonUtils.toJson(event), "GetShareInfoEvent");
    }

    /**
     * This and many handlers below write their log line at info level, and only when debug logging
     * is enabled, before pushing the serialised event.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(OnGetTokenEvent event) {
        if (Logger.isDebugEnabled()) {
            Logger.info("PSSerBinderDelegate", "OnGetTokenEvent");
        }
        notifyClients("PS.IPC.GetToken", GsonUtils.toJson(event), "OnGetTokenEvent");
    }

    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameOnGetGeoLocationEvent event) {
        if (Logger.isDebugEnabled()) {
            Logger.info("PSSerBinderDelegate", "PSGameOnGetGeoLocationEvent");
        }
        notifyClients("PS.IPC.GetGeoLocation", GsonUtils.toJson(event), "PSGameOnGetGeoLocationEvent");
    }

    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameIdsEvent event) {
        if (Logger.isDebugEnabled()) {
            Logger.info("PSSerBinderDelegate", "PSGameOnGetFriendListEvent");
        }
        notifyClients("PS.IPC.GetFriendList", GsonUtils.toJson(event), "PSGameOnGetFriendListEvent");
    }

    /**
     * ASYNC delivery runs this on an EventBus background thread instead of the poster's. The
     * enabled flag is inverted into an integer, so enabled true sends 0 and false sends 1,
     * alongside the scene type and priority.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    @Override
    public void onEvent(AdsSceneParams event) {
        if (Logger.isDebugEnabled()) {
            Logger.info("PSSerBinderDelegate", "AdsFinishEvent");
        }
        if (event != null) {
            notifyClients("PS.IPC.PlayAdEnd", GsonUtils.toJson(new PSGameAdsPlayEndEvent(event.type, !event.enabled ? 1 : 0, event.priority)), "PSGameAdsPlayEndEvent");
        }
    }

    /**
     * Also ASYNC; the event is pushed as it is under PS.IPC.AdsPlayStart.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    @Override
    public void onEvent(AdTypeParams event) {
        if (Logger.isDebugEnabled()) {
            Logger.info("PSSerBinderDelegate", "AdsPlayStartEvent");
        }
        notifyClients("PS.IPC.AdsPlayStart", GsonUtils.toJson(event), "AdsPlayStartEvent");
    }


    @Subscribe(threadMode = ThreadMode.POSTING)
    @Override
    public void onEvent(PSGameOnlookerChangeEvent event) {
        if (Logger.isDebugEnabled()) {
            Logger.info("PSSerBinderDelegate", "PSGameOnGetOnlookersListEvent");
        }
        notifyClients("PS.IPC.GetOnlookersList", GsonUtils.toJson(event), "PSGameOnGetOnlookersListEvent");
    }

    /**
     * Converts a chat room message into the ChatMessage shape and pushes it as
     * PS.IPC.GetChatRoomMsg. Null events or values, and messages whose type passes isType13, are
     * dropped before any work. Only a message that ends up with non-empty text is pushed.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    @Override
    public void onEvent(ChatRoomKeyValueEvent event) {
        if (event == null || event.getValue() == null) {
            return;
        }
        if (Logger.isDebugEnabled()) {
            Logger.info("PSSerBinderDelegate", "ChatRoomMessageChangeEvent");
        }
        ChatRoomMessage msg = event.getValue();
        if (msg == null) {
            return;
        }
        if (ChatMessageTypeEnum.isType13(msg.getMsgType())) {
            return;
        }
        ChatMessage message = new ChatMessage();
        message.setSender(msg.getSender());
        message.setSeq(msg.getSeq());
        message.setClientSeq(msg.getClientSeq());
        message.setMsgType(msg.getMsgType());
        // Without a profile, name, icon, account type and gender are left at their ChatMessage
        // defaults.
        if (msg.getProfile() != null) {
            message.setName(msg.getProfile().getNickName());
            // The icon URL is resized through ImageUrlResolver with size 5 before it is sent.
            message.setIcon(ImageUrlResolver.getUrlWithSize(msg.getProfile().getIcon(),
                    5));
            message.setAccountType(msg.getProfile().getAccountType());
            message.setGender(msg.getProfile().getGender());
        }
        String text = null;
        // For type 18 the text comes from the message data read as ChatRoomMessageData, and a null
        // data leaves the text null; every other type uses the message's own text.
        if (ChatMessageTypeEnum.isType18(msg.getMsgType())) {
            ChatRoomMessageData data = (ChatRoomMessageData) msg.getMsgData();
            if (data != null) {
                text = data.getText();
            }
        } else {
            text = msg.getText();
        }
        if (!TextUtils.isEmpty(text)) {
            message.setText(text);
            notifyClients("PS.IPC.GetChatRoomMsg", GsonUtils.toJson(message), "ChatRoomMessageChangeEvent");
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameGetEarpieceStatusEvent event) {
        if (Logger.isDebugEnabled()) {
            Logger.info("PSSerBinderDelegate", "PSGameGetEarpieceStatusEvent");
        }
        notifyClients("PS.IPC.GetEarpieceStatus", GsonUtils.toJson(event), "PSGameGetEarpieceStatusEvent");
    }

    @Override
    public void onLinkMicEvent(MicEnabledState event) {
        if (Logger.isDebugEnabled()) {
            Logger.info("PSSerBinderDelegate", "LinkMicSpeakerStatusChangeEvent");
        }
        if (event != null) {
            notifyClients("PS.IPC.GetEarpieceStatus", GsonUtils.toJson(new PSGameGetEarpieceStatusEvent(event.getEnabled())),
                    "LinkMicSpeakerStatusChangeEvent");
        }
    }


    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameUidsRequestEvent event) {
        if (Logger.isDebugEnabled()) {
            Logger.info("PSSerBinderDelegate", "PSGameOnSearchUserEvent");
        }
        notifyClients("PS.IPC.SearchUser", GsonUtils.toJson(event), "PSGameOnSearchUserEvent");
    }

    /**
     * Command names here do not follow the event class names: a PSGameRoomUpdateEvent goes out as
     * PS.IPC.Follow, and a PSGameRoomEvent below goes out as PS.IPC.CancelFollow.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameRoomUpdateEvent event) {
        if (Logger.isDebugEnabled()) {
            Logger.info("PSSerBinderDelegate", "PSGameOnFollowEvent");
        }
        notifyClients("PS.IPC.Follow", GsonUtils.toJson(event), "PSGameOnFollowEvent");
    }

    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameRoomEvent event) {
        if (Logger.isDebugEnabled()) {
            Logger.info("PSSerBinderDelegate", "PSGameOnCancelFollowEvent");
        }
        notifyClients("PS.IPC.CancelFollow", GsonUtils.toJson(event), "PSGameOnCancelFollowEvent");
    }

    /**
     * The payload carries the user id turned into a string with String.valueOf, plus the relation
     * type.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(UserRelation event) {
        if (Logger.isDebugEnabled()) {
            Logger.info("PSSerBinderDelegate", "RelationChangeEvent");
        }
        if (event != null) {
            notifyClients("PS.IPC.FollowChange", GsonUtils.toJson(new PSGameFollowChangeEvent(String.valueOf(event.getUserId()),
                    event.getRelationType())), "PSGameFollowChangeEvent");
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameVoiceResultEvent event) {
        if (Logger.isDebugEnabled()) {
            Logger.info("PSSerBinderDelegate", "PSGameOnGetUserListEvent");
        }
        if (event != null) {
            notifyClients("PS.IPC.GetUserList", GsonUtils.toJson(event), "PSGameOnGetUserListEvent");
        }
    }

    /**
     * Any EmptyEvent triggers a fresh unread count push, the same reply the client gets from
     * PS.IPC.GetUnreadMsgCount.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(EmptyEvent event) {
        if (Logger.isDebugEnabled()) {
            Logger.info("PSSerBinderDelegate", "ConversationTotalUnreadCountChangeEvent");
        }
        sendUnreadMsgCount();
    }

    /**
     * Pushes an empty string as params, unlike the null the link state handler sends.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(KickOffUiShowEvent event) {
        if (Logger.isDebugEnabled()) {
            Logger.info("PSSerBinderDelegate", "KickOffUiShowEvent");
        }
        notifyClients("PS.IPC.KickOff", "", "KickOffUiShowEvent");
    }

    /**
     * Events are null-checked here and in each handler after it, so a null event pushes nothing.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(AchieveGloryEvent event) {
        if (event == null) {
            return;
        }

        notifyClients("PS.IPC.GameAppPush", GsonUtils.toJson(event), "PSGameAppPushEvent");
    }


    /**
     * PSGameSceneStateEvent goes out as PS.IPC.IsAdAvailable, and PSGameTokenEvent below goes out
     * as PS.IPC.GetLocalImgPath; the command name, not the class name, tells the client what it
     * received.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameSceneStateEvent event) {
        if (event == null) {
            return;
        }

        notifyClients("PS.IPC.IsAdAvailable", GsonUtils.toJson(event), "PSGameOnAdAvailableEvent");
    }


    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameTokenEvent event) {
        if (event == null) {
            return;
        }

        notifyClients("PS.IPC.GetLocalImgPath", GsonUtils.toJson(event), "PSGameOnGetLocalImgPathEvent");
    }

    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ThirdPayCashFinishEvent event) {
        if (event == null) {
            return;
        }
        // maps the payment status to the result code expected by the game
        int code = 0;
        // Pay status 2 sends code 1, status 3 sends code 3, status 4 sends code 2, and any other
        // status, such as 1 or 5, keeps code 0; the order id and error message go out with it.
        if (2 == event.getPayStatus()) {
            code = 1;
        } else if (3 == event.getPayStatus()) {
            code = 3;
        } else if (4 == event.getPayStatus()) {
            code = 2;
        }

        notifyClients("PS.IPC.GamePay", GsonUtils.toJson(new PSGameOrderResultEvent(code, event.getOrderId(), event.getErrMsg())), "ThirdPayCashFinishEvent");
    }

    /**
     * Like onLinkMicEvent, it has no EventBus annotation. It pushes the volume data under
     * PS.IPC.GetUsersVolume, a command name putString also handles as a request.
     */
    @Override
    public void onAvEvent(PSGameVolumeEvent event) {
        if (event == null) {
            return;
        }

        notifyClients("PS.IPC.GetUsersVolume", GsonUtils.toJson(event), "PSGameOnGetUsersVolumeEvent");

    }

}
