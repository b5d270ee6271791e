/*
 * Gives a non-main process its side of a two-way link to a server in the main process. Outgoing
 * calls (game packets, native network packets, string commands, statistics) go over the bound
 * Binder proxy when it is alive. Otherwise, worker threads bind first, waiting up to five seconds,
 * while the UI thread or a failed bind falls back to PlayStationFallback. Incoming data arrives
 * through the Binder callback this class implements, once bindServer registers it, or through
 * broadcasts caught by packetReceiver; both paths end in the same three handlers, which turn it
 * into event-bus posts. Query methods return fixed defaults when no server is connected.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;

import com.kwai.chat.components.mygson.GsonHelper;
import com.kwai.chat.components.mylogger.Asserts;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.SystemUtils;
import com.kwai.sogame.combus.MainProcesssIPCServerService;
import com.kwai.sogame.combus.event.SendAvailableStateChangeEvent;
import com.kwai.sogame.combus.statistics.StatisticsEvent;
import com.kwai.sogame.subbus.game.data.GameRoomDissolvedEvent;
import com.kwai.sogame.subbus.game.event.GamePushCancelLoadEvent;
import com.kwai.sogame.subbus.game.event.GameInfoSyncEvent;
import com.kwai.sogame.subbus.game.event.GamePushDataEvent;
import com.kwai.sogame.subbus.playstation.event.CancelFollowEvent;
import com.kwai.sogame.subbus.playstation.event.FollowEvent;
import com.kwai.sogame.subbus.playstation.event.GetChatRoomMsgEvent;
import com.kwai.sogame.subbus.playstation.event.GetEarpieceStatusEvent;
import com.kwai.sogame.subbus.playstation.event.GetFriendListEvent;
import com.kwai.sogame.subbus.playstation.event.GetLocalStorageEvent;
import com.kwai.sogame.subbus.playstation.event.GetOnlookersListEvent;
import com.kwai.sogame.subbus.playstation.event.GetShareInfoEvent;
import com.kwai.sogame.subbus.playstation.event.LinkMicStatusEvent;
import com.kwai.sogame.subbus.playstation.event.NativeNetworkErrorEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameFollowChangeEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnGetGeoLocationEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameShowUserProfileResEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameUserInfoResponseEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameAdsPlayEndEvent;
import com.kwai.sogame.subbus.playstation.event.ReceiveNativeNetworkDataEvent;
import com.kwai.sogame.subbus.playstation.event.SearchUserEvent;
import com.kwai.sogame.subbus.playstation.event.ServiceTokenResponseEvent;
import com.kwai.sogame.subbus.playstation.event.UserListResponseEvent;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.core.PlayStationIpc.IpcConstants;
import app.core.PlayStationIpc.PsCommands;

/**
 * 非主进程调用
 */
public final class PlayStationClient extends PlayStationClientCallback.Stub {

    private static final String TAG = "PlayStationClient";

    /**
     * Upper bound on how long bindServer waits for onServiceConnected while holding the instance
     * lock; a thread queued on that lock can wait longer, since it first waits out the holder's
     * attempt.
     */
    private static final int BIND_TIMEOUT_SECONDS = 5;

    /**
     * Created eagerly during class initialization, so the process assertion and receiver
     * registration in the constructor run the first time the class is used in a process.
     */
    private static PlayStationClient INSTANCE = new PlayStationClient();

    public static PlayStationClient getInstance() {
        return INSTANCE;
    }

