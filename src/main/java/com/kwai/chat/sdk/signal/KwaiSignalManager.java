/*
 * Process-wide singleton that sets up logging and the long-lived link, holds the app and user
 * info, and connects the link client's traffic to per-sub-business KwaiSignalDispatcher instances.
 * init must run first: it keeps the context and app info, creates the user info, installs a
 * PacketSenderAdapter into the dispatchers, and configures the logger, server address and
 * heartbeat. login then stores the user's credentials and submits InitLinkTask, which calls
 * initLink to start the link client. Incoming packets are split by topic in onReceivePackets, and
 * pushes go through handlePushPackets. Send availability changes pass through a SendStateListener
 * that filters repeats before telling the app's listener.
 */
package com.kwai.chat.sdk.signal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.annotation.WorkerThread;
import android.util.Log;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.log.xlog.XlogAppender;
import com.kwai.chat.components.utils.SystemUtils;
import com.kwai.chat.kwailink.base.HeartbeatConfig;
import com.kwai.chat.kwailink.base.KwaiLinkGlobals;
import com.kwai.chat.kwailink.client.KwaiLinkClient;
import com.kwai.chat.kwailink.client.KwaiLinkServiceConnectedListener;
import com.kwai.chat.kwailink.client.KwaiLinkServiceDiedListener;
import com.kwai.chat.kwailink.client.LinkEventListener;
import com.kwai.chat.kwailink.client.PacketReceiveListener;
import com.kwai.chat.kwailink.client.PushNotifierListener;
import com.kwai.chat.kwailink.client.SendPacketListener;
import com.kwai.chat.kwailink.config.KwaiLinkDefaultServerInfo;
import com.kwai.chat.kwailink.data.LogConfig;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.sdk.client.PushNoticeListener;
import com.kwai.chat.sdk.client.SendAvailableStateChangeListener;
import com.kwai.chat.sdk.logreport.config.LogConfigManager;
import com.kwai.chat.sdk.logreport.config.LogUploadConfig;
import com.kwai.chat.sdk.logreport.config.UploadSpeedLimit;
import com.kwai.chat.sdk.utils.LogConfigUtils;
import com.kwai.middleware.azeroth.async.Async;
import com.kwai.middleware.azeroth.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class KwaiSignalManager {
    private final String TAG = "KwaiSignalManager";
    private IMClientAppInfo appInfo;
    /**
     * Created once in init and kept afterwards; login writes the credentials into it, and
     * initLink, InitLinkTask and the listeners read them back.
     */
    private ClientUserInfo userInfo;
    /**
     * Application context taken from the context given to init.
     */
    private Context context;
    /**
     * Address given to the link in init: either the app's own server info or a default picked by
     * environment.
     */
    private KwaiLinkDefaultServerInfo serverInfo;

    /**
     * Created lazily by getLinkClient.
     */
    private KwaiLinkClient linkClient;
    int appId;

    /**
     * Read by the log line in InitLinkTask.
     */
    public boolean appForeground = true;

    /**
     * Notice listeners mapped to the commands they want; dispatchNotice calls each listener whose
     * set contains the command.
     */
    private final Map<PushNoticeListener, Set<String>> noticeListeners = new ConcurrentHashMap<>();

    /**
     * The app's listener from login; SendStateListener reports every state to it, and reports
     * state changes only once.
     */
    SendAvailableStateChangeListener sendStateListener;

    /**
     * Entry point for pushed notices: UploadLogListener hands notices here, and NoticeListener
     * moves them to dispatchNotice on an Async thread.
     */
    PushNoticeListener noticeListener = new NoticeListener(this);

    private KwaiLinkServiceDiedListener serviceDiedListener = new ServiceDiedListener(this);

    private KwaiLinkServiceConnectedListener serviceConnectedListener = new ManagerServiceConnectedListener(this);

    private PacketReceiveListener packetListener = new ManagerPacketListener(this);

    private PacketReceiveListener pushListener = new ManagerPushPacketListener(this);

    private LinkEventListener linkStateListener = new ManagerConnectionStateListener(this);

    private PushNotifierListener alertListener = new UploadLogListener(this);

    /**
     * Wraps sendStateListener and remembers the last forwarded state; refreshSendState,
     * onSendAvailableStateChanged and checkConnectivity all go through it.
     */
    private SendAvailableStateChangeListener sendStateHandler = new SendStateListener(this);

    /**
     * Created eagerly at class load, so getInstance never returns null, but its fields stay empty
     * until init.
     */
    private static final KwaiSignalManager instance = new KwaiSignalManager();

    /**
     * Values accepted as the environment in createDefaultServerInfo; with SOURCE retention, the
     * annotation exists only at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Enviroment {
        int ONLINE = 0;
        int STAGING_1 = 1;
        int STAGING_2 = 2;
        int TEST = 11;
    }

    /**
     * Port lists for the default server info: ONLINE uses defaultPorts, both staging values use
     * stagingPorts, and TEST and unknown values use testPorts.
     */
    private static final int[] defaultPorts = {443, 80, 14000};
    private static final int[] testPorts = {6443};
    private static final int[] stagingPorts = {6443, 6080, 13322};

    /**
     * Private so that getInstance is the only way in.
     */
    private KwaiSignalManager() {
    }

    /**
     * Fills the app id only when it is 0 or negative, so a positive id set by the app is kept;
     * SendStateListener calls this whenever the link reports it can send.
     */
    @WorkerThread
    final void fetchAppIdFromSdk() {
        if (getAppInfo().getAppId() <= 0) {
            int appId = KwaiLinkGlobals.getAppId();
            Logger.info(TAG, "get appid from sdk process: " + appId);
            getAppInfo().setAppId(appId);
        }
    }

    /**
     * For each non-null packet, asks the dispatcher for the packet's topic whether it accepts the
     * command; accepted packets go to handlePush, and the rest are dropped without a log.
     */
    final void handlePushPackets(List<PacketData> packets) {
        if (null != packets && !packets.isEmpty()) {
            for (int i = 0; i < packets.size(); i++) {
                PacketData packet = packets.get(i);
                if (null != packet) {
                    if (KwaiSignalDispatcher.get(packet.getTopic()).isAcceptCmd(packet.getCommand())) {
                        KwaiSignalDispatcher.get(packet.getTopic()).handlePush(packet.getCommand(), packet.getPayload());
                    }
                }
            }
        }
    }

    /**
     * Null packets are skipped, and the rest are grouped by topic. With no scheduler given, the
     * whole stream runs on the caller's thread before this method returns. Example: packets with
     * topics a, b, a reach dispatcher a as one list of two and dispatcher b as a list of one.
     */
    @SuppressLint("CheckResult")
    final void onReceivePackets(List<PacketData> packets) {
        if (null != packets && !packets.isEmpty()) {
            // Only non-null packets go on, so getTopic in the grouping never meets a null packet.
            List<PacketData> nonNullPackets = new ArrayList<>();
            for (int i = 0; i < packets.size(); i++) {
                PacketData packet = packets.get(i);
                if (packet != null) {
                    Logger.info(TAG, "onRecvDS cmd=" + packet.getCommand() + ", seq=" + packet.getTimestamp());
                    nonNullPackets.add(packet);
                }
            }

            // group by topic so each dispatcher receives its own packets in one batch
            Observable.fromIterable(nonNullPackets)
                    .groupBy(PacketData::getTopic)
                    .flatMapSingle(group -> group.toList())
                    .subscribe((List<PacketData> list) -> {
                        // Each group list holds at least one packet, so its first element's topic
                        // names the group.
                        KwaiSignalDispatcher.get(list.get(0).getTopic()).onReceive(list);
                    }, e -> {
                        // An exception thrown while a group is delivered ends the stream, so later
                        // groups are not delivered; only the message is logged.
                        Logger.error(TAG, e.getMessage());
                    });
        }

    }

    public static KwaiSignalManager getInstance() {
        return instance;
    }

    /**
     * Must run before login and before any dispatcher send, because those read the user info, the
     * app info and the packet sender set here.
     */
    @UiThread
    public void init(@NonNull Context context, @NonNull IMClientAppInfo clientAppInfo, boolean largeInterval) {
        // The application context is stored so the singleton keeps no shorter-lived context; the
        // given context is still passed to the other init calls below.
        this.context = context.getApplicationContext();
        this.appInfo = clientAppInfo;
        // A second init keeps the existing user info and its credentials, updating only its
        // environment.
        if (userInfo == null) {
            userInfo = new ClientUserInfo();
        }
        // The environment also picks the default server in createDefaultServerInfo below.
        userInfo.setEnvironment(clientAppInfo.getEnvironment());
        // The suppliers call this manager's getters on each use, so the dispatchers always see the
        // current user and app info.
        KwaiSignalDispatcher.init(this::getUserInfo, this::getAppInfo, new PacketSenderAdapter(this));
        // The log level and directory come from the app info; this config's root folder is where
        // the logger below writes its files.
        LogConfig config = LogConfigUtils.createLogConfig(context, clientAppInfo.getLogDir(), clientAppInfo.getLogLevel());
        // Writes into the app's own extension map, so the app info passed to KwaiLinkGlobals.init
        // below carries the SDK version.
        clientAppInfo.getExtensionInfoMap().put("sdkVersion", "3.3.1");
        String processName = SystemUtils.getProcessName(context, android.os.Process.myPid());
        // Log files are kept 172800 s, which is 48 hours.
        Logger.init(new XlogAppender(StringUtils.emptyIfNull(clientAppInfo.getAppName()), 0, 0, "",
                config.getLogFileRootFolder().getAbsolutePath(), null, 0, null, 172800L, 0, true), processName, context);
        Logger.setEnabled(true);
        Logger.setConsoleEnabled(true);
        Logger.setFileEnabled(true);
        // An app-supplied server info takes priority; a default is built from the environment only
        // when it is null.
        serverInfo = clientAppInfo.getServerInfo() == null ? createDefaultServerInfo(clientAppInfo.getEnvironment()) : clientAppInfo.getServerInfo();

        // See createLinkConfig for the two heartbeat settings.
        HeartbeatConfig linkConfig = createLinkConfig(largeInterval);
        // The link connects to the address of the kwailink.server setting (see
        // KwaiLinkDefaultServerInfo), so no service address is given here.
        KwaiLinkGlobals.init(context, clientAppInfo, null, serverInfo, config, linkConfig,
                StringUtils.emptyIfNull(processName), clientAppInfo.isDebugMode());
        // Log upload runs under the normal speed limit.
        LogConfigManager.getInstance().setConfig(new LogUploadConfig("test_did", UploadSpeedLimit.LIMIT_NORMAL_S));
        // AppContext must be set before the first getLinkClient call, which builds the client from
        // AppContext.getContext().
        AppContext.init(context);

        // Getting the link version can throw; the try keeps that failure from ending init.
        try {
            Logger.log("KwaiSignalManager init end sdk version:3030100,link version:" + KwaiLinkGlobals.getLinkVersion());
        } catch (Exception e) {
            // the version log is optional
        }
    }

    /**
     * largeInterval lets the link go to its power-saving state (long heartbeats) in the
     * background, after 1800000 ms (30 minutes); the time is 270000 ms (4.5 minutes) otherwise.
     */
    private HeartbeatConfig createLinkConfig(boolean largeInterval) {
        return new HeartbeatConfig(largeInterval, largeInterval ? 1800000 : 270000);
    }

    /**
     * Any value other than the listed environments gets the TEST settings. No fixed IP is added:
     * the link connects to the address of the kwailink.server setting.
     */
    private KwaiLinkDefaultServerInfo createDefaultServerInfo(int enviroment) {
        KwaiLinkDefaultServerInfo defaultServerInfo = null;
        // Example: environment 1 gives the first staging host with stagingPorts; environment 5 is
        // not listed, so it falls to the default branch with testPorts.
        switch (enviroment) {
            case Enviroment.ONLINE:
                defaultServerInfo = new KwaiLinkDefaultServerInfo()
                        .setHost("push-gateway.example")
                        .setPorts(defaultPorts);
                break;
            case Enviroment.STAGING_1:
                defaultServerInfo = new KwaiLinkDefaultServerInfo()
                        .setHost("preprod-one.example")
                        .setPorts(stagingPorts);
                break;
            case Enviroment.STAGING_2:
                defaultServerInfo = new KwaiLinkDefaultServerInfo()
                        .setHost("preprod-two.example")
                        .setPorts(stagingPorts);
                break;
            case Enviroment.TEST:
            default:
                defaultServerInfo = new KwaiLinkDefaultServerInfo()
                        .setHost("dev-gateway.example")
                        .setPorts(testPorts);
        }
        return defaultServerInfo;
    }

    /**
     * Runs the matching listeners on the caller's thread, which NoticeListener makes an Async
     * worker; the list is built first, so changes to the map during the loop do not affect this
     * delivery.
     */
    void dispatchNotice(String uid, String command, String notice) {
        List<PushNoticeListener> listeners = findNoticeListeners(command);
        for (PushNoticeListener listener : listeners) {
            listener.onNotice(uid, command, notice);
        }
    }

    /**
     * Registers with the dispatcher for the null sub-business, whose packets carry the topic
     * BizDispatcher.getNonMainOrNull(null).
     */
    public void registerSignalListener2(@NonNull SignalListener signalListener, String... cmds) {
        KwaiSignalDispatcher.get(null).registerSignalListener(signalListener, cmds);
    }

    /**
     * Uses the same null sub-business dispatcher, so a listener registered through
     * registerSignalListener2 is found again.
     */
    public void unregisterSignalListener2(SignalListener signalListener) {
        KwaiSignalDispatcher.get(null).unregisterSignalListener(signalListener);
    }

    /**
     * Matches the command string exactly against each listener's set.
     */
    private List<PushNoticeListener> findNoticeListeners(String command) {
        List<PushNoticeListener> listeners = new ArrayList<>();
        for (Map.Entry<PushNoticeListener, Set<String>> entey : noticeListeners.entrySet()) {
            if (entey.getValue().contains(command)) {
                listeners.add(entey.getKey());
            }
        }
        return listeners;
    }

    /**
     * Created lazily on first use. The listeners are registered on the client each time it
     * connects to the link service (see registerLinkListeners).
     */
    public KwaiLinkClient getLinkClient() {
        if (linkClient == null) {
            linkClient = new KwaiLinkClient(AppContext.getContext(), serviceConnectedListener, serviceDiedListener);
            KwaiLinkClient.setInstance(linkClient);
            KwaiLinkClient.setLogEnabled(true);
            KwaiLinkClient.setEnableDebugLog(true);
        }
        return linkClient;
    }

    /**
     * Blocking send on the link client; call it off the main thread. The dispatcher's sendSync
     * reaches here through PacketSenderAdapter.
     */
    @WorkerThread
    PacketData sendSync(PacketData packetData, int timeoutMs) {
        return getLinkClient().sendSync(packetData, timeoutMs);
    }

    /**
     * The packet has no topic, uses COMMON_TIMEOUT and no retries; responseCallback may be null
     * because ResponseCallbackWrapper checks it.
     */
    public void sendAsync(String command, byte[] payload, SendPacketListener responseCallback) {
        PacketData packetData = buildPacket(command, payload);
        sendAsync(packetData, responseCallback);
    }

    /**
     * The callback is always wrapped in ResponseCallbackWrapper before it reaches the link client,
     * and the wrapper flag is passed through as given.
     */
    public void sendAsyncWithTimeout(PacketData packetData, int timeoutMs, int retryTimes, SendPacketListener responseCallback, boolean wrapper) {
        getLinkClient().sendAsync(packetData, timeoutMs, retryTimes, new ResponseCallbackWrapper(this, responseCallback), wrapper);
    }

    private void sendAsync(PacketData packetData, SendPacketListener responseCallback) {
        sendAsyncWithTimeout(packetData, KwaiSignalDispatcher.COMMON_TIMEOUT, 0, responseCallback, false);
    }

    /**
     * Unlike sendAsyncWithTimeout, this hands the callback to the link client as is, with
     * COMMON_TIMEOUT and the wrapper flag set to true.
     */
    public void sendAsyncRetry(PacketData packetData, int retryTimes, @Nullable final SendPacketListener responseCallback) {
        getLinkClient().sendAsync(packetData, KwaiSignalDispatcher.COMMON_TIMEOUT, retryTimes, responseCallback, true);
    }

    /**
     * No response is expected; highPriority is passed through to the link client's send.
     */
    void sendOneWay(PacketData packetData, boolean highPriority) {
        getLinkClient().sendAsync(packetData, KwaiSignalDispatcher.COMMON_TIMEOUT, highPriority);
    }

    /**
     * Leaves the topic unset, unlike the dispatcher's build.
     */
    private PacketData buildPacket(String command, byte[] payload) {
        PacketData packetData = new PacketData();
        packetData.setCommand(command);
        packetData.setPayload(payload);
        return packetData;
    }

    public int getAppId() {
        return appId;
    }

    /**
     * Reports the current send availability of the link through the same path as link events,
     * so duplicate-state filtering applies.
     */
    final void refreshSendState() {
        sendStateHandler.onSendAvailableStateChanged(isSendAvailable());
    }

    /**
     * A link connect state change, reported through the same duplicate-state filtering.
     */
    final void onSendAvailableStateChanged(boolean canSend) {
        sendStateHandler.onSendAvailableStateChanged(canSend);
    }

    /**
     * The link can send while it is connected to its server.
     */
    final boolean isSendAvailable() {
        // Asks the link for its connect state, which builds the link client on first use.
        return KwaiLinkClient.isKwaiLinkConnected(getLinkClient().getKwaiLinkConnectState());
    }


    /**
     * Clears the remembered state first, so the next report through sendStateHandler reaches the
     * app's listener even if it equals the last one. The timeout is signalled on RxJava's
     * computation thread, so the callback may arrive off the calling thread.
     */
    @SuppressLint("CheckResult")
    @WorkerThread
    public void checkConnectivity(Consumer<Boolean> liveCallback) {
        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            sendStateHandler.setLastState(null);
            // A missing or logged-out user gives false at once.
            if (userInfo == null || !userInfo.isLoggedIn()) {
                if (!emitter.isDisposed()) {
                    emitter.onNext(false);
                    emitter.onComplete();
                }
            }
            // Only a connected link answers true; otherwise the wait times out and reports false.
            if (isSendAvailable() && !emitter.isDisposed()) {
                emitter.onNext(true);
                emitter.onComplete();
            }
        }).timeout(5L, TimeUnit.SECONDS).subscribe((Boolean b) -> {
            if (liveCallback != null) {
                liveCallback.accept(b);
            }
        }, e -> {
            if (liveCallback != null) {
                liveCallback.accept(false);
            }
        });
    }

    /**
     * The credentials are stored before the task is submitted, so InitLinkTask on its Async thread
     * reads the new values. Before init, getUserInfo returns a throwaway object, so login then
     * keeps nothing.
     */
    @UiThread
    public void login(@NonNull String userId, @NonNull String deviceId, String sessionKey,
                      boolean isFireBaseToken, SendAvailableStateChangeListener sendStateListener) {

        getUserInfo().setLoggedIn(true);
        getUserInfo().setUserId(userId);
        getUserInfo().setDeviceId(deviceId);
        getUserInfo().setSessionKey(sessionKey);

        setSendStateListener(sendStateListener);

        Log.d(TAG, "login set info finish.");
        Logger.error("KwaiSignalManagerlogin uid = " + userId);

        Async.submit(new InitLinkTask(this));
    }

    /**
     * Starts the link client only when the user id, device id and session key are all non-empty;
     * otherwise it does nothing and logs nothing.
     */
    final void initLink() {
        if (!StringUtils.isEmpty(getUserInfo().getUserId())
                && !StringUtils.isEmpty(getUserInfo().getDeviceId())
                && !StringUtils.isEmpty(getUserInfo().getSessionKey())) {
            Logger.error("KwaiSignalManagerinitLink uid = " + getUserInfo().getUserId());
            getLinkClient().init(getUserInfo().getUserId(), getUserInfo().getDeviceId(), getUserInfo().getSessionKey());
        }
    }

    /**
     * Called when the client connects to the link service, and after the link service dies,
     * before logging in again.
     */
    final void registerLinkListeners() {
        // These four setters route packets, pushes, link events and notifier callbacks into this
        // manager's listener objects.
        getLinkClient().setPacketReceiveListener(packetListener);
        getLinkClient().setPacketReceiveListener(pushListener);
        getLinkClient().setLinkEventListener(linkStateListener);
        getLinkClient().setPushNotifierListener(alertListener);
    }

    /**
     * Stored on the field that SendStateListener reads; null stops the app notifications without
     * changing the remembered state.
     */
    public void setSendStateListener(SendAvailableStateChangeListener sendStateListener) {
        this.sendStateListener = sendStateListener;
    }



    public Context getContext() {
        return context;
    }

    /**
     * Never null: before init, each call returns a new IMClientAppInfo, so changes made to it are
     * not kept.
     */
    @NonNull
    public IMClientAppInfo getAppInfo() {
        return appInfo == null ? new IMClientAppInfo() : appInfo;
    }

    /**
     * Never null: before init, each call returns a new ClientUserInfo, so setters called on it are
     * lost.
     */
    @NonNull
    public ClientUserInfo getUserInfo() {
        return userInfo == null ? new ClientUserInfo() : userInfo;
    }
}
