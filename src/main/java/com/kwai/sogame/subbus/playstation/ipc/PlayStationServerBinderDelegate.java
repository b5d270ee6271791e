/*
 * Serves the main-process end of the binder link to the game client process: calls arrive as a
 * command string with JSON or byte parameters, and notifyPlayStationServer decodes the JSON on an
 * urgent async task and hands it to the link-mic, user-info and play-station managers. Replies and
 * pushes go back through the EventBus handlers at the end, which turn each event into a command
 * string plus JSON for notifyPlayStationClient. That method, receivedGamePacket and
 * receiveNativeNetworkPacket all share mCallBackList. Each one falls back to a broadcast intent
 * when no callback is registered or one has died.
 */
package com.kwai.sogame.subbus.playstation.ipc;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.mygson.MyGson;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.chat.components.utils.ConvertUtils;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.advertisement.AdsShowActivity;
import com.kwai.sogame.combus.advertisement.event.AdsFinishEvent;
import com.kwai.sogame.combus.advertisement.event.AdsPlayStartEvent;
import com.kwai.sogame.combus.config.client.ResourceConfig;
import com.kwai.sogame.combus.event.ConversationTotalUnreadCountChangeEvent;
import com.kwai.sogame.combus.event.sticky.KickOffUiShowEvent;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.kwailink.event.KwaiLinkStateChangeEvent;
import com.kwai.sogame.combus.relation.RP;
import com.kwai.sogame.combus.relation.RelationChangeEvent;
import com.kwai.sogame.combus.statistics.StatisticsData;
import com.kwai.sogame.combus.statistics.StatisticsDataTypeEnum;
import com.kwai.sogame.combus.webview.SogameWebViewActivity;
import com.kwai.sogame.nano.Face;
import com.kwai.sogame.subbus.chat.enums.ChatMessageTypeEnum;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomMessage;
import com.kwai.sogame.subbus.chatroom.data.MultiPlayerChatRoomMsg;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomGetOnlookersEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomMessageChangeEvent;
import com.kwai.sogame.subbus.game.GameDownloadManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameRoomDissolvedEvent;
import com.kwai.sogame.subbus.game.event.GameEngineChangeEvent;
import com.kwai.sogame.subbus.game.event.GameListChangeEvent;
import com.kwai.sogame.subbus.game.event.GameProcessDiedEvent;
import com.kwai.sogame.subbus.game.event.GamePushCancelLoadEvent;
import com.kwai.sogame.subbus.game.event.GamePushDataEvent;
import com.kwai.sogame.subbus.game.mgr.GameListInternalMgr;
import com.kwai.sogame.subbus.linkmic.data.LinkMicModel;
import com.kwai.sogame.subbus.linkmic.manager.GameLinkMicManager;
import com.kwai.sogame.subbus.payment.event.ThirdPayCashFinishEvent;
import com.kwai.sogame.subbus.payment.vip.biz.VipConst;
import com.kwai.sogame.subbus.playstation.PlayStationCmdConst;
import com.kwai.sogame.subbus.playstation.PlayStationGateWay;
import com.kwai.sogame.subbus.playstation.PlayStationManager;
import com.kwai.sogame.subbus.playstation.data.BaseMicParams;
import com.kwai.sogame.subbus.playstation.data.EarpieceStatusParams;
import com.kwai.sogame.subbus.playstation.data.ErrorParams;
import com.kwai.sogame.subbus.playstation.data.FollowParams;
import com.kwai.sogame.subbus.playstation.data.GameConfigParams;
import com.kwai.sogame.subbus.playstation.data.GameDynamicTipParams;
import com.kwai.sogame.subbus.playstation.data.GameMsgSlice;
import com.kwai.sogame.subbus.playstation.data.GetGameOnlookerParams;
import com.kwai.sogame.subbus.playstation.data.GetLocalImgPathParams;
import com.kwai.sogame.subbus.playstation.data.GetMicStatusParams;
import com.kwai.sogame.subbus.playstation.data.GetTokenParams;
import com.kwai.sogame.subbus.playstation.data.GetUserListParams;
import com.kwai.sogame.subbus.playstation.data.IsAdAvailableParam;
import com.kwai.sogame.subbus.playstation.data.LinkMicParams;
import com.kwai.sogame.subbus.playstation.data.LocalPushParams;
import com.kwai.sogame.subbus.playstation.data.QuitGameForceParams;
import com.kwai.sogame.subbus.playstation.data.SearchUserParams;
import com.kwai.sogame.subbus.playstation.data.SetMicStatusParams;
import com.kwai.sogame.subbus.playstation.data.ShareParams;
import com.kwai.sogame.subbus.playstation.data.ShowUserProfileReqParams;
import com.kwai.sogame.subbus.playstation.data.StartPlayAdParam;
import com.kwai.sogame.subbus.playstation.data.StorageParams;
import com.kwai.sogame.subbus.playstation.data.UnreadMsgCountParams;
import com.kwai.sogame.subbus.playstation.data.UserInfoRequestParams;
import com.kwai.sogame.subbus.playstation.data.VibrateStartParams;
import com.kwai.sogame.subbus.playstation.event.GetShareInfoEvent;
import com.kwai.sogame.subbus.playstation.event.NativeNetworkErrorEvent;
import com.kwai.sogame.subbus.playstation.event.OnGetLocalStorageEvent;
import com.kwai.sogame.subbus.playstation.event.OnGetTokenEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameAdsPlayEndEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameAppPushEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameFollowChangeEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameForegroundChangeEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameGetEarpieceStatusEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameLeaveEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameMicOpenStatusChangeEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnAdAvailableEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnCancelFollowEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnFollowEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnGamePayEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnGetFriendListEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnGetGeoLocationEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnGetLocalImgPathEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnGetOnlookersListEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnGetUserListEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnSearchUserEvent;
import com.kwai.sogame.subbus.playstation.event.PSGamePayEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameShowUserProfileResEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameUserInfoResponseEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameWillLeaveEvent;
import com.kwai.sogame.subbus.playstation.mgr.PSGameLinkMicInternalMgr;
import com.kwai.sogame.subbus.playstation.mgr.PSGameUserInfoInternalMgr;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayStationServerBinderDelegate extends PlayStationServerBinder.Delegate implements IBinder.DeathRecipient {

    /**
     * Log tag shared by every MyLog call in this class that passes a tag.
     */
    static final String TAG = "PSSerBinderDelegate";

    /**
     * One shared instance, so every binder call, broadcast and event handler reads and writes the
     * same callback list and foreground flag.
     */
    static final PlayStationServerBinderDelegate DELEGATE = new PlayStationServerBinderDelegate();

    /**
     * Client callbacks registered over binder. Every broadcast over it is wrapped in synchronized
     * (mCallBackList), because RemoteCallbackList does not allow beginBroadcast calls to nest, and
     * two threads broadcasting at once would collide.
     */
    private final RemoteCallbackList<IPlayStationClientCallback> mCallBackList = new RemoteCallbackList<>();

    /**
     * Set from the GameForegroundChange command on an async task thread and read by
     * isPlayStationForeground on a binder thread. volatile makes the latest write visible to that
     * reader without a lock.
     */
    private volatile boolean mIsForeground = false;

    /**
     * Routes by the command's class, not by the intent action. A network command goes to
     * sendGamePacket and a native-network command goes to sendNativeNetworkPacket. A command in
     * neither class, including a null one, is dropped. A null intent returns at once.
     */
    private void dispatchSendPacketAction(Intent intent) {
        if (intent == null) {
            return;
        }
        // Both branches read the raw bytes from EXTRA_PARAMS. A RemoteException from either send
        // ends the dispatch here, so nothing further is done for this intent.
        try {
            String cmd = intent.getStringExtra("EXTRA_CMD");
            if (PlayStationCmdConst.isNetworkCmd(cmd)) {
                sendGamePacket(cmd, intent.getByteArrayExtra("EXTRA_PARAMS"));
            } else if (PlayStationCmdConst.isNativeNetworkCmd(cmd)) {
                sendNativeNetworkPacket(cmd, intent.getByteArrayExtra("EXTRA_PARAMS"));
            }
        } catch (RemoteException e) {
        }
    }

    /**
     * Chooses the Statistics call by the record's type, and the compute check runs first. A
     * compute type reports the event id, map and duration. A count type reports only the id. A map
     * type reports the id and map. A null record, or any other type, reports nothing.
     */
    private void statistic(StatisticsData data) {
        if (data != null) {
            if (StatisticsDataTypeEnum.isStatisticsCompute(data.getType())) {
                Statistics.onEventValue(data.getEventId(), data.getMapValue(), data.getDuration());
            } else if (StatisticsDataTypeEnum.isStatisticsCount(data.getType())) {
                Statistics.onEvent(data.getEventId());
            } else if (StatisticsDataTypeEnum.isStatisticsMap(data.getType())) {
                Statistics.onEvent(data.getEventId(), data.getMapValue());
            }
        }
    }

    /**
     * Entry point for intents sent instead of binder calls. The two packet actions share one
     * dispatcher, so the command itself decides whether it is a game packet or a native-network
     * packet. The notify action carries its params as a String, not bytes, and is handled exactly
     * like the binder call notifyPlayStationServer.
     */
    @Override
    public void onReceiveBroadcast(Context context, Intent intent) {
        MyLog.v(TAG, "onReceive action=" + intent.getAction());
        try {
            if ("com.kwai.sogame.subbus.playstation.ipc.ACTION_SEND_GAME_PACKET".equals(intent.getAction())) {
                dispatchSendPacketAction(intent);
            } else if ("com.kwai.sogame.subbus.playstation.ipc.ACTION_SEND_NATIVE_NETWORK_PACKET".equals(intent.getAction())) {
                dispatchSendPacketAction(intent);
            } else if ("com.kwai.sogame.subbus.playstation.ipc.ACTION_NOTIFY_PLAYSTATION_SERVER".equals(intent.getAction())) {
                notifyPlayStationServer(intent.getStringExtra("EXTRA_CMD"), intent.getStringExtra("EXTRA_PARAMS"));
            }
        } catch (RemoteException e) {
        }
    }

    /**
     * Registers a client and links this object as the death recipient of the client's binder.
     * Because the recipient is this shared instance, the death of any linked client runs the same
     * binderDied.
     */
    @Override
    public void setPlayStationClientCallback(IPlayStationClientCallback callback) throws RemoteException {
        MyLog.v(TAG, "setPlayStationClientCallback. callback=" + callback + ", this=" + this);
        // Registration takes the lock so it cannot change the list while another thread is between
        // beginBroadcast and finishBroadcast.
        synchronized (mCallBackList) {
            mCallBackList.register(callback);
        }
        // Unlinks first so that a client registering again does not get this recipient linked
        // twice. Any exception from unlinking a recipient that was never linked is ignored.
        try {
            callback.asBinder().unlinkToDeath(this, 0);
        } catch (Exception ignore) {
        }
        // A RemoteException here means the client process is already gone. It is only logged, and
        // the callback stays registered for the broadcast loops to remove once a call to it fails.
        try {
            callback.asBinder().linkToDeath(this, 0);
        } catch (RemoteException e) {
            MyLog.e("setPlayStationClientCallback but process died.");
        }
    }

    /**
     * Decodes a client command and runs it later, so the binder call returns before the work is
     * done. An empty command is ignored and an unknown one falls to default and does nothing.
     * Commands that expect an answer get it asynchronously, usually through an event handler below
     * that replies under the same command string, for example GetToken answered from the
     * OnGetTokenEvent handler.
     */
    @Override
    public void notifyPlayStationServer(String cmd, String params) throws RemoteException {
        if (!TextUtils.isEmpty(cmd)) {
            // Every command runs inside this one urgent task, so command handling stays off the
            // binder thread and off the broadcast receiver.
            AsyncTaskManager.exeUrgentTask(() -> {
                MyLog.v(TAG, "notifyPlayStationServer, cmd=" + cmd + ", params=" + params);
                switch (cmd) {
                    // The match mode and the auto-link switch both come from the decoded model.
                    // The third argument is the inverse of isAutoLinkMicDisable, so a model with
                    // that flag set connects with auto link off.
                    case "PS.IPC.ConnectLinkMic":
                        LinkMicModel model = MyGson.fromJson(params, LinkMicModel.class);
                        PSGameLinkMicInternalMgr.getInstance().connect(model, model.isFromMatch(), !model.isAutoLinkMicDisable());
                        break;
                    case "PS.IPC.SwitchLinkMic":
                        PSGameLinkMicInternalMgr.getInstance().switchMicStatus(MyGson.fromJson(params, LinkMicParams.class));
                        break;
                    case "PS.IPC.SwitchConnectLinkMic":
                        PSGameLinkMicInternalMgr.getInstance().switchConnect(MyGson.fromJson(params, LinkMicModel.class));
                        break;
                    case "PS.IPC.SetMicStatus":
                        PSGameLinkMicInternalMgr.getInstance().setMicStatus(MyGson.fromJson(params, SetMicStatusParams.class));
                        break;
                    case "PS.IPC.SetLocalStorage":
                        PlayStationManager.getInstance().setLocalStorage(MyGson.fromJson(params, StorageParams.class));
                        break;
                    case "PS.IPC.GetLocalStorage":
                        PlayStationManager.getInstance().getLocalStorage(MyGson.fromJson(params, StorageParams.class));
                        break;
                    case "PS.IPC.GameConfig":
                        PlayStationManager.getInstance().setGameConfig(MyGson.fromJson(params, GameConfigParams.class));
                        break;
                    // The event is reposted inside the main process, and the in-gaming flag is
                    // cleared before the game info check. That check runs only when the JSON
                    // decoded to an object that has a gameId.
                    case "PS.IPC.GameWillLeave":
                        PSGameWillLeaveEvent paramsObj = MyGson.fromJson(params, PSGameWillLeaveEvent.class);
                        EventBusProxy.post(paramsObj);
                        PlayStationManager.getInstance().setInGaming(false);
                        if (paramsObj != null) {
                            PlayStationGateWay.checkAndUpdateGameInfo(paramsObj.gameId);
                        }
                        break;
                    // Three steps for leaving a game: the link-mic status bridge for this gameId
                    // is removed, the result for the room is computed, and when the client
                    // supplied a leave command an empty LeaveReq proto is sent under that command
                    // as a game packet.
                    case "PS.IPC.GameLeave":
                        PSGameLeaveEvent gameLeaveEvent = MyGson.fromJson(params, PSGameLeaveEvent.class);
                        PSGameLinkMicInternalMgr.getInstance().removeLinkMicStatusBridge(gameLeaveEvent.gameId);
                        PlayStationManager.getInstance().computeGameResult(gameLeaveEvent.roomId, gameLeaveEvent.gameResult);
                        if (!TextUtils.isEmpty(gameLeaveEvent.sendLeaveRequestCmd)) {
                            PlayStationManager.getInstance().sendGamePacketAsync(gameLeaveEvent.sendLeaveRequestCmd, MessageNano.toByteArray(new Face.LeaveReq()));
                        }
                        break;
                    // Updates the flag that isPlayStationForeground returns, and pairs the page
                    // start and end statistics by the client's class name. onGameForeground runs
                    // only on the switch to the foreground.
                    case "PS.IPC.GameForegroundChange":
                        PSGameForegroundChangeEvent foregroundEvent = MyGson.fromJson(params, PSGameForegroundChangeEvent.class);
                        EventBusProxy.post(foregroundEvent);
                        if (foregroundEvent != null) {
                            mIsForeground = foregroundEvent.isForeground;
                            if (foregroundEvent.isForeground) {
                                PlayStationManager.getInstance().onGameForeground(foregroundEvent.gameId);
                                Statistics.onPageStart(foregroundEvent.className);
                            } else {
                                Statistics.onPageEnd(foregroundEvent.className);
                            }
                        }
                        break;
                    // The params string is the process id itself, not JSON. A string that cannot
                    // be parsed is recorded as -1.
                    case "PS.IPC.RecordCocosPid":
                        PlayStationManager.getInstance().setCocosPid(ConvertUtils.getInt(params, -1));
                        break;
                    // Analytics from the client are replayed through this process's Statistics via
                    // statistic, which picks the call by record type.
                    case "PS.IPC.Statistics":
                        statistic(MyGson.fromJson(params, StatisticsData.class));
                        break;
                    case "PS.IPC.ShareAction":
                        PlayStationManager.getInstance().share(MyGson.fromJson(params, ShareParams.class));
                        break;
                    case "PS.IPC.SetDownLinkMic":
                        PSGameLinkMicInternalMgr.getInstance().close(MyGson.fromJson(params, BaseMicParams.class));
                        break;
                    case "PS.IPC.GameUserInfo":
                        PSGameUserInfoInternalMgr.getInstance().get(MyGson.fromJson(params, UserInfoRequestParams.class));
                        break;
                    case "PS.IPC.ShowUserProfile":
                        PSGameUserInfoInternalMgr.getInstance().getShowProfile(MyGson.fromJson(params, ShowUserProfileReqParams.class));
                        break;
                    case "PS.IPC.GetToken":
                        PlayStationManager.getInstance().getGameServiceToken(MyGson.fromJson(params, GetTokenParams.class));
                        break;
                    case "PS.IPC.GetMicStatus":
                        PSGameLinkMicInternalMgr.getInstance().getMicStatus(MyGson.fromJson(params, GetMicStatusParams.class));
                        break;
                    case "PS.IPC.StartVibrate":
                        PlayStationManager.getInstance().startVibrate(MyGson.fromJson(params, VibrateStartParams.class));
                        break;
                    case "PS.IPC.GetFriendList":
                        PlayStationManager.getInstance().getFriendList();
                        break;
                    case "PS.IPC.GetGeoLocation":
                        PlayStationManager.getInstance().getGeoLocation();
                        break;
                    // The onlooker list is reposted inside this process as a
                    // ChatRoomGetOnlookersEvent. The reply returns later under the same command
                    // string from the PSGameOnGetOnlookersListEvent handler.
                    case "PS.IPC.GetOnlookersList":
                        GetGameOnlookerParams onlookerParams = MyGson.fromJson(params, GetGameOnlookerParams.class);
                        if (onlookerParams != null) {
                            EventBusProxy.post(new ChatRoomGetOnlookersEvent(onlookerParams.onlookerList));
                        }
                        break;
                    // Starts the ad activity from the application context, since no activity
                    // exists in this process for this call. The result comes back through the
                    // AdsFinishEvent handler as PS.IPC.PlayAdEnd.
                    case "PS.IPC.StartPlayAd":
                        StartPlayAdParam startPlayAdParam = MyGson.fromJson(params, StartPlayAdParam.class);
                        if (startPlayAdParam != null) {
                            AdsShowActivity.startActivity(GlobalData.app(), startPlayAdParam.gameId, startPlayAdParam.type);
                        }
                        break;
                    case "PS.IPC.SetEarpieceStatus":
                        PSGameLinkMicInternalMgr.getInstance().setEarpieceStatus(MyGson.fromJson(params, EarpieceStatusParams.class));
                        break;
                    case "PS.IPC.GetEarpieceStatus":
                        PSGameLinkMicInternalMgr.getInstance().getEarpieceStatus();
                        break;
                    case "PS.IPC.GameQuitForce":
                        PlayStationManager.getInstance().quitGameForce(MyGson.fromJson(params, QuitGameForceParams.class));
                        break;
                    case "PS.IPC.SendChatRoomMsg":
                        PlayStationManager.getInstance().sendChatRoomMsg(MyGson.fromJson(params, GameMsgSlice.class));
                        break;
                    case "PS.IPC.SearchUser":
                        PlayStationManager.getInstance().searchUser(MyGson.fromJson(params, SearchUserParams.class));
                        break;
                    case "PS.IPC.Follow":
                        PlayStationManager.getInstance().follow(MyGson.fromJson(params, FollowParams.class));
                        break;
                    case "PS.IPC.CancelFollow":
                        PlayStationManager.getInstance().cancelFollow(MyGson.fromJson(params, FollowParams.class));
                        break;
                    case "PS.IPC.GetUserList":
                        PlayStationManager.getInstance().getUserList(MyGson.fromJson(params, GetUserListParams.class));
                        break;
                    // Ignores params and opens the VIP page in the web view under the localized
                    // VIP title.
                    case "PS.IPC.ShowVIPPay":
                        SogameWebViewActivity.show(GlobalData.app(), GlobalData.app().getString(R.string.vip_title), VipConst.getVipUrl(14));
                        break;
                    // Answered at once from the gateway's current count instead of through a
                    // manager round trip. The same reply is also pushed whenever the total unread
                    // count changes.
                    case "PS.IPC.GetUnreadMsgCount":
                        notifyPSClientUnreadMsgCount();
                        break;
                    case "PS.IPC.Push":
                        PlayStationManager.getInstance().addTimerTask(MyGson.fromJson(params, LocalPushParams.class));
                        break;
                    case "PS.IPC.ClearPush":
                        PlayStationManager.getInstance().clearTimerTask(MyGson.fromJson(params, LocalPushParams.class));
                        break;
                    case "PS.IPC.SetDynamicTips":
                        PlayStationManager.getInstance().setGameDynamicTips(MyGson.fromJson(params, GameDynamicTipParams.class));
                        break;
                    case "PS.IPC.IsAdAvailable":
                        PlayStationManager.getInstance().isAdReady(MyGson.fromJson(params, IsAdAvailableParam.class));
                        break;
                    case "PS.IPC.GetLocalImgPath":
                        PlayStationManager.getInstance().getLocalImgPath(MyGson.fromJson(params, GetLocalImgPathParams.class));
                        break;
                    case "PS.IPC.GamePay":
                        PlayStationManager.getInstance().gamePay(MyGson.fromJson(params, PSGamePayEvent.class));
                        break;
                    // params here is a plain string. It is passed on with null replaced by a
                    // non-null string.
                    case "PS.IPC.ThirdGameStart":
                        PlayStationGateWay.reportJointGameStart(StringUtils.getStringNotNull(params));
                        break;
                    case "PS.IPC.StartCocosActivity":
                        PlayStationManager.getInstance().startCocosActivity();
                        break;
                    default:
                        break;
                }
            });
        }
    }

    /**
     * Forwards a game packet to the manager's async sender. A null or empty command is ignored,
     * while null bytes are passed on unchanged.
     */
    @Override
    public void sendGamePacket(String cmd, byte[] params) throws RemoteException {
        if (!TextUtils.isEmpty(cmd)) {
            MyLog.v(TAG, "sendGamePacket, cmd=" + cmd);
            PlayStationManager.getInstance().sendGamePacketAsync(cmd, params);
        }
    }

    /**
     * Same as sendGamePacket, but uses the native-network sender. Replies come back through
     * receiveNativeNetworkPacket.
     */
    @Override
    public void sendNativeNetworkPacket(String cmd, byte[] params) throws RemoteException {
        if (!TextUtils.isEmpty(cmd)) {
            MyLog.v(TAG, "sendNativeNetworkPacket, cmd=" + cmd);
            PlayStationManager.getInstance().sendNativeNetworkPacketAsync(cmd, params);
        }
    }

    /**
     * This and the four methods after it pass straight through to GameLinkMicManager, so the
     * client process can query and drive sound effects and the mic engine that live in this
     * process.
     */
    @Override
    public boolean playMp3File(String path, float volume) throws RemoteException {
        return GameLinkMicManager.getInstance().playEffectSoundNoUiThread(path, volume);
    }

    @Override
    public int getCurrentConnectedMicEngineType() throws RemoteException {
        return GameLinkMicManager.getInstance().getCurrentLinkMicEngineType();
    }

    @Override
    public int getPlaySoundMicEngineType() throws RemoteException {
        return GameLinkMicManager.getInstance().getPlaySoundEffectEngineType();
    }

    @Override
    public void pauseAllEffect() throws RemoteException {
        GameLinkMicManager.getInstance().pauseAllEffect();
    }

    @Override
    public float getMicVolume() throws RemoteException {
        return GameLinkMicManager.getInstance().getMicVolume();
    }

    /**
     * Reports whether the long-link client can send right now. Clients learn of changes through
     * PS.IPC.SendAvailableStateChange, which carries no params, so they call back here to read the
     * new state.
     */
    @Override
    public boolean isSendAvailableState() throws RemoteException {
        return KwaiLinkClientManager.getInstance().isSendAvailableState();
    }

    /**
     * Runs on a binder thread when a linked client process dies. It clears the in-gaming flag and
     * posts GameProcessDiedEvent. The dead callback itself is removed from the list either by
     * RemoteCallbackList or by the next broadcast that fails on it.
     */
    @Override
    public void binderDied() {
        PlayStationManager.getInstance().setInGaming(false);
        MyLog.e("playstation client process died.!!!!!");
        EventBusProxy.post(new GameProcessDiedEvent());
    }

    /**
     * Looks up the online info for gameId and asks the download manager whether it needs
     * downloading. When it does, a silent download starts here and true is still returned, so the
     * client knows the game files are not ready yet.
     */
    @Override
    public boolean needDownloadGame(String gameId) throws RemoteException {
        GameInfo gameInfo = GameListInternalMgr.getInstance().getOnlineGameInfo(gameId);
        boolean needDownload = GameDownloadManager.getInstance().needsDownload(gameInfo);
        if (needDownload) {
            GameDownloadManager.getInstance().startDownloadMute(gameInfo);
        }
        return needDownload;
    }

    /**
     * The missing type decides which cached version is cleared. A resource-missing type clears the
     * game's version, a framework-missing type clears the engine's version, and an unknown type
     * passes both checks and clears both. A type that matches none of the three clears nothing.
     */
    @Override
    public void clearGameExistVersionInCache(String gameId, int missingType) throws RemoteException {
        if (ErrorParams.isResourceMissingType(missingType)
                || ErrorParams.isUnknownMissingType(missingType)) {
            GameListInternalMgr.getInstance().clearOnlineGameExistVersionInCache(gameId);
        }
        if (ErrorParams.isFrameworkMissingType(missingType)
                || ErrorParams.isUnknownMissingType(missingType)) {
            GameListInternalMgr.getInstance().clearGameEngineExistVersionInCache(gameId);
        }
    }

    @Override
    public boolean isPlayStationForeground() {
        return mIsForeground;
    }

    /**
     * Delivers a raw game packet to every registered client through notifyEvent. If no client is
     * registered, or any callback throws RemoteException, the packet is also sent as a broadcast.
     * For example, with two clients where one has died, the live one gets it over binder, the dead
     * one is unregistered, and the broadcast goes out as well.
     */
    @Override
    public void receivedGamePacket(String cmd, String uuid, String roomId, byte[] params) {
        boolean sendBroadcast = false;
        synchronized (mCallBackList) {
            // beginBroadcast returns the count and fixes the snapshot read by getBroadcastItem.
            // Zero means nobody is listening over binder, so the broadcast fallback is chosen
            // before the loop.
            int n = mCallBackList.beginBroadcast();
            if (n == 0) {
                sendBroadcast = true;
            }
            List<IPlayStationClientCallback> deadCallback = null;
            for (int i = 0; i < n; ++i) {
                IPlayStationClientCallback callback = mCallBackList.getBroadcastItem(i);
                try {
                    callback.notifyEvent(cmd, uuid, roomId, params);
                    MyLog.v(TAG, "receivedGamePacket, cmd=" + cmd + ", i=" + i + ", n=" + n);
                } catch (RemoteException e) {
                    MyLog.e("receivedGamePacket deadCallback i=" + i);
                    if (deadCallback == null) {
                        deadCallback = new ArrayList<>();
                    }
                    deadCallback.add(callback);
                } catch (Exception e) {
                    MyLog.e(TAG, e);
                }
            }
            // finishBroadcast must be called after every beginBroadcast, or the next
            // beginBroadcast fails. Dead callbacks are unregistered only after it.
            mCallBackList.finishBroadcast();
            if (deadCallback != null) {
                for (IPlayStationClientCallback callback : deadCallback) {
                    mCallBackList.unregister(callback);
                }
                sendBroadcast = true;
            }
        }
        // The broadcast goes out after the lock is released, so sending the intent does not hold
        // up other threads waiting to broadcast.
        if (sendBroadcast) {
            MyLog.v(TAG, "receivedGamePacket, by broadcast, cmd=" + cmd);
            PlayStationIPCBroadcastNotify.receivedGamePacketByBroadcast(cmd, uuid, roomId, params);
        }
    }

    /**
     * Same fan-out as receivedGamePacket: native-network replies go through notifyData with the
     * data string and bytes, dead callbacks are removed, and the broadcast fallback is used on
     * zero listeners or any dead callback.
     */
    @Override
    public void receiveNativeNetworkPacket(String cmd, String data, byte[] params) {
        boolean sendBroadcast = false;
        synchronized (mCallBackList) {
            int n = mCallBackList.beginBroadcast();
            if (n == 0) {
                sendBroadcast = true;
            }
            List<IPlayStationClientCallback> deadCallback = null;
            for (int i = 0; i < n; ++i) {
                IPlayStationClientCallback callback = mCallBackList.getBroadcastItem(i);
                try {
                    callback.notifyData(cmd, data, params);
                    MyLog.v(TAG, "receiveNativeNetworkPacket, cmd=" + cmd + ", i=" + i + ", n=" + n);
                } catch (RemoteException e) {
                    MyLog.e("receiveNativeNetworkPacket deadCallback i=" + i);
                    if (deadCallback == null) {
                        deadCallback = new ArrayList<>();
                    }
                    deadCallback.add(callback);
                } catch (Exception e) {
                    MyLog.e(TAG, e);
                }
            }
            mCallBackList.finishBroadcast();
            if (deadCallback != null) {
                for (IPlayStationClientCallback callback : deadCallback) {
                    mCallBackList.unregister(callback);
                }
                sendBroadcast = true;
            }
        }
        if (sendBroadcast) {
            MyLog.v(TAG, "receiveNativeNetworkPacket, by broadcast, cmd=" + cmd);
            PlayStationIPCBroadcastNotify.receivedNativeNetworkPacketByBroadcast(cmd, data, params);
        }
    }

    /**
     * Builds the unread-count reply from the gateway's current total. An empty event name means a
     * successful delivery is not logged.
     */
    private void notifyPSClientUnreadMsgCount() {
        notifyPlayStationClient("PS.IPC.GetUnreadMsgCount", MyGson.toJson(new UnreadMsgCountParams(PlayStationGateWay.getUnreadMsgCount())), "");
    }

    /**
     * Shared by every state push in this class. Callbacks get notifyState with the command and
     * JSON, and the same broadcast fallback applies as for packets. eventName is used only as a
     * log prefix, and an empty one turns off the success and broadcast logs while failure logs
     * still print.
     */
    private void notifyPlayStationClient(String cmd, String params, String eventName) {
        boolean sendBroadcast = false;
        synchronized (mCallBackList) {
            int n = mCallBackList.beginBroadcast();
            if (n == 0) {
                sendBroadcast = true;
            }
            List<IPlayStationClientCallback> deadCallback = null;
            for (int i = 0; i < n; ++i) {
                IPlayStationClientCallback callback = mCallBackList.getBroadcastItem(i);
                try {
                    callback.notifyState(cmd, params);
                    if (!TextUtils.isEmpty(eventName)) {
                        MyLog.v(TAG, StringUtils.getStringNotNull(eventName) + " notifyPlayStationClient, cmd=" + cmd + ", i=" + i + ", n=" + n);
                    }
                } catch (RemoteException e) {
                    MyLog.e(StringUtils.getStringNotNull(eventName) + " notifyPlayStationClient deadCallback i=" + i);
                    if (deadCallback == null) {
                        deadCallback = new ArrayList<>();
                    }
                    deadCallback.add(callback);
                } catch (Exception e) {
                    MyLog.e(TAG, e);
                }
            }
            mCallBackList.finishBroadcast();
            if (deadCallback != null) {
                for (IPlayStationClientCallback callback : deadCallback) {
                    mCallBackList.unregister(callback);
                }
                sendBroadcast = true;
            }
        }
        if (sendBroadcast) {
            if (!TextUtils.isEmpty(eventName)) {
                MyLog.v(TAG, StringUtils.getStringNotNull(eventName) + " notifyPlayStationClient, by broadcast, cmd=" + cmd);
            }
            PlayStationIPCBroadcastNotify.notifyPlayStationClientByBroadcast(cmd, params);
        }
    }

    /**
     * POSTING runs the handler on the thread that posted the event. Here the push's gameId is
     * passed in the uuid position of receivedGamePacket, and the sub-command becomes the command.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(GamePushDataEvent event) {
        if (event != null) {
            MyLog.v(TAG, "GamePushDataEvent roomId=" + event.getRoomId() + ", gameId=" + event.getGameId());
            receivedGamePacket(event.getSubCommand(), event.getGameId(), event.getRoomId(), event.getPayload());
        }
    }

    /**
     * Sends no params. The client reads the new state by calling isSendAvailableState.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(KwaiLinkStateChangeEvent event) {
        MyLog.v(TAG, "KwaiLinkStateChangeEvent");
        notifyPlayStationClient("PS.IPC.SendAvailableStateChange", null, "KwaiLinkStateChangeEvent");
    }

    /**
     * Counts the cancelled load in statistics before telling the client, and the whole event is
     * sent as JSON.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(GamePushCancelLoadEvent event) {
        MyLog.v(TAG, "GamePushCancelLoadEvent roomId=" + event.getRoomId());
        Statistics.onEvent("game_cancel_load_cocos");
        notifyPlayStationClient("PS.IPC.GameCancelLoad", MyGson.toJson(event), "GamePushCancelLoadEvent");
    }

    /**
     * Counts the dissolved room in statistics, then forwards the event so the client can leave the
     * room.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(GameRoomDissolvedEvent event) {
        MyLog.v(TAG, "GameRoomDissolvedEvent roomId=" + event.getRoomId());
        Statistics.onEvent("game_room_dissolved");
        notifyPlayStationClient("PS.IPC.GameRoomDissolved", MyGson.toJson(event), "GameRoomDissolvedEvent");
    }

    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(GameEngineChangeEvent event) {
        MyLog.v(TAG, "GameEngineChangeEvent");
        notifyPlayStationClient("PS.IPC.GameEngineChange", MyGson.toJson(event), "GameEngineChangeEvent");
    }

    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(GameListChangeEvent event) {
        MyLog.v(TAG, "GameListChangeEvent");
        notifyPlayStationClient("PS.IPC.GameListChange", MyGson.toJson(event), "GameListChangeEvent");
    }

    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameUserInfoResponseEvent event) {
        MyLog.v(TAG, "PSGameUserInfoResponseEvent");
        notifyPlayStationClient("PS.IPC.GameUserInfo", MyGson.toJson(event), "PSGameUserInfoResponseEvent");
    }

    /**
     * Link-mic status changes are pushed with an empty event name, so frequent updates are not
     * logged on success.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameMicOpenStatusChangeEvent event) {
        notifyPlayStationClient("PS.IPC.LinkMicStatus", MyGson.toJson(event), "");
    }

    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameShowUserProfileResEvent event) {
        MyLog.v(TAG, "PSGameShowUserProfileResEvent");
        notifyPlayStationClient("PS.IPC.ShowUserProfile", MyGson.toJson(event), "PSGameShowUserProfileResEvent");
    }

    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(NativeNetworkErrorEvent event) {
        MyLog.v(TAG, "NativeNetworkErrorEvent");
        notifyPlayStationClient("PS.IPC.NativeNetworkError", MyGson.toJson(event), "NativeNetworkErrorEvent");
    }

    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(OnGetLocalStorageEvent event) {
        MyLog.v(TAG, "OnGetLocalStorageEvent");
        notifyPlayStationClient("PS.IPC.GetLocalStorage", MyGson.toJson(event), "OnGetLocalStorageEvent");
    }

    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(GetShareInfoEvent event) {
        MyLog.v(TAG, "GetShareInfoEvent");
        notifyPlayStationClient("PS.IPC.ShareAction", MyGson.toJson(event), "GetShareInfoEvent");
    }

    /**
     * From this handler on, the entry log is written only when debug logging is on.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(OnGetTokenEvent event) {
        if (MyLog.enableDebugLog()) {
            MyLog.d(TAG, "OnGetTokenEvent");
        }
        notifyPlayStationClient("PS.IPC.GetToken", MyGson.toJson(event), "OnGetTokenEvent");
    }

    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameOnGetGeoLocationEvent event) {
        if (MyLog.enableDebugLog()) {
            MyLog.d(TAG, "PSGameOnGetGeoLocationEvent");
        }
        notifyPlayStationClient("PS.IPC.GetGeoLocation", MyGson.toJson(event), "PSGameOnGetGeoLocationEvent");
    }

    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameOnGetFriendListEvent event) {
        if (MyLog.enableDebugLog()) {
            MyLog.d(TAG, "PSGameOnGetFriendListEvent");
        }
        notifyPlayStationClient("PS.IPC.GetFriendList", MyGson.toJson(event), "PSGameOnGetFriendListEvent");
    }

    /**
     * ASYNC makes EventBus run this on a background thread rather than the poster's. The award
     * flag becomes a result code: true sends 0 and false sends 1. The ad type and close type pass
     * through unchanged.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(AdsFinishEvent event) {
        if (MyLog.enableDebugLog()) {
            MyLog.d(TAG, "AdsFinishEvent");
        }
        if (event != null) {
            notifyPlayStationClient("PS.IPC.PlayAdEnd",
                    MyGson.toJson(new PSGameAdsPlayEndEvent(event.adType, (event.isAwardSuc ? 0 : 1), event.closeType))
                    , "PSGameAdsPlayEndEvent");
        }
    }

    /**
     * Also runs on an EventBus background thread, and the event is sent to the client as is.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(AdsPlayStartEvent event) {
        if (MyLog.enableDebugLog()) {
            MyLog.d(TAG, "AdsPlayStartEvent");
        }
        notifyPlayStationClient("PS.IPC.AdsPlayStart", MyGson.toJson(event), "AdsPlayStartEvent");
    }

    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameOnGetOnlookersListEvent event) {
        if (MyLog.enableDebugLog()) {
            MyLog.d(TAG, "PSGameOnGetOnlookersListEvent");
        }
        notifyPlayStationClient("PS.IPC.GetOnlookersList", MyGson.toJson(event), "PSGameOnGetOnlookersListEvent");
    }

    /**
     * Forwards a chat room message to the game as a GameMsgSlice. Events with no message, and
     * messages of multiplayer-game types, are skipped.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ChatRoomMessageChangeEvent event) {
        if (event == null || event.getMessage() == null) {
            return;
        }
        if (MyLog.enableDebugLog()) {
            MyLog.d(TAG, "ChatRoomMessageChangeEvent");
        }
        ChatRoomMessage chatRoomMsg = event.getMessage();
        if (chatRoomMsg == null) {
            return;
        }
        if (ChatMessageTypeEnum.isMultiPlayerGameType(chatRoomMsg.getMsgType())) {
            return;
        }
        GameMsgSlice gameMsgSlice = new GameMsgSlice();
        gameMsgSlice.setSender(chatRoomMsg.getSender());
        gameMsgSlice.setSeq(chatRoomMsg.getSeq());
        gameMsgSlice.setClientSeq(chatRoomMsg.getClientSeq());
        gameMsgSlice.setMsgType(chatRoomMsg.getMsgType());
        // Profile fields are filled only when a profile exists. Without one the slice carries only
        // the sender and sequence data, and the icon is the display icon scaled through
        // ResourceConfig with 5.
        if (chatRoomMsg.getProfile() != null) {
            gameMsgSlice.setAccountType(chatRoomMsg.getProfile().getAccountType());
            gameMsgSlice.setIcon(ResourceConfig.getScaledUrl(RP.getUserDisplayIcon(chatRoomMsg.getProfile().getProfileCore()), 5));
            gameMsgSlice.setName(RP.getUserDisplayName(chatRoomMsg.getProfile().getProfileCore()));
            gameMsgSlice.setGender(chatRoomMsg.getProfile().getGender());
        }
        // Chat-room game messages keep their text in the content object, and all other messages
        // keep it on the message itself. Nothing is sent when the resulting text is null or empty,
        // for example a message with no text.
        String text = null;
        if (ChatMessageTypeEnum.isChatRoomGameMsg(chatRoomMsg.getMsgType())) {
            MultiPlayerChatRoomMsg multiPlayerChatRoomMsg = (MultiPlayerChatRoomMsg) chatRoomMsg.getMsgContentData();
            if (multiPlayerChatRoomMsg != null) {
                text = multiPlayerChatRoomMsg.getText();
            }
        } else {
            text = chatRoomMsg.getText();
        }
        if (!TextUtils.isEmpty(text)) {
            gameMsgSlice.setText(text);
            notifyPlayStationClient("PS.IPC.GetChatRoomMsg", MyGson.toJson(gameMsgSlice), "ChatRoomMessageChangeEvent");
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameGetEarpieceStatusEvent event) {
        if (MyLog.enableDebugLog()) {
            MyLog.d(TAG, "PSGameGetEarpieceStatusEvent");
        }
        notifyPlayStationClient("PS.IPC.GetEarpieceStatus", MyGson.toJson(event), "PSGameGetEarpieceStatusEvent");
    }

    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameOnSearchUserEvent event) {
        if (MyLog.enableDebugLog()) {
            MyLog.d(TAG, "PSGameOnSearchUserEvent");
        }
        notifyPlayStationClient("PS.IPC.SearchUser", MyGson.toJson(event), "PSGameOnSearchUserEvent");
    }

    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameOnFollowEvent event) {
        if (MyLog.enableDebugLog()) {
            MyLog.d(TAG, "PSGameOnFollowEvent");
        }
        notifyPlayStationClient("PS.IPC.Follow", MyGson.toJson(event), "PSGameOnFollowEvent");
    }

    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameOnCancelFollowEvent event) {
        if (MyLog.enableDebugLog()) {
            MyLog.d(TAG, "PSGameOnCancelFollowEvent");
        }
        notifyPlayStationClient("PS.IPC.CancelFollow", MyGson.toJson(event), "PSGameOnCancelFollowEvent");
    }

    /**
     * The user id is turned into a string for the client, and the relation is passed through. A
     * null event sends nothing.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(RelationChangeEvent event) {
        if (MyLog.enableDebugLog()) {
            MyLog.d(TAG, "RelationChangeEvent");
        }
        if (event != null) {
            notifyPlayStationClient("PS.IPC.FollowChange", MyGson.toJson(new PSGameFollowChangeEvent(String.valueOf(event.getUserId()), event.getRelation()))
                    , "PSGameFollowChangeEvent");
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameOnGetUserListEvent event) {
        if (MyLog.enableDebugLog()) {
            MyLog.d(TAG, "PSGameOnGetUserListEvent");
        }
        if (event != null) {
            notifyPlayStationClient("PS.IPC.GetUserList", MyGson.toJson(event)
                    , "PSGameOnGetUserListEvent");
        }
    }

    /**
     * Any change to the total unread count is pushed with the same command the client uses to ask
     * for it, so the client needs only one handler.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ConversationTotalUnreadCountChangeEvent event) {
        if (MyLog.enableDebugLog()) {
            MyLog.d(TAG, "ConversationTotalUnreadCountChangeEvent");
        }
        notifyPSClientUnreadMsgCount();
    }

    /**
     * The kick-off notice carries an empty string, not JSON, as its params.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(KickOffUiShowEvent event) {
        if (MyLog.enableDebugLog()) {
            MyLog.d(TAG, "KickOffUiShowEvent");
        }
        notifyPlayStationClient("PS.IPC.KickOff", "", "KickOffUiShowEvent");
    }

    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameAppPushEvent event) {
        if (event == null) {
            return;
        }
        notifyPlayStationClient("PS.IPC.GameAppPush", MyGson.toJson(event), "PSGameAppPushEvent");
    }

    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameOnAdAvailableEvent event) {
        if (event == null) {
            return;
        }
        notifyPlayStationClient("PS.IPC.IsAdAvailable", MyGson.toJson(event), "PSGameOnAdAvailableEvent");
    }

    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameOnGetLocalImgPathEvent event) {
        if (event == null) {
            return;
        }
        notifyPlayStationClient("PS.IPC.GetLocalImgPath", MyGson.toJson(event), "PSGameOnGetLocalImgPathEvent");
    }

    /**
     * Turns the payment status into the client's result code: 2 sends 1, 3 sends 3, 4 sends 2, and
     * any other status sends 0. For example a status of 4 reaches the client as code 2 along with
     * the error message and order id.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ThirdPayCashFinishEvent event) {
        if (event == null) {
            return;
        }
        int resultCode = 0;
        if (2 == event.getPayStatus()) {
            resultCode = 1;
        } else if (3 == event.getPayStatus()) {
            resultCode = 3;
        } else if (4 == event.getPayStatus()) {
            resultCode = 2;
        }
        notifyPlayStationClient("PS.IPC.GamePay", MyGson.toJson(new PSGameOnGamePayEvent(resultCode, event.getErrMsg(), event.getOrderId()))
                , "ThirdPayCashFinishEvent");
    }
}