    private PlayStationClient() {
        // Fails when AppContext.isEnabled() is true; the class comment marks that case as the main
        // process, where this client must not run.
        Asserts.requireTrue(!AppContext.isEnabled(), "WTF! PlayStationClient only run in non main process!");

        // 注册广播接收
        IntentFilter statusIntentFilter = new IntentFilter();

        // All three received actions go to packetReceiver, which dispatches by action to the same
        // handlers the Binder callback uses.
        statusIntentFilter.addAction(IpcConstants.ACTION_RECEIVED_GAME_PACKET);
        statusIntentFilter.addAction(IpcConstants.ACTION_NOTIFY_PLAYSTATION_CLIENT);
        statusIntentFilter.addAction(IpcConstants.ACTION_RECEIVED_TRANS_GAME_PACKET);
        // 注册处理游戏网络包的广播
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 a dynamically registered receiver must declare its export state; not
            // exported means other apps cannot deliver to it.
            AppContext.getContext().registerReceiver(packetReceiver, statusIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Below API 33 the receiver is instead guarded by a permission named from the package
            // name, so only senders holding that permission reach it.
            AppContext.getContext().registerReceiver(packetReceiver, statusIntentFilter,
                    AppContext.getContext().getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    /**
     * Proxy to the main-process server; volatile because it is written from the connection
     * callback and read without the lock by every outgoing method.
     */
    private volatile PlayStationServer server;

    /**
     * Current binding, kept so bindServer can unbind it before making another; only touched under
     * the instance lock.
     */
    private ServiceConnection serverConnection;

    private BroadcastReceiver packetReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.log(TAG, "onReceive action=" + intent.getAction());
            try {
                // Extras map straight onto the handler parameters; an extra that is absent arrives
                // as null.
                if (IpcConstants.ACTION_RECEIVED_GAME_PACKET.equals(intent.getAction())) {
                    receivedGamePacket(intent.getStringExtra(IpcConstants.EXTRA_CMD),
                            intent.getStringExtra(IpcConstants.EXTRA_GAME_ID), intent.getStringExtra(IpcConstants.EXTRA_ROOM_ID), intent.getByteArrayExtra(IpcConstants.EXTRA_PARAMS));
                } else if (IpcConstants.ACTION_NOTIFY_PLAYSTATION_CLIENT.equals(intent.getAction())) {
                    // Here EXTRA_PARAMS is read as a String, not bytes, because
                    // notifyPlayStationClient takes JSON text.
                    notifyPlayStationClient(intent.getStringExtra(IpcConstants.EXTRA_CMD), intent.getStringExtra(IpcConstants.EXTRA_PARAMS));
                } else if (IpcConstants.ACTION_RECEIVED_TRANS_GAME_PACKET.equals(intent.getAction())) {
                    receivedNativeNetworkPacket(intent.getStringExtra(IpcConstants.EXTRA_CMD),
                            intent.getStringExtra(IpcConstants.EXTRA_REQ_SEQ), intent.getByteArrayExtra(IpcConstants.EXTRA_PARAMS));
                }

            } catch (RemoteException e) {
                // ignore
            }
        }
    };


    /**
     * A dead remote process makes this false even while server stays non-null, which is what sends
     * later calls back through bindServer.
     */
    private boolean isServerConnected() {
        return server != null && server.asBinder() != null && server.asBinder().isBinderAlive();
    }

    /**
     * Returns true once a live proxy exists. It checks without the lock for the fast path, starts
     * the service, and rechecks under the lock so concurrent callers bind only once. It blocks the
     * caller up to BIND_TIMEOUT_SECONDS, which is why the send paths never call it on the UI
     * thread.
     */
    private boolean bindServer() {
        if (isServerConnected()) {
            return true;
        }

        MainProcesssIPCServerService.startService2();

        synchronized (this) {
            if (isServerConnected()) {
                return true;
            }
            // Drops the previous binding, for example one whose remote has died, so repeated
            // attempts do not pile up connections; an IllegalArgumentException from unbinding is
            // only logged.
            if (serverConnection != null) {
                try {
                    AppContext.getContext().unbindService(serverConnection);
                } catch (IllegalArgumentException e) {
                    Logger.log(TAG, "unbind previous connection failed", e);
                }
                serverConnection = null;
            }
            // A fresh latch per attempt; only this attempt's connection counts it down.
            final CountDownLatch latch = new CountDownLatch(1);

            Intent intent = new Intent(AppContext.getContext(), MainProcesssIPCServerService.class);
            // The action is part of the intent's identity for binding, so this bind is kept apart
            // from binds to the same service that use other actions.
            intent.setAction("PSSerBinder");
            serverConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    server = PlayStationServer.Stub.asInterface(service);
                    latch.countDown();
                }

                // server is not cleared here; isServerConnected detects a dead remote through
                // isBinderAlive instead.
                @Override
                public void onServiceDisconnected(ComponentName name) {
                }
            };
            // BIND_NOT_FOREGROUND keeps this binding from raising the service process to
            // foreground scheduling priority.
            AppContext.getContext().bindService(intent, serverConnection, Context.BIND_NOT_FOREGROUND);

            try {
                // The await result is ignored; the recheck below decides success, so a connection
                // that lands after the timeout but before that check still counts.
                latch.await(BIND_TIMEOUT_SECONDS, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Logger.e(TAG, "bindPlayStationServerService failed");
            }


            if (isServerConnected()) {
                Logger.d(TAG, "bindPlayStationServerService succeed, start setPlayStationClientCallback");

                try {
                    // Registers this object so the server can push packets and notifications back
                    // over Binder as well as by broadcast; a failure here is logged and the bind
                    // still reports success.
                    server.setPlayStationClientCallback(this);
                } catch (RemoteException e) {
                    Logger.log(TAG, "error when setPlayStationClientCallback", e);
                }

                return true;
            }
        }
        // Reached on timeout, on interruption, or when the binder died right after connecting.
        Logger.d(TAG, "bindPlayStationServerService failed timeout");
        return false;
    }


