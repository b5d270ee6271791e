/*
 * Gives the calling process one shared client for the play-station server bound through
 * MainProcesssIPCServerService, and turns the server's messages into event-bus posts. Outgoing
 * sends go straight over the binder when it is alive. Otherwise they either broadcast, when
 * AppUtils.preferBroadcast says so, or bind on demand through bindService2. That method waits up
 * to five seconds for BindServiceConnection to fill the volatile service field, then registers
 * this object as the server's callback. Most query methods only use a binder that is already live
 * and return a fixed default otherwise. Incoming data reaches notifyEvent, notifyData and
 * notifyState either as binder calls or through ClientReceiver broadcasts, and each is reposted on
 * the event bus.
 */
package com.kwai.sogame.subbus.playstation.ipc;

import com.kwai.sogame.subbus.game.event.GameEngineChangeEvent;
import com.kwai.sogame.combus.advertisement.event.AdsPlayStartEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnGamePayEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnGetLocalImgPathEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnAdAvailableEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnGetUnreadMsgCountEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnGetUserListEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameFollowChangeEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnCancelFollowEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnFollowEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnSearchUserEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnGetChatRoomMsgEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnGetOnlookersListEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnGetFriendListEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameMicOpenStatusChangeEvent;
import com.kwai.sogame.subbus.game.event.GameListChangeEvent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.RemoteException;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.debug.Preconditions;
import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.sogame.combus.MainProcesssIPCServerService;
import com.kwai.sogame.combus.advertisement.event.AdTypeParams;
import com.kwai.sogame.combus.event.sticky.KickOffUiShowEvent;
import com.kwai.sogame.combus.kwailink.event.KwaiLinkStateChangeEvent;
import com.kwai.sogame.combus.statistics.ActionLogEvent;
import com.kwai.sogame.subbus.game.data.GameRoomDissolvedEvent;
import com.kwai.sogame.subbus.game.event.GamePushCancelLoadEvent;
import com.kwai.sogame.subbus.game.event.GameChangeListDelta;
import com.kwai.sogame.subbus.game.event.GameEngineConfig;
import com.kwai.sogame.subbus.game.event.GamePushDataEvent;
import com.kwai.sogame.subbus.playstation.event.AchieveGloryEvent;
import com.kwai.sogame.subbus.playstation.event.GetShareInfoEvent;
import com.kwai.sogame.subbus.playstation.event.NativeNetworkErrorEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameShowUserProfileResEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameUserInfoResponseEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameMicStateEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameSceneStateEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameRoomEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameRoomUpdateEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOrderResultEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameListEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameIdsEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnGetGeoLocationEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameTokenEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnlookerChangeEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameMentionEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameVoiceResultEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameVolumeEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameUidsRequestEvent;
import com.kwai.sogame.subbus.playstation.event.ReceiveNativeNetworkDataEvent;
import com.kwai.sogame.subbus.playstation.event.OnGetLocalStorageEvent;
import com.kwai.sogame.subbus.playstation.event.OnGetTokenEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameGetEarpieceStatusEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameAdsPlayEndEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class PlayStationClient extends IPlayStationClientCallback.Stub {

    /**
     * Created eagerly during class initialization, so the broadcast receiver is registered the
     * first time getInstance is called.
     */
    private static PlayStationClient instance = new PlayStationClient();
    /**
     * One receiver per instance; it forwards broadcasts to this object's callback methods.
     */
    private BroadcastReceiver receiver = new ClientReceiver(this);
    /**
     * Written by BindServiceConnection on the thread that delivers service callbacks and read by
     * worker threads without locking, hence volatile. It may still hold a proxy whose remote side
     * has died, which is why callers test isServiceAlive rather than null.
     */
    volatile IPlayStationServer service;
    /**
     * Remembered so bindService2 can unbind the previous connection before creating a new one;
     * only touched inside synchronized(this).
     */
    private BindServiceConnection connection;

    public static PlayStationClient getInstance() {
        return instance;
    }

    private PlayStationClient() {
        Preconditions.checkState(AppContext.isDebug() == false,
                "WTF! PlayStationClient only run in non main process!");
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.kwai.sogame.subbus.playstation.ipc.ACTION_RECEIVED_GAME_PACKET");
        filter.addAction("com.kwai.sogame.subbus.playstation.ipc.ACTION_NOTIFY_PLAYSTATION_CLIENT");
        filter.addAction("com.kwai.sogame.subbus.playstation.ipc.ACTION_RECEIVED_TRANS_GAME_PACKET");
        // From API 33 a dynamically registered receiver must state whether it is exported;
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            AppContext.getContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Older versions instead require senders to hold a permission named after the package;
            // the null scheduler means onReceive runs on the main thread.
            AppContext.getContext().registerReceiver(receiver, filter,
                    AppContext.getContext().getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    private boolean isServiceAlive() {
        // A non-null field is not enough, because the proxy object outlives the remote process, so
        // liveness is checked on the binder itself.
        return service != null && service.asBinder() != null && service.asBinder().isBinderAlive();
    }

    /**
     * Returns true when a live binder exists or was obtained, and false if none appeared within
     * the wait. Must run off the main thread: ServiceConnection callbacks are delivered on the
     * main thread, so waiting there would hold up onServiceConnected until the five-second
     * timeout.
     */
    private boolean bindService2() {
        if (!isServiceAlive()) {
            MainProcesssIPCServerService.startSelf();

            synchronized (this) {
                // Re-checked under the lock because another thread may have finished binding while
                // this one was waiting to enter.
                if (isServiceAlive()) {
                    return true;
                }
                // A stale connection from an earlier attempt is released first so repeated rebinds
                // do not pile up bindings; unbinding one the system no longer knows throws
                // IllegalArgumentException, which is only logged.
                if (connection != null) {
                    try {
                        AppContext.getContext().unbindService(connection);
                    } catch (IllegalArgumentException e) {
                        Logger.error("PlayStationClient", "unbind previous connection failed", e);
                    }
                }
                // A fresh latch per attempt; the new connection object holds it and counts it down
                // from onServiceConnected.
                CountDownLatch latch = new CountDownLatch(1);
                Intent intent = new Intent(AppContext.getContext(), MainProcesssIPCServerService.class);
                intent.setAction("PlayStationServerBinder");
                connection = new BindServiceConnection(this, latch);
                // BIND_NOT_FOREGROUND stops this binding from raising the service process to
                // foreground scheduling priority.
                AppContext.getContext().bindService(intent, connection, Context.BIND_NOT_FOREGROUND);

                try {
                    // The boolean result of await is ignored; success is judged by the liveness
                    // check below, so a timed-out or interrupted wait falls through to the same
                    // test.
                    latch.await(5L, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Logger.error("PlayStationClient", "bindPlayStationServerService failed");
                }

                if (isServiceAlive()) {
                    Logger.debug("PlayStationClient", "bindPlayStationServerService succeed, start setPlayStationClientCallback");
                    try {
                        // Registering this stub lets the server push data back through the
                        // IPlayStationClientCallback methods; a failed registration is only logged
                        // and the method still returns true.
                        service.registerCallback(this);
                    } catch (RemoteException e) {
                        Logger.error("PlayStationClient", "error when setPlayStationClientCallback", e);
                    }
                } else {
                    Logger.debug("PlayStationClient", "bindPlayStationServerService failed timeout");
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Blocking: it may wait up to five seconds for the bind, so call it from a worker thread.
     */
    public void ensureConnected() {
        bindService2();
    }

    public void postGamePacket(final String cmd, final byte[] params) {
        // Runs sendGamePacket on the urgent thread pool so the caller never blocks on binding.
        ThreadPools.executeUrgent(() -> sendGamePacket(cmd, params));
    }

    /**
     * Tries, in order: the live binder, a broadcast when preferred, a fresh bind, and finally a
     * broadcast if binding failed. A RemoteException on either binder call is only logged, and the
     * packet is not resent by broadcast. It blocks whenever it has to bind.
     */
    public void sendGamePacket(String cmd, byte[] params) {
        Logger.trace("PlayStationClient", "sendGamePacket " + cmd);
        if (isServiceAlive()) {
            try {
                service.putBytes(cmd, params);
            } catch (RemoteException e) {
                Logger.error("PlayStationClient", "error when sendGamePacket", e);
            }
            return;
        }

        // Example: with no live binder and preferBroadcast true, the packet leaves as a broadcast
        // and no bind is attempted.
        if (AppUtils.preferBroadcast()) {
            PlayStationIpcBroadcaster.sendGamePacketByBroadcast(cmd, params);
        } else if (bindService2()) {
            try {
                service.putBytes(cmd, params);
            } catch (RemoteException e) {
                Logger.error("PlayStationClient", "error when sendGamePacket", e);
            }
        } else {
            Logger.debug("PlayStationClient", "bind fail when sendGamePacket");
            PlayStationIpcBroadcaster.sendGamePacketByBroadcast(cmd, params);
        }
    }


    public void postNativeNetworkPacket(final String cmd, final byte[] params) {
        // Asynchronous wrapper, as with postGamePacket.
        ThreadPools.executeUrgent(() -> sendNativeNetworkPacket(cmd, params));
    }

    /**
     * Same fallback order as sendGamePacket, but the bytes go through putBlob or the
     * native-network broadcast.
     */
    public void sendNativeNetworkPacket(String cmd, byte[] params) {
        Logger.trace("PlayStationClient", "sendNativeNetworkPacket " + cmd);
        if (isServiceAlive()) {
            try {
                service.putBlob(cmd, params);
            } catch (RemoteException e) {
                Logger.error("PlayStationClient", "error when sendNativeNetworkPacket", e);
            }
            return;
        }

        if (AppUtils.preferBroadcast()) {
            PlayStationIpcBroadcaster.sendNativeNetworkPacketByBroadcast(cmd, params);
        } else if (bindService2()) {
            try {
                service.putBlob(cmd, params);
            } catch (RemoteException e) {
                Logger.error("PlayStationClient", "error when sendNativeNetworkPacket", e);
            }
        } else {
            Logger.debug("PlayStationClient", "bind fail when sendNativeNetworkPacket");
            PlayStationIpcBroadcaster.sendNativeNetworkPacketByBroadcast(cmd, params);
        }
    }

    public void postNotifyServer(final String cmd, final String params) {
        // All three report methods below go through here, so statistics are never sent on the
        // caller's thread.
        ThreadPools.executeUrgent(() -> notifyPlayStationServer(cmd, params));
    }

    /**
     * Same fallback chain for a string command and a string parameter, sent with putString.
     */
    public void notifyPlayStationServer(String cmd, String param) {
        Logger.trace("PlayStationClient", "notifyPlayStationServer cmd=" + cmd + ",params=" + param);
        if (isServiceAlive()) {
            try {
                service.putString(cmd, param);
            } catch (RemoteException e) {
                Logger.error("PlayStationClient", "error when notifyPlayStationServer", e);
            }
            return;
        }

        if (AppUtils.preferBroadcast()) {
            PlayStationIpcBroadcaster.notifyPlayStationServerByBroadcast(cmd, param);
        } else if (bindService2()) {
            try {
                service.putString(cmd, param);
            } catch (RemoteException e) {
                Logger.error("PlayStationClient", "error when notifyPlayStationServer", e);
            }
        } else {
            Logger.debug("PlayStationClient", "bind fail when notifyPlayStationServer");
            PlayStationIpcBroadcaster.notifyPlayStationServerByBroadcast(cmd, param);
        }
    }


    /**
     * Only uses a binder that is already live and never binds or broadcasts, so with no connection
     * or on RemoteException it returns false.
     */
    public boolean playMp3File(String path, float volume) {
        Logger.trace("PlayStationClient", "playMp3File path=" + path);
        if (isServiceAlive()) {
            try {
                return service.putFloat(path, volume);
            } catch (RemoteException e) {
                Logger.error("PlayStationClient", "error when playMp3File", e);
            }
        }
        return false;
    }

    /**
     * -1 means no value could be read, either because the binder is not alive or because the call
     * failed.
     */
    public int getCurrentConnectLinkMicEngineType() {
        Logger.trace("PlayStationClient", "getCurrentConnectLinkMicEngineType");
        if (isServiceAlive()) {
            try {
                return service.getCount();
            } catch (RemoteException e) {
                Logger.error("PlayStationClient", "error when getCurrentConnectLinkMicEngineType", e);
            }
        }
        return -1;
    }

    /**
     * Same -1 fallback as getCurrentConnectLinkMicEngineType.
     */
    public int getPlaySoundEffectEngineType() {
        Logger.trace("PlayStationClient", "getPlaySoundEffectEngineType");
        if (isServiceAlive()) {
            try {
                return service.getSize();
            } catch (RemoteException e) {
                Logger.error("PlayStationClient", "error when getPlaySoundEffectEngineType", e);
            }
        }
        return -1;
    }

    /**
     * Does nothing when the binder is not alive.
     */
    public void pauseAllEffect() {
        Logger.trace("PlayStationClient", "pauseAllEffect");
        if (isServiceAlive()) {
            try {
                service.clear();
            } catch (RemoteException e) {
                Logger.error("PlayStationClient", "pauseAllEffect", e);
            }
        }
    }

    /**
     * Returns 0 when the value cannot be read, which callers cannot tell apart from a real zero.
     */
    public float getMicVolume() {
        if (isServiceAlive()) {
            try {
                return service.getFloat();
            } catch (RemoteException e) {
                Logger.error("PlayStationClient", "error when getMicVolume", e);
            }
        }
        return 0;
    }


    /**
     * The one query here that binds on demand, so it can block for up to five seconds. When
     * binding fails or the call throws, it reports false, and it has no broadcast fallback.
     */
    public boolean needDownloadGame(String gameId) {
        boolean needDownload = false;
        if (isServiceAlive()) {
            try {
                needDownload = service.hasKey(gameId);
            } catch (RemoteException e) {
                Logger.error("PlayStationClient", "error when needDownloadGame", e);
            }
        } else if (bindService2()) {
            try {
                needDownload = service.hasKey(gameId);
            } catch (RemoteException e) {
                Logger.error("PlayStationClient", "error when needDownloadGame", e);
            }
        } else {
            Logger.debug("PlayStationClient", "bind fail when needDownloadGame");
        }

        Logger.info("PlayStationClient", "needDownloadGame gameId=" + gameId + ", need=" + needDownload);
        return needDownload;
    }

    /**
     * Only reaches the server when the binder is already alive; otherwise the call is dropped
     * without a log.
     */
    public void clearGameExistVersionInCache(String gameId, int version) {
        Logger.trace("PlayStationClient", "clearGameExistVersionInCache gameId=" + gameId + ", type=" + version);
        if (isServiceAlive()) {
            try {
                service.putInt(gameId, version);
            } catch (RemoteException e) {
                Logger.error("PlayStationClient", "error when clearGameExistVersionInCache", e);
            }
        }
    }

    /**
     * Reports false without a live binder or when the call throws.
     */
    public boolean isSendAvailableState() {
        Logger.trace("PlayStationClient", "isSendAvailableState");
        if (isServiceAlive()) {
            try {
                return service.isReady();
            } catch (RemoteException e) {
                Logger.error("PlayStationClient", "error when isSendAvailableState", e);
            }
        }
        return false;
    }

    /* **********  IPlayStationClientCallback **********/

    @Override
    public void notifyEvent(final String cmd, final String gameId, final String roomId, final byte[] params) throws RemoteException {
        // Reached either as a binder call on a binder thread or from ClientReceiver on the main
        // thread; either way the packet is reposted unchanged as a GamePushDataEvent on the
        // calling thread.
        Logger.trace("PlayStationClient", "receivedGamePacket command=" + cmd + ", gameId=" + gameId + ", roomId=" + roomId);
        EventBusUtils.post(new GamePushDataEvent(gameId, roomId, cmd, params));
    }

    @Override
    public void notifyData(final String cmd, final String reqSeq, final byte[] params) throws RemoteException {
        // Same two entry paths as notifyEvent; the request sequence is carried into
        // ReceiveNativeNetworkDataEvent unchanged.
        Logger.trace("PlayStationClient", "receivedNativeNetworkPacket command=" + cmd);
        EventBusUtils.post(new ReceiveNativeNetworkDataEvent(cmd, reqSeq, params));
    }

    @Override
    public void notifyState(String cmd, String params) throws RemoteException {
        // Params longer than 200 characters are cut to their first 200 in the log only; the full
        // string is still decoded below.
        Logger.trace("PlayStationClient", "notifyPlayStationClient command=" + cmd + ", params="
                + (params != null && params.length() > 200 ? params.substring(0, 200) : params));
        // Two-step dispatch: the command string is first mapped to a numeric type, then the type
        // picks the class the JSON params are decoded into. Adding a command needs an entry in
        // both switches. cmd must not be null, because switching on a null String throws
        // NullPointerException.
        int type = -1;
        // Example: "PS.IPC.GetToken" sets type 10, and case 10 below posts params decoded as
        // OnGetTokenEvent; an unknown command leaves type at -1 and nothing is posted.
        switch (cmd) {
            case "PS.IPC.NativeNetworkError":
                type = 7;
                break;
            case "PS.IPC.ShowUserProfile":
                type = 6;
                break;
            case "PS.IPC.GetToken":
                type = 10;
                break;
            case "PS.IPC.GetLocalStorage":
                type = 8;
                break;
            case "PS.IPC.FollowChange":
                type = 20;
                break;
            case "PS.IPC.Follow":
                type = 18;
                break;
            case "PS.IPC.CancelFollow":
                type = 19;
                break;
            case "PS.IPC.GetFriendList":
                type = 11;
                break;
            case "PS.IPC.GetOnlookersList":
                type = 14;
                break;
            case "PS.IPC.GetUserList":
                type = 21;
                break;
            case "PS.IPC.GetChatRoomMsg":
                type = 15;
                break;
            case "PS.IPC.GetGeoLocation":
                type = 12;
                break;
            case "PS.IPC.GetUnreadMsgCount":
                type = 22;
                break;
            case "PS.IPC.SearchUser":
                type = 17;
                break;
            case "PS.IPC.GameAppPush":
                type = 24;
                break;
            case "PS.IPC.GetEarpieceStatus":
                type = 16;
                break;
            case "PS.IPC.KickOff":
                type = 23;
                break;
            case "PS.IPC.IsAdAvailable":
                type = 25;
                break;
            case "PS.IPC.GetLocalImgPath":
                type = 26;
                break;
            case "PS.IPC.GamePay":
                type = 27;
                break;
            case "PS.IPC.AdsPlayStart":
                type = 28;
                break;
            case "PS.IPC.GameListChange":
                type = 2;
                break;
            case "PS.IPC.GameUserInfo":
                type = 3;
                break;
            case "PS.IPC.LinkMicStatus":
                type = 4;
                break;
            case "PS.IPC.GameRoomDissolved":
                type = 5;
                break;
            case "PS.IPC.GameCancelLoad":
                type = 1;
                break;
            case "PS.IPC.GameEngineChange":
                type = 29;
                break;
            case "PS.IPC.ShareAction":
                type = 9;
                break;
            case "PS.IPC.SendAvailableStateChange":
                type = 0;
                break;
            case "PS.IPC.PlayAdEnd":
                type = 13;
                break;
            case "PS.IPC.GetUsersVolume":
                type = 30;
                break;
        }

        // Each case posts the decoded object on the event bus from the calling thread; cases 0 and
        // 23 ignore params and post a freshly built event.
        switch (type) {
            case 1:
                EventBusUtils.post(GsonUtils.fromJson(params, GamePushCancelLoadEvent.class));
                break;
            case 2:
                EventBusUtils.post(GsonUtils.fromJson(params, GameListChangeEvent.class));
                break;
            case 3:
                EventBusUtils.post(GsonUtils.fromJson(params, PSGameUserInfoResponseEvent.class));
                break;
            case 4:
                EventBusUtils.post(GsonUtils.fromJson(params, PSGameMicOpenStatusChangeEvent.class));
                break;
            case 5:
                EventBusUtils.post(GsonUtils.fromJson(params, GameRoomDissolvedEvent.class));
                break;
            case 6:
                EventBusUtils.post(GsonUtils.fromJson(params, PSGameShowUserProfileResEvent.class));
                break;
            case 7:
                EventBusUtils.post(GsonUtils.fromJson(params, NativeNetworkErrorEvent.class));
                break;
            case 8:
                EventBusUtils.post(GsonUtils.fromJson(params, OnGetLocalStorageEvent.class));
                break;
            case 9:
                EventBusUtils.post(GsonUtils.fromJson(params, GetShareInfoEvent.class));
                break;
            case 10:
                EventBusUtils.post(GsonUtils.fromJson(params, OnGetTokenEvent.class));
                break;
            case 11:
                EventBusUtils.post(GsonUtils.fromJson(params, PSGameOnGetFriendListEvent.class));
                break;
            case 12:
                EventBusUtils.post(GsonUtils.fromJson(params, PSGameOnGetGeoLocationEvent.class));
                break;
            case 13:
                EventBusUtils.post(GsonUtils.fromJson(params, PSGameAdsPlayEndEvent.class));
                break;
            case 14:
                EventBusUtils.post(GsonUtils.fromJson(params, PSGameOnGetOnlookersListEvent.class));
                break;
            case 15:
                EventBusUtils.post(GsonUtils.fromJson(params, PSGameOnGetChatRoomMsgEvent.class));
                break;
            case 16:
                EventBusUtils.post(GsonUtils.fromJson(params, PSGameGetEarpieceStatusEvent.class));
                break;
            case 17:
                EventBusUtils.post(GsonUtils.fromJson(params, PSGameOnSearchUserEvent.class));
                break;
            case 18:
                EventBusUtils.post(GsonUtils.fromJson(params, PSGameOnFollowEvent.class));
                break;
            case 19:
                EventBusUtils.post(GsonUtils.fromJson(params, PSGameOnCancelFollowEvent.class));
                break;
            case 20:
                EventBusUtils.post(GsonUtils.fromJson(params, PSGameFollowChangeEvent.class));
                break;
            case 21:
                EventBusUtils.post(GsonUtils.fromJson(params, PSGameOnGetUserListEvent.class));
                break;
            case 22:
                EventBusUtils.post(GsonUtils.fromJson(params, PSGameOnGetUnreadMsgCountEvent.class));
                break;
            case 23:
                // KickOff uses no payload: params are ignored and an empty string is passed to the
                // event.
                EventBusUtils.post(new KickOffUiShowEvent(""));
                break;
            case 24:
                EventBusUtils.post(GsonUtils.fromJson(params, AchieveGloryEvent.class));
                break;
            case 25:
                EventBusUtils.post(GsonUtils.fromJson(params, PSGameOnAdAvailableEvent.class));
                break;
            case 26:
                EventBusUtils.post(GsonUtils.fromJson(params, PSGameOnGetLocalImgPathEvent.class));
                break;
            case 27:
                EventBusUtils.post(GsonUtils.fromJson(params, PSGameOnGamePayEvent.class));
                break;
            case 28:
                EventBusUtils.post(GsonUtils.fromJson(params, AdsPlayStartEvent.class));
                break;
            case 29:
                EventBusUtils.post(GsonUtils.fromJson(params, GameEngineChangeEvent.class));
                break;
            case 30:
                EventBusUtils.post(GsonUtils.fromJson(params, PSGameVolumeEvent.class));
                break;
            case 0:
                // Type 0 comes from SendAvailableStateChange and posts a bare
                // KwaiLinkStateChangeEvent.
                EventBusUtils.post(new KwaiLinkStateChangeEvent());
                break;
            // Unmapped commands end here and are dropped, with only the trace line above as a
            // record.
            case -1:
            default:
                break;
        }
    }

    /**
     * Statistics are serialized as an ActionLogEvent JSON string and sent asynchronously under the
     * PS.IPC.Statistics command, so they follow notifyPlayStationServer's binder-or-broadcast
     * fallback.
     */
    public void reportEvent(String eventName) {
        postNotifyServer("PS.IPC.Statistics", GsonUtils.toJson(new ActionLogEvent(eventName)));
    }

    /**
     * Attributes are converted to a HashMap before going into the event.
     */
    public void reportStatistics(String eventName, Map<String, String> attrs) {
        postNotifyServer("PS.IPC.Statistics", GsonUtils.toJson(new ActionLogEvent(eventName, toHashMap(attrs))));
    }

    /**
     * Same as reportStatistics, with an extra type value passed to ActionLogEvent.
     */
    public void reportStatisticsWithType(String eventName, Map<String, String> attrs, int type) {
        postNotifyServer("PS.IPC.Statistics", GsonUtils.toJson(new ActionLogEvent(eventName, toHashMap(attrs), type)));
    }

    /**
     * Returns null and existing HashMap instances as they are, so the event shares the caller's
     * map; any other Map, such as a TreeMap, is copied into a new HashMap.
     */
    private static HashMap<String, String> toHashMap(Map<String, String> attrs) {
        if (attrs == null || attrs instanceof HashMap) {
            return (HashMap<String, String>) attrs;
        }
        return new HashMap<>(attrs);
    }
}