    /**
     * Warms up the connection ahead of use; it blocks up to BIND_TIMEOUT_SECONDS when not yet
     * connected.
     */
    public void bindService() {
        bindServer();
    }


    public void sendGamePacketInAsyncThread(final String command,
                                            final byte[] params) {
        // Runs on the urgent pool, so the caller returns at once and the blocking bind path
        // becomes available even when called from the UI thread.
        ThreadPoolManager.executeUrgent(() -> sendGamePacket(command, params));
    }

    /**
     * Three outcomes: a live proxy sends directly; on the UI thread with no proxy, the packet goes
     * to PlayStationFallback without binding; on other threads it binds and sends, or falls back
     * if binding fails. A RemoteException from the proxy is only logged, and the packet is neither
     * retried nor handed to the fallback.
     */
    public void sendGamePacket(String command,
                               byte[] params) {
        Logger.log(TAG, "sendGamePacket " + command);
        if (isServerConnected()) {
            try {
                server.sendGamePacket(command, params);
            } catch (RemoteException e) {
                Logger.log(TAG, "error when sendGamePacket", e);
                // just ignore
            }
        } else {
            // 服务未连接
            if (SystemUtils.isUIThread()) {
                // 主线程，为了防止在主线程阻塞，不绑定服务
                PlayStationFallback.sendGamePacket(command, params);
                return;
            }
            // 非主线程
            if (bindServer()) {
                // 绑定服务成功，重新发起调用逻辑
                try {
                    // bindServer just saw the binder alive, but the remote can still die before
                    // this call, which then lands in the catch.
                    server.sendGamePacket(command, params);
                } catch (RemoteException e) {
                    Logger.log(TAG, "error when sendGamePacket", e);
                    // just ignore
                }
            } else {
                // 绑定服务失败，走兼容逻辑
                Logger.d(TAG, "bind fail when sendGamePacket");
                PlayStationFallback.sendGamePacket(command, params);
            }
        }
    }

    public void sendNativeNetworkPacketInAsync(final String command,
                                               final byte[] params) {
        ThreadPoolManager.executeUrgent(() -> sendNativeNetworkPacket(command, params));
    }

    /**
     * Same routing as sendGamePacket, using the native-network methods on both the proxy and the
     * fallback.
     */
    public void sendNativeNetworkPacket(String command,
                                        byte[] params) {
        Logger.log(TAG, "sendNativeNetworkPacket " + command);
        if (isServerConnected()) {
            try {
                server.sendNativeNetworkPacket(command, params);
            } catch (RemoteException e) {
                Logger.log(TAG, "error when sendNativeNetworkPacket", e);
                // just ignore
            }
        } else {
            // 服务未连接
            if (SystemUtils.isUIThread()) {
                // 主线程，为了防止在主线程阻塞，不绑定服务
                PlayStationFallback.sendNativeNetworkPacket(command, params);
                return;
            }
            // 非主线程
            if (bindServer()) {
                // 绑定服务成功，重新发起调用逻辑
                try {
                    server.sendNativeNetworkPacket(command, params);
                } catch (RemoteException e) {
                    Logger.log(TAG, "error when sendNativeNetworkPacket", e);
                    // just ignore
                }
            } else {
                // 绑定服务失败，走兼容逻辑
                Logger.d(TAG, "bind fail when sendNativeNetworkPacket");
                PlayStationFallback.sendNativeNetworkPacket(command, params);
            }
        }
    }

    /**
     * Reached from the server over Binder on a binder thread, or from packetReceiver on the
     * receiver's thread; either way the packet is wrapped in a GamePushDataEvent and posted.
     */
    @Override
    public void receivedGamePacket(String command, String gameId, String roomId, byte[] params) throws RemoteException {
        Logger.log(TAG, "receivedGamePacket command=" + command + ", gameId=" + gameId + ", roomId=" + roomId);
        EventBusHelper.post3(new GamePushDataEvent(gameId, roomId, command, params));
    }

    @Override
    public void receivedNativeNetworkPacket(String command, String reqSeq, byte[] params) throws RemoteException {
        Logger.log(TAG, "receivedNativeNetworkPacket command=" + command);
        // reqSeq is passed through unchanged inside the event.
        EventBusHelper.post3(new ReceiveNativeNetworkDataEvent(command, reqSeq, params));
    }

    @Override
    public void notifyPlayStationClient(String command, String params) throws RemoteException {
        // Params longer than 200 characters are cut only in this log line; the full string is
        // parsed below.
        Logger.log(TAG, "notifyPlayStationClient command=" + command + ", params=" + (params != null && params.length() > 200 ? params.substring(0, 200) : params));
        // 把主进程的通知解析成对应事件后分发
        switch (command) {
            case PsCommands.SEND_AVAILABLE_STATE_CHANGE:
                // This is the only case that posts an event without parsing params.
                EventBusHelper.post3(new SendAvailableStateChangeEvent());
                break;
            case PsCommands.GAME_CANCEL_LOAD:
                // Each remaining case deserializes params into the event class tied to the command
                // and posts it, so the JSON shape must match that class's fields.
                EventBusHelper.post3(GsonHelper.fromJson(params, GamePushCancelLoadEvent.class));
                break;
            case PsCommands.GAME_LIST_CHANGE:
                EventBusHelper.post3(GsonHelper.fromJson(params, GameInfoSyncEvent.class));
                break;
            case PsCommands.GAME_USER_INFO:
                EventBusHelper.post3(GsonHelper.fromJson(params, PSGameUserInfoResponseEvent.class));
                break;
            case PsCommands.LINK_MIC_STATUS:
                EventBusHelper.post3(GsonHelper.fromJson(params, LinkMicStatusEvent.class));
                break;
            case PsCommands.GAME_ROOM_DISSOLVED:
                EventBusHelper.post3(GsonHelper.fromJson(params, GameRoomDissolvedEvent.class));
                break;
            case PsCommands.SHOW_USER_PROFILE:
                EventBusHelper.post3(GsonHelper.fromJson(params, PSGameShowUserProfileResEvent.class));
                break;
            case PsCommands.NATIVE_NETWORK_ERROR:
                EventBusHelper.post3(GsonHelper.fromJson(params, NativeNetworkErrorEvent.class));
                break;
            case PsCommands.GET_LOCAL_STORAGE:
                EventBusHelper.post3(GsonHelper.fromJson(params, GetLocalStorageEvent.class));
                break;
            case PsCommands.SHARE_ACTION:
                EventBusHelper.post3(GsonHelper.fromJson(params, GetShareInfoEvent.class));
                break;
            case PsCommands.GET_TOKEN:
                EventBusHelper.post3(GsonHelper.fromJson(params, ServiceTokenResponseEvent.class));
                break;
            case PsCommands.GET_FRIEND_LIST:
                EventBusHelper.post3(GsonHelper.fromJson(params, GetFriendListEvent.class));
                break;
            case PsCommands.GET_GEO_LOCATION:
                EventBusHelper.post3(GsonHelper.fromJson(params, PSGameOnGetGeoLocationEvent.class));
                break;
            case PsCommands.PLAY_AD_END:
                EventBusHelper.post3(GsonHelper.fromJson(params, PSGameAdsPlayEndEvent.class));
                break;
            case PsCommands.GET_ONLOOKERS_LIST:
                EventBusHelper.post3(GsonHelper.fromJson(params, GetOnlookersListEvent.class));
                break;
            case PsCommands.GET_CHAT_ROOM_MSG:
                EventBusHelper.post3(GsonHelper.fromJson(params, GetChatRoomMsgEvent.class));
                break;
            case PsCommands.GET_EARPIECE_STATUS:
                EventBusHelper.post3(GsonHelper.fromJson(params, GetEarpieceStatusEvent.class));
                break;
            case PsCommands.SEARCH_USER:
                EventBusHelper.post3(GsonHelper.fromJson(params, SearchUserEvent.class));
                break;
            case PsCommands.FOLLOW:
                EventBusHelper.post3(GsonHelper.fromJson(params, FollowEvent.class));
                break;
            case PsCommands.CANCEL_FOLLOW:
                EventBusHelper.post3(GsonHelper.fromJson(params, CancelFollowEvent.class));
                break;
            case PsCommands.FOLLOW_CHANGE:
                EventBusHelper.post3(GsonHelper.fromJson(params, PSGameFollowChangeEvent.class));
                break;
            case PsCommands.GET_USER_LIST:
                EventBusHelper.post3(GsonHelper.fromJson(params, UserListResponseEvent.class));
                break;
            default:
                break;
        }
    }

    /**
     * Statistics are serialized to JSON and sent as the STATISTICS command. The three methods here
     * return at once; the Sync variants below run on the caller's thread and can block up to the
     * bind timeout.
     */
    public void statisticsCount(String tag) {
        final StatisticsEvent event = new StatisticsEvent(tag);
        notifyPlayStationServerInAsyncThread(PsCommands.STATISTICS, GsonHelper.toJson(event));
    }

    public void statisticsMap(String counter, HashMap<String, String> map) {
        final StatisticsEvent event = new StatisticsEvent(counter, map);
        notifyPlayStationServerInAsyncThread(PsCommands.STATISTICS, GsonHelper.toJson(event));
    }

    public void statisticsCompute(String key, HashMap<String, String> map, int compute) {
        final StatisticsEvent event = new StatisticsEvent(key, map, compute);
        notifyPlayStationServerInAsyncThread(PsCommands.STATISTICS, GsonHelper.toJson(event));
    }

    /**
     * On the UI thread with no connection, this goes to PlayStationFallback and does not block.
     */
    public void statisticsCountSync(String tag) {
        final StatisticsEvent event = new StatisticsEvent(tag);
        notifyPlayStationServer(PsCommands.STATISTICS, GsonHelper.toJson(event));
    }

    public void statisticsMapSync(String counter, HashMap<String, String> map) {
        final StatisticsEvent event = new StatisticsEvent(counter, map);
        notifyPlayStationServer(PsCommands.STATISTICS, GsonHelper.toJson(event));
    }

    public void statisticsComputeSync(String key, HashMap<String, String> map, int compute) {
        final StatisticsEvent event = new StatisticsEvent(key, map, compute);
        notifyPlayStationServer(PsCommands.STATISTICS, GsonHelper.toJson(event));
    }


    public void notifyPlayStationServerInAsyncThread(final String cmd, final String params) {
        ThreadPoolManager.executeUrgent(() -> notifyPlayStationServer(cmd, params));
    }

    /**
     * Same routing as sendGamePacket, applied to string commands; it is the server-bound
     * counterpart of notifyPlayStationClient.
     */
    public void notifyPlayStationServer(String cmd, String params) {
        Logger.log(TAG, "notifyPlayStationServer cmd=" + cmd + ",params=" + params);

        if (isServerConnected()) {
            try {
                server.notifyPlayStationServer(cmd, params);
            } catch (RemoteException e) {
                Logger.log(TAG, "error when notifyPlayStationServer", e);
                // just ignore
            }
        } else {
            // 服务未连接
            if (SystemUtils.isUIThread()) {
                // 主线程，为了防止在主线程阻塞，不绑定服务
                PlayStationFallback.notifyPlayStationServer(cmd, params);
                return;
            }
            // 非主线程
            if (bindServer()) {
                // 绑定服务成功，重新发起调用逻辑
                try {
                    server.notifyPlayStationServer(cmd, params);
                } catch (RemoteException e) {
                    Logger.log(TAG, "error when notifyPlayStationServer", e);
                    // just ignore
                }
            } else {
                // 绑定服务失败，走兼容逻辑
                Logger.d(TAG, "bind fail when notifyPlayStationServer");
                PlayStationFallback.notifyPlayStationServer(cmd, params);
            }
        }
    }


    /**
     * The query methods from here on never bind. With no live proxy, or on RemoteException, they
     * return a default (false, -1 or 0f), so a default can be either the server's answer or no
     * answer at all.
     */
    public boolean playMp3File(String filePath, float volume) {
        Logger.log(TAG, "playMp3File path=" + filePath);
        if (!isServerConnected()) {
            return false;
        }

        try {
            return server.playMp3File(filePath, volume);
        } catch (RemoteException e) {
            Logger.log(TAG, "error when playMp3File", e);
            return false;
        }
    }

    /**
     * Returns -1 both when no server is connected and when the call fails.
     */
    public int getCurrentConnectLinkMicEngineType() {
        Logger.log(TAG, "getCurrentConnectLinkMicEngineType");
        if (!isServerConnected()) {
            return -1;
        }

        try {
            return server.getCurrentConnectedMicEngineType();
        } catch (RemoteException e) {
            Logger.log(TAG, "error when getCurrentConnectLinkMicEngineType", e);
            return -1;
        }
    }

    public int getPlaySoundEffectEngineType() {
        Logger.log(TAG, "getPlaySoundEffectEngineType");
        if (!isServerConnected()) {
            return -1;
        }

        try {
            return server.getPlaySoundMicEngineType();
        } catch (RemoteException e) {
            Logger.log(TAG, "error when getPlaySoundEffectEngineType", e);
            return -1;
        }
    }

    public void pauseAllEffect() {
        Logger.log(TAG, "pauseAllEffect");
        if (!isServerConnected()) {
            return;
        }

        try {
            server.pauseAllEffect();
        } catch (RemoteException e) {
            Logger.log(TAG, "pauseAllEffect", e);
            return;
        }
    }

    /**
     * Returns 0f when disconnected or when the call fails.
     */
    public float getMicVolume() {
        if (!isServerConnected()) {
            return 0f;
        }

        try {
            return server.getMicVolume();
        } catch (RemoteException e) {
            Logger.log(TAG, "error when getMicVolume", e);
            return 0f;
        }
    }

    public boolean needDownloadGame(String gameId) {
        Logger.log(TAG, "needDownloadGame gameId=" + gameId);
        if (!isServerConnected()) {
            return false;
        }

        try {
            return server.needDownloadGame(gameId);
        } catch (RemoteException e) {
            Logger.log(TAG, "error when needDownloadGame", e);
            return false;
        }
    }

    /**
     * Skipped silently when no server is connected, so the cache entry stays as it was.
     */
    public void clearGameExistVersionInCache(String gameId, int gameType) {
        Logger.log(TAG, "clearGameExistVersionInCache gameId=" + gameId + ", type=" + gameType);
        if (!isServerConnected()) {
            return;
        }

        try {
            server.clearGameExistVersionInCache(gameId, gameType);
        } catch (RemoteException e) {
            Logger.log(TAG, "error when clearGameExistVersionInCache", e);
            return;
        }
    }

    /**
     * style and lickName are passed to the server unchanged.
     */
    public boolean isAdsReady(int style, String lickName) {
        Logger.log(TAG, "isAdsReady");
        if (!isServerConnected()) {
            return false;
        }

        try {
            return server.isAdsReady(style, lickName);
        } catch (RemoteException e) {
            Logger.log(TAG, "error when isAdsReady", e);
            return false;
        }
    }

    /**
     * The SEND_AVAILABLE_STATE_CHANGE push carries no payload; this call reads the state itself
     * and returns false when disconnected.
     */
    public boolean isSendAvailableState() {
        Logger.log(TAG, "isSendAvailableState");
        if (!isServerConnected()) {
            return false;
        }

        try {
            return server.isSendAvailableState();
        } catch (RemoteException e) {
            Logger.log(TAG, "error when isSendAvailableState", e);
            return false;
        }
    }
}
