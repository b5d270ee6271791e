/*
 * Keeps one long-lived connection to the server and routes outgoing requests over it, as a
 * singleton state machine that runs its work on its own handler. Public calls such as forceOpen,
 * logoff, sendData and the heartbeat post an Action, and the current State's act picks the
 * matching *Impl method. Opening starts several candidate sessions at once; the first to report
 * success becomes masterSession, the rest are abandoned, and entering a new state runs its
 * autoAct: register, retry after failure, or flush cached requests. Session results, disconnects
 * and token or decrypt problems come back as handler messages through handleMessage. initialize
 * must run before any open, because the open and failure paths call serverProfileProvider without
 * a null check.
 */
package com.kwai.chat.kwailink.session;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.kwai.chat.components.clogic.async.LooperHandler;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.chat.kwailink.account.Account;
import com.kwai.chat.kwailink.account.ConnectionManager;
import com.kwai.chat.kwailink.base.KwaiLinkGlobals;
import com.kwai.chat.kwailink.base.LinkSwitch;
import com.kwai.chat.kwailink.config.ConfigManager;
import com.kwai.chat.kwailink.config.IpInfoManager;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.data.PushTokenInfo;
import com.kwai.chat.kwailink.debug.KwaiLinkLogger;
import com.kwai.chat.kwailink.monitor.MonitorDispatcher;
import com.kwai.chat.kwailink.os.network.NetworkHelper;
import com.kwai.chat.kwailink.server.ServerListManager;
import com.kwai.chat.kwailink.service.KwaiLinkAlarm;
import com.kwai.chat.kwailink.service.KwaiLinkServiceBinder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Extends LooperHandler, which supplies the handler every action and message is posted to, so
 * state changes happen one at a time in post order. It also implements
 * KwaiLinkAlarm.AlarmListener, so onHeartbeat is called once initialize has added it as a
 * listener.
 */
public class SessionManager extends LooperHandler implements KwaiLinkAlarm.AlarmListener {

    private static final String TAG = "SessionManager";

    /**
     * Created lazily by the synchronized getInstance; the private constructor allows no other
     * instance.
     */
    private static SessionManager instance;

    /**
     * 当前Session
     */
    Session masterSession;

    /**
     * 服务器列表提供者，用于获取服务器列表，以用于各项动作。
     */
    private ServerProfileProvider serverProfileProvider = null;

    /**
     * 当前状态
     */
    State state = State.SM_NO_STATE;

    /**
     * 当前重连次数
     */
    private int openTryTimes = 0;

    /**
     * 唤醒锁，防止系统休眠掉CPU时间片
     */
    private PowerManager.WakeLock wakeLock = null;

    /**
     * 用于监听网络状态变化。
     */
    private NetChangeReceiver netChangeReceiver = null;

    /**
     * 未发送成功的请求队列。
     */
    final ConcurrentLinkedQueue<PendingRequest> sendQueue = new ConcurrentLinkedQueue<>();

    /**
     * 正在进行连接的连接列表。
     */
    final List<Session> tryingSessions = new ArrayList<>();

    /**
     * 废弃不使用的连接列表。
     */
    private final List<Session> abandonedSessions = new ArrayList<>();

    /**
     * 被打断的连接列表。
     */
    final List<Session> interruptedSessions = new ArrayList<>();

    /**
     * Link统计状态。
     */
    private int linkStatus = -1;

    /**
     * 开始连接的时间。
     */
    private long connectStartTime = 0;

    /**
     * 当前服务端配置级别。
     */
    private int profileLevel = 0;

    /**
     * 状态切换监听。
     */
    private LinkSwitch.RuntimeObserver appStateListener = new NetworkChangeListener(this);

    /**
     * 用于监听Session的部分回调。
     */
    private Session.SessionListener sessionCallback = new SessionCallback(this);

    /**
     * 用于监听Token变化事件。
     */
    private ConnectionManager.TokenObserver tokenObserver = new ConnectionListener(this);

    /**
     * 注销状态下上次上报的时间。
     */
    private long lastLogoffReportTime;

    /**
     * 管理器状态。
     * SM_NO_STATE：无状态（可能正在连接服务器，但尚未成功）
     * SM_OPEN_FAIL：连接服务器失败
     * SM_TRING_SESSION：正在连接服务器
     * SM_MASTER_SESSION：与服务器连接成功，未注册
     * SM_MASTER_SESSION_REGISTERED：与服务器连接成功，且已注册
     * SM_LOGOFF：已注销
     */
    enum State {
        /**
         * There is no session yet, so login, check, keep-alive, open and register all just try to
         * open. A send request is first cached or failed by sendRequestImpl and then also starts
         * an open.
         */
        SM_NO_STATE {
            void act(Action action, Object obj, SessionManager sessMgr) {
                switch (action) {
                    case ACTION_LOGIN:
                    case ACTION_CHECK_CONNECTION:
                    case ACTION_KEEP_ALIVE:
                    case ACTION_OPEN:
                        sessMgr.openImpl();
                        break;
                    case ACTION_SEND_REQUEST:
                        sessMgr.sendRequestImpl((PendingRequest) obj);
                        sessMgr.openImpl();
                        break;
                    case ACTION_REGISTER:
                        sessMgr.openImpl();
                        break;
                    case ACTION_FORCE_OPEN:
                        sessMgr.forceOpenImpl();
                        break;
                    case ACTION_LOGOFF:
                        sessMgr.logoffImpl((Runnable) obj);
                        break;
                    default:
                        KwaiLinkLogger.logError(TAG, name() + " ignore " + action);
                        break;
                }
            }
        },
        /**
         * Reacts to actions the same way as SM_NO_STATE; it differs only in autoAct, which
         * schedules the next retry.
         */
        SM_OPEN_FAIL {
            void act(Action action, Object obj, SessionManager sessMgr) {
                switch (action) {
                    case ACTION_LOGIN:
                    case ACTION_CHECK_CONNECTION:
                    case ACTION_KEEP_ALIVE:
                    case ACTION_OPEN:
                        sessMgr.openImpl();
                        break;
                    case ACTION_SEND_REQUEST:
                        sessMgr.sendRequestImpl((PendingRequest) obj);
                        sessMgr.openImpl();
                        break;
                    case ACTION_REGISTER:
                        sessMgr.openImpl();
                        break;
                    case ACTION_FORCE_OPEN:
                        sessMgr.forceOpenImpl();
                        break;
                    case ACTION_LOGOFF:
                        sessMgr.logoffImpl((Runnable) obj);
                        break;
                    default:
                        KwaiLinkLogger.logError(TAG, name() + " ignore " + action);
                        break;
                }
            }

            // Runs from applyState each time the state is entered, so every failed open schedules
            // a delayed retry unless power save mode is on.
            void autoAct(SessionManager sessMgr) {
                sessMgr.autoOpenOnOpenFail();
            }
        },
        /**
         * Candidate sessions are already connecting, so open, login, keep-alive and register are
         * ignored here; only a force open replaces the sessions in flight.
         */
        SM_TRING_SESSION {
            void act(Action action, Object obj, SessionManager sessMgr) {
                switch (action) {
                    case ACTION_SEND_REQUEST:
                        sessMgr.sendRequestImpl((PendingRequest) obj);
                        break;
                    case ACTION_FORCE_OPEN:
                        sessMgr.forceOpenImpl();
                        break;
                    case ACTION_LOGOFF:
                        sessMgr.logoffImpl((Runnable) obj);
                        break;
                    default:
                        KwaiLinkLogger.logError(TAG, name() + " ignore " + action);
                        break;
                }
            }
        },
        /**
         * Connected but not yet registered; open-like actions are ignored because a session
         * already exists.
         */
        SM_MASTER_SESSION {
            void act(Action action, Object obj, SessionManager sessMgr) {
                switch (action) {
                    case ACTION_REGISTER:
                        sessMgr.registerImpl();
                        break;
                    case ACTION_SEND_REQUEST:
                        sessMgr.sendRequestImpl((PendingRequest) obj);
                        break;
                    case ACTION_FORCE_OPEN:
                        sessMgr.forceOpenImpl();
                        break;
                    case ACTION_LOGOFF:
                        sessMgr.logoffImpl((Runnable) obj);
                        break;
                    default:
                        KwaiLinkLogger.logError(TAG, name() + " ignore " + action);
                        break;
                }
            }

            // Entering this state starts registration at once, so no separate ACTION_REGISTER is
            // needed after a successful connect.
            void autoAct(SessionManager sessMgr) {
                sessMgr.registerImpl();
            }
        },
        /**
         * The only state where keep-alive and connection checks reach the server, because only
         * here is a registered master session expected.
         */
        SM_MASTER_SESSION_REGISTERED {
            void act(Action action, Object obj, SessionManager sessMgr) {
                switch (action) {
                    case ACTION_KEEP_ALIVE:
                        sessMgr.keepAliveImpl((String) obj);
                        break;
                    case ACTION_SEND_REQUEST:
                        sessMgr.sendRequestImpl((PendingRequest) obj);
                        break;
                    case ACTION_FORCE_OPEN:
                        sessMgr.forceOpenImpl();
                        break;
                    case ACTION_LOGOFF:
                        sessMgr.logoffImpl((Runnable) obj);
                        break;
                    case ACTION_CHECK_CONNECTION:
                        // The foreground or background flag is passed to keepAlive as the reason
                        // string.
                        sessMgr.checkConnectionImpl(LinkSwitch.isBackground() ? "background" : "foreground");
                        break;
                    case ACTION_CHECK_FAKE_CONNECTION:
                        sessMgr.checkFakeConnectionImpl();
                        break;
                    default:
                        KwaiLinkLogger.logError(TAG, name() + " ignore " + action);
                        break;
                }
            }

            // Entering the registered state flushes every request cached in sendQueue while the
            // link was down.
            void autoAct(SessionManager sessMgr) {
                sessMgr.sendCachedRequests();
            }
        },
        /**
         * After logoff only ACTION_LOGIN leaves this state; every other action is dropped.
         */
        SM_LOGOFF {
            void act(Action action, Object obj, SessionManager sessMgr) {
                switch (action) {
                    case ACTION_LOGIN:
                        sessMgr.loginImpl();
                        break;
                    default:
                        KwaiLinkLogger.logError(TAG, name() + " ignore " + action);
                        long now = SystemClock.elapsedRealtime();
                        // Reports are throttled to one per two minutes (120000 ms of
                        // elapsedRealtime). Example: after a report at time T, an ignored action
                        // at T+60s sends nothing and one at T+130s sends the next report.
                        if ((now - sessMgr.lastLogoffReportTime) > (1000 * 60 * 2)) {
                            sessMgr.lastLogoffReportTime = now;
                            KwaiLinkServiceBinder.getInstance().notifyIgnoreActionDueToLogoff();
                        }
                        break;
                }
            }
        };

        /**
         * Default no-op; every constant overrides act with its own switch.
         */
        void act(Action action, Object actionData, SessionManager sessMgr) {

        }

        /**
         * Default no-op; only SM_OPEN_FAIL, SM_MASTER_SESSION and SM_MASTER_SESSION_REGISTERED
         * override it, so entering the other states starts nothing by itself.
         */
        void autoAct(SessionManager sessMgr) {

        }
    }

    /**
     * 管理器当前允许执行的动作。
     */
    enum Action {
        /**
         * Each action means nothing by itself; the current State decides whether it opens, sends,
         * registers or is ignored.
         */
        ACTION_OPEN,
        ACTION_FORCE_OPEN,
        ACTION_LOGIN,
        ACTION_LOGOFF,
        ACTION_CHECK_CONNECTION,
        ACTION_SEND_REQUEST,
        ACTION_REGISTER,
        ACTION_KEEP_ALIVE,
        ACTION_CHECK_FAKE_CONNECTION
    }

    /**
     * LooperHandler的消息类型。
     */
    private static interface Signals {
        /**
         * Codes read by handleMessage. For open and register results arg1 is 1 on success and arg2
         * holds the failure reason or error code; open and disconnect messages carry the Session
         * in obj.
         */
        int M_SESS_OPEN = 1;
        int M_SESS_REGISTER = 2;
        int M_SESS_DISCONNECT = 3;
        int M_SEND_QUEUE_TIMEOUT = 4;
        int M_RELEASE_W_L = 5;
        int M_INVALID_ST = 6;
        int M_RELOGIN = 7;
        int M_INVALID_PACKET = 8;
        int M_DECRYPT_FAIL = 9;
    }

    /**
     * 网络变化监听，监测到网络切换后，进行连接重置。
     */
    class NetChangeReceiver extends BroadcastReceiver {

        /**
         * -2 means nothing recorded yet, so the first broadcast only records the network; -1 means
         * no network or a reset, which makes the next connected broadcast count as a type change
         * and force a reconnect.
         */
        private int networkType = -2;

        /**
         * Holds the mobile subtype name or the Wi-Fi name of the recorded network, with null
         * stored as an empty string.
         */
        private String networkSubtype = "";

        /**
         * Ignores other intents, records the new network, then either reconnects at once on a real
         * change or retries a failed connection on an unchanged network.
         */
        public void onReceive(Context context, Intent intent) {
            if (!android.net.ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                return;
            }

            NetworkInfo networkInfo = null;

            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) KwaiLinkGlobals.getContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                networkInfo = connectivityManager.getActiveNetworkInfo();
                KwaiLinkLogger.logInfo(TAG, "NetChangeRecver, networkInfo: " + networkInfo);
                if (NetworkHelper.isNetworkAvailable()) {
                    if (NetworkHelper.isWifi()) {
                        KwaiLinkLogger.logInfo(TAG, "NetChangeRecver, WIFI info: " + NetworkHelper.Wifi.getInfo());
                    }
                }
                // Resetting to -1 here means the next connected broadcast always differs from the
                // stored type and is treated as a network change.
                if (networkInfo == null || !networkInfo.isConnected()) {
                    this.networkType = -1;
                    this.networkSubtype = "";
                    KwaiLinkLogger.logError(TAG, "NetChangeRecver, no network");
                    return;
                }
            } catch (Exception e) {
                this.networkType = -1;
                this.networkSubtype = "";
                KwaiLinkLogger.logError(TAG, "NetChangeRecver, fail to get networkInfo: " + e);
                return;
            }

            // Runs before the power-save and token checks, so the stored network stays current
            // even when no reconnect follows.
            boolean networkTypeReset = updateNetworkState(networkInfo);

            if (LinkSwitch.isPowerSaveMode()) {
                return;
            }

            // Without a service token nothing can open, so the stored network is reset; once a
            // token exists the next broadcast counts as a change and reconnects.
            if (!ensureServiceToken()) {
                this.networkType = -1;
                this.networkSubtype = "";
                KwaiLinkLogger.logError(TAG, "NetChangeRecver, has no service token");
                return;
            }

            if (networkTypeReset) {
                // 使用QUIC连接时只发送一个keepalive，否则重新建立连接。
                if ((state == State.SM_MASTER_SESSION || state == State.SM_MASTER_SESSION_REGISTERED) &&
                        masterSession != null && masterSession.getServerProfile() != null &&
                        masterSession.getServerProfile().getProtocol() == 3) {
                    KwaiLinkLogger.logInfo(TAG, "NetChangeRecver, network changed when using QUIC connection, pinging...");
                    postAction(Action.ACTION_KEEP_ALIVE, "network_changed", -1);
                } else {
                    KwaiLinkLogger.logInfo(TAG, "NetChangeRecver, network changed, we need forceOpen");
                    ServerListManager.getInstance().reload();
                    forceOpen();
                    // forceOpen only posts the action, so the retry counter is reset before the
                    // open runs, giving the new network a full retry budget.
                    openTryTimes = 0;
                }
            } else {
                KwaiLinkLogger.logInfo(TAG, "NetChangeRecver, openSMTryTimes=" + openTryTimes + ", curState=" + state);
                // On an unchanged network a broadcast counts as one retry, only while disconnected
                // and under the cap. Example: with a 5 minute heartbeat maxOpenTries is 20, so at
                // most 20 such retries happen until a heartbeat or a type change resets the
                // counter.
                if ((state == State.SM_NO_STATE || state == State.SM_OPEN_FAIL) && openTryTimes < maxOpenTries()) {
                    KwaiLinkLogger.logInfo(TAG, "NetChangeRecver, network not changed, we need forceOpen");
                    ServerListManager.getInstance().reload();
                    forceOpen();
                    openTryTimes++;
                }
            }
        }

        /**
         * Returns true only when the type or subtype differs from what is stored, and stores the
         * new values. Example: Wi-Fi "A" to Wi-Fi "B" keeps the type but changes the name and
         * returns true; the first call after -2 only records and returns false.
         */
        private boolean updateNetworkState(NetworkInfo networkInfo) {
            if (networkType == -2) {
                networkType = networkInfo.getType();
                networkSubtype = networkType == ConnectivityManager.TYPE_MOBILE ? networkInfo.getSubtypeName() : NetworkHelper.Wifi.getName();
                if (networkSubtype == null) {
                    networkSubtype = "";
                }
                return false;
            } else if (networkType != networkInfo.getType()) {
                networkType = networkInfo.getType();
                networkSubtype = networkType == ConnectivityManager.TYPE_MOBILE ? networkInfo.getSubtypeName() : NetworkHelper.Wifi.getName();
                if (networkSubtype == null) {
                    networkSubtype = "";
                }
                return true;
            }

            if (networkType == ConnectivityManager.TYPE_MOBILE) {
                // Reads the subtype from the new networkInfo and compares it with the stored one;
                // null is treated as empty so equals never fails on null.
                String oldNetworkSubtypeName = networkInfo.getSubtypeName();
                if (oldNetworkSubtypeName == null) {
                    oldNetworkSubtypeName = "";
                }
                if (!networkSubtype.equals(oldNetworkSubtypeName)) {
                    networkSubtype = oldNetworkSubtypeName;
                    return true;
                }
            } else {
                String newNetworkSubtypeName = NetworkHelper.Wifi.getName();
                if (newNetworkSubtypeName == null) {
                    newNetworkSubtypeName = "";
                }
                if (!networkSubtype.equals(newNetworkSubtypeName)) {
                    networkSubtype = newNetworkSubtypeName;
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Host, IP and port of a session endpoint; masterAddress is taken from the master session's
     * info in applyState.
     */
    public static class ServerAddress {
        private String host;

        private String ip;

        private int port;

        public ServerAddress(String host, String ip, int port) {
            this.host = host;
            this.ip = ip;
            this.port = port;
        }

        public String getHost() {
            return host;
        }

        public String getIp() {
            return ip;
        }

        public int getPort() {
            return port;
        }
    }

    /**
     * Static factory equal to calling the constructor.
     */
    public static SessionManager.ServerAddress createAddress(String host, String ip, int port) {
        return new SessionManager.ServerAddress(host, ip, port);
    }

    /**
     * Set in applyState while a master session exists and cleared in every other state; volatile
     * so getMasterAddress callers on other threads see the latest value.
     */
    private volatile SessionManager.ServerAddress masterAddress;

    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private volatile SessionManager.ServerAddress pendingAddress;

    /**
     * Volatile for the same reason as masterAddress; applyState overwrites it with a fixed pair
     * whenever a master state is entered.
     */
    private volatile Pair<String, Integer> endpoint;

    /**
     * 最大重连次数。
     */
    static int maxOpenTries() {
        // The retry cap grows with the heartbeat interval in milliseconds: over 20 minutes 45,
        // over 10 minutes 30, over 4.5 minutes (270000 ms) 20, else 15. Example: a 300000 ms
        // interval gives 20.
        if (ConfigManager.getHeartbeatInterval() > 1000 * 60 * 20) {
            return 45;
        }
        if (ConfigManager.getHeartbeatInterval() > 1000 * 60 * 10) {
            return 30;
        }
        if (ConfigManager.getHeartbeatInterval() > 1000 * 60 * 4.5) {
            return 20;
        }
        return 15;
    }

    /**
     * 重试时间控制。
     */
    static int retryDelayBase() {
        // Same thresholds as maxOpenTries, giving 60, 45, 35 or 30 seconds; nextOpenDelay uses it
        // as the base delay once the quick retries are used up.
        if (ConfigManager.getHeartbeatInterval() > 1000 * 60 * 20) {
            return 60000;
        }
        if (ConfigManager.getHeartbeatInterval() > 1000 * 60 * 10) {
            return 45000;
        }
        if (ConfigManager.getHeartbeatInterval() > 1000 * 60 * 4.5) {
            return 35000;
        }
        return 30000;
    }

    /**
     * ManagerResetTask is posted right away because a -1 delay means post without delay.
     */
    private SessionManager() {
        super(TAG);

        postDelayed2(new ManagerResetTask(this), -1);
    }

    /**
     * Status 1 marks a new connection and 2 a failed or lost one; 0 marks a registration success.
     * Status 1 is reported only when it repeats: the first call just records it and dispatches the
     * connect success, and a second call (a register failure) reports with the error code if above
     * 10000, else 1. Example: connect, then register fails with 10012, gives a report with 10012.
     * Durations are measured from connectStartTime.
     */
    private void updateLinkStatistics(int newStatus, int newErrorCode) {
        KwaiLinkLogger.logInfo(TAG, "setLinkStatisticsStatus, newStatus=" + newStatus + ", errorCode=" + newErrorCode);

        if (newStatus == 0) {
            MonitorDispatcher.dispatchTcpMonitor(KwaiLinkGlobals.getAppId(), null, 0, 0,
                    "KwaiLink.Session", 0, (int) Math.abs(SystemClock.elapsedRealtime() - connectStartTime),
                    0L, NetworkHelper.getNetworkType(), NetworkHelper.getApnName());
            linkStatus = -1;
        } else if (newStatus == 2) {
            if (NetworkHelper.isConnected()) {
                MonitorDispatcher.dispatchTcpMonitor(KwaiLinkGlobals.getAppId(), null, 0, 0,
                        "KwaiLink.Session", 2, (int) Math.abs(SystemClock.elapsedRealtime() - connectStartTime),
                        0L, NetworkHelper.getNetworkType(), NetworkHelper.getApnName());
            }
            linkStatus = -1;
        } else if (newStatus == 1) {
            // 第二次收到同一状态时上报结果，第一次只记录连接信息。
            if (linkStatus == newStatus) {
                MonitorDispatcher.dispatchTcpMonitor(KwaiLinkGlobals.getAppId(), null, 0, 0,
                        "KwaiLink.Session", newErrorCode > 10000 ? newErrorCode : 1,
                        (int) Math.abs(SystemClock.elapsedRealtime() - connectStartTime),
                        0L, NetworkHelper.getNetworkType(), NetworkHelper.getApnName());
                linkStatus = -1;
            } else {
                linkStatus = newStatus;
                // Prefers the server profile's IP, port and transport name, and falls back to the
                // session info, passing its host where a transport name is expected.
                if ((masterSession != null) && (masterSession.getServerProfile() != null)) {
                    ServerProfile p = masterSession.getServerProfile();
                    MonitorDispatcher.dispatchConnectSuccess(p.getServerIp(), p.getServerPort(), ConnectionNames.getTransportName(p.getProtocol()));
                } else if (masterSession != null) {
                    MonitorDispatcher.dispatchConnectSuccess(masterSession.getSessionInfo().getIp(), masterSession.getSessionInfo().getPort(), masterSession.getSessionInfo().getHost());
                }
            }
        }
    }

    /**
     * Synchronized so that threads racing on the first call still share one instance.
     */
    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }

        return instance;
    }

    @Override
    public void onHeartbeat() {
        if (LinkSwitch.isPowerSaveMode()) {
            return;
        }
        KwaiLinkLogger.logWarn(TAG, "onAlarmArrived");
        openTryTimes = 0;
        postAction(Action.ACTION_KEEP_ALIVE, "heartbeat", -1);
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case Signals.M_SESS_OPEN: {
                onOpenResult(msg);
                break;
            }
            case Signals.M_SESS_REGISTER: {
                onRegisterResult(msg);
                break;
            }
            case Signals.M_SESS_DISCONNECT: {
                onMasterDisconnect(msg);
                break;
            }
            case Signals.M_SEND_QUEUE_TIMEOUT: {
                onSendQueueTimeout();
                break;
            }
            case Signals.M_RELEASE_W_L: {
                onReleaseWakeLockMessage();
                break;
            }
            case Signals.M_INVALID_ST: {
                onInvalidTokenMessage();
                break;
            }
            case Signals.M_RELOGIN: {
                onReloginMessage(msg);
                break;
            }
            case Signals.M_INVALID_PACKET: {
                onInvalidPacketMessage();
                break;
            }
            case Signals.M_DECRYPT_FAIL: {
                onDecryptFailMessage();
                break;
            }
        }
    }

    /**
     * Before initialize creates the provider the level is only stored and not forwarded.
     */
    public void setProfileLevel(int level) {
        profileLevel = level;
        if (serverProfileProvider != null) {
            serverProfileProvider.setProfileLevel(profileLevel);
        }
    }

    public SessionManager.ServerAddress getMasterAddress() {
        return masterAddress;
    }

    public SessionManager.ServerAddress getPendingAddress() {
        return pendingAddress;
    }

    public void setPendingAddress(SessionManager.ServerAddress address) {
        this.pendingAddress = address;
    }

    public Pair<String, Integer> getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(Pair<String, Integer> endpoint) {
        this.endpoint = endpoint;
    }


    /**
     * The keep-alive lets a registered session pass on the new tokens; when disconnected the same
     * action starts an open.
     */
    public void updatePushTokens(List<PushTokenInfo> tokens) {
        ConfigManager.setPushTokens(tokens);
        postAction(Action.ACTION_KEEP_ALIVE, "push_token", -1);
    }

    /**
     * Only posts the action, so it may be called from any thread; the actual work happens in
     * forceOpenImpl on the handler.
     */
    public void forceOpen() {

        postAction(Action.ACTION_FORCE_OPEN, null, -1);
    }

    /**
     * A non-null callback also asks logoffImpl to unregister first, and the callback runs after
     * everything is closed.
     */
    public void logoff(Runnable callback) {
        postAction(Action.ACTION_LOGOFF, callback, -1);
    }

    /**
     * Builds the request on the caller's thread and hands it to the handler, where the state
     * decides whether it is sent, cached or failed. A packet with an empty command is dropped
     * without calling the callback.
     */
    public void sendData(
            PacketData packet,
            int cacheTtl,
            int timeout,
            RequestCallback callback,
            boolean isCachedRequest) {
        if (TextUtils.isEmpty(packet.getCommand())) {
            KwaiLinkLogger.logVerbose(TAG, "sendData but cmd is null.");
            return;
        }

        // A sequence number is taken before the request is built, so the logs and the flow monitor
        // already see it.
        packet.setSeqNo(KwaiLinkGlobals.nextSeqNo());

        PendingRequest request = new PendingRequest(packet, callback, false, (byte) 2, isCachedRequest);
        request.setCacheTtl(cacheTtl);
        request.setTimeout(timeout);

        request.prepare();
        KwaiLinkLogger.logVerbose(TAG, "sendData ,cmd =" + packet.getCommand() + ",seq=" + packet.getSeqNo() + ",len=" + (packet.getData() != null ? packet.getData().length : 0));
        MonitorDispatcher.dispatchPacketFlow(packet, request, request.getPayload().length, true, "", 0, 0);
        postAction(Action.ACTION_SEND_REQUEST, request, -1);
    }

    /**
     * A null packet is ignored; otherwise a TimeoutRemoveTask is posted without delay.
     */
    public void dispatchPacket(PacketData packet) {
        if (packet != null) {
            postDelayed2(new TimeoutRemoveTask(this, packet), 0);
        }
    }

    /**
     * 0 for no state, open failure or logoff, 1 while connecting or connected but unregistered, 2
     * once registered.
     */
    public int getConnectionStatus() {
        return stateToCode(state);
    }

    public boolean isLoggedOff() {
        return State.SM_LOGOFF == state;
    }

    /**
     * Without a network the check is not dropped but retried through CheckConnectionTask after 3
     * seconds.
     */
    public void checkConnection() {
        if (NetworkHelper.isNetworkAvailable()) {
            KwaiLinkLogger.logInfo(TAG, "checkConnection start, curState=" + state);
            postAction(Action.ACTION_CHECK_CONNECTION, null, -1);
        } else {
            KwaiLinkLogger.logInfo(TAG, "checkConnection net not available, delay 3s , curState=" + state);
            postDelayed2(new CheckConnectionTask(this), 3000);
        }
    }

    /**
     * Unlike checkConnection, nothing is retried when the network is unavailable.
     */
    public void checkFakeConnection() {
        if (NetworkHelper.isNetworkAvailable()) {
            KwaiLinkLogger.logInfo(TAG, "checkFakeConnection start, curState=" + state);
            postAction(Action.ACTION_CHECK_FAKE_CONNECTION, null, -1);
        }
    }

    /**
     * The alarm starts even when account is null, but login is posted only with an account, after
     * the app id is set from it.
     */
    void loginInternal(boolean localLoaded, Account account) {
        KwaiLinkAlarm.start();
        if (localLoaded) {
            KwaiLinkLogger.logVerbose(TAG, "login localLoaded");
        } else {
            KwaiLinkLogger.logVerbose(TAG, "login");
        }
        if (account != null) {
            KwaiLinkGlobals.setAppId(account.getAppId());
            postAction(Action.ACTION_LOGIN, null, -1);
        } else {
            KwaiLinkLogger.logVerbose(TAG, "login current account is null");
        }
    }

    /**
     * Only posts a StateResetTask with no delay.
     */
    final void retryOpen() {
        postDelayed2(new StateResetTask(this), -1);
    }

    /**
     * Passing true drops any earlier pending message of the same code, so bursts of reports
     * collapse into one logoff.
     */
    void onInvalidToken() {
        KwaiLinkLogger.logInfo(TAG, "onInvalidST");
        sendMessage(Signals.M_INVALID_ST, -1, -1, null, -1, true);
    }

    /**
     * The reason code and message travel in arg1 and obj and are passed on to the binder after the
     * logoff.
     */
    void onRelogin(int reasonCode, String reasonMsg) {
        KwaiLinkLogger.logInfo(TAG, "onRelogin reasonCode=" + reasonCode + ", reasonMsg=" + reasonMsg);
        sendMessage(Signals.M_RELOGIN, reasonCode, -1, reasonMsg, -1, true);
    }

    /**
     * Handled later as a force open; pending duplicates are dropped as in onInvalidToken.
     */
    void onDecryptFail(int reasonCode, String reasonMsg) {
        KwaiLinkLogger.logInfo(TAG, "onDecryptFail reasonCode=" + reasonCode + ", reasonMsg=" + reasonMsg);
        sendMessage(Signals.M_DECRYPT_FAIL, reasonCode, -1, reasonMsg, -1, true);
    }

    /**
     * A delay of zero or less posts at once; actions then run in post order on the handler.
     */
    void postAction(Action action, Object obj, long delay) {
        postDelayed2(new ActionRunnable(this, action, obj), delay);
    }

    /**
     * Runs the action at once instead of posting it, which message handlers use because they are
     * already on the handler.
     */
    private void handleAction(Action action, Object obj) {
        state.act(action, obj, this);
    }

    /**
     * Treats 0 and -1 alike as "post now".
     */
    private void postDelayed2(Runnable r, long delay) {
        if (delay > 0) {
            handler.postDelayed(r, delay);
        } else {
            handler.post(r);
        }
    }

    /**
     * With discardPreMsg, only the newest message of that code stays queued, which keeps timers
     * such as the 2 second timeout loop from piling up.
     */
    final void sendMessage(int msgType, int arg1, int arg2, Object obj, long delay, boolean discardPreMsg) {
        if (discardPreMsg) {
            handler.removeMessages(msgType);
        }

        Message msg = handler.obtainMessage();
        msg.what = msgType;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;

        if (delay > 0) {
            handler.sendMessageDelayed(msg, delay);
        } else {
            handler.sendMessage(msg);
        }
    }

    /**
     * Order matters: the server list and profile provider must exist before any listener can
     * trigger an open, and the token observer is added before ConnectionManager.getInstance is
     * first called here.
     */
    final void initialize() {
        ServerListManager.getInstance().reload();

        serverProfileProvider = new ServerProfileProvider();

        if (KwaiLinkGlobals.getClientAppInfo() != null) {
            setProfileLevel(KwaiLinkGlobals.getSystemInfo().getProfileLevel());
        }

        // 注册定时器
        KwaiLinkAlarm.addListener(this);
        // 注册状态监听
        LinkSwitch.addListener(appStateListener);
        // net change receiver
        netChangeReceiver = new NetChangeReceiver();
        AppUtils.registerReceiver(KwaiLinkGlobals.getContext(), netChangeReceiver,
                new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        // 注册TokenObserver
        ConnectionManager.addTokenObserver(tokenObserver);
        // 启动ConnectionManager
        ConnectionManager.getInstance();
    }


    /**
     * 连接成功处理流程。
     */
    private boolean onSessionSuccess(Session session) {
        if (session == null) {
            KwaiLinkLogger.logVerbose(TAG, "updateSessionOnSuccess, but sess is null. return.");
            return false;
        }

        KwaiLinkLogger.logVerbose(TAG, "updateSessionOnSuccess, curState=" + state);

        switch (state) {
            case SM_MASTER_SESSION_REGISTERED: {
                //do nothing
                break;
            }

            case SM_MASTER_SESSION: {
                if (masterSession == null) {
                    masterSession = session;
                    masterSession.setFlag(1);
                    if (serverProfileProvider != null) {
                        serverProfileProvider.onConnectSuccess(session.getServerProfile());
                    }
                    // setStateWithStats runs autoAct, which already calls registerImpl; the
                    // isRegistered check in registerImpl guards the call that follows.
                    setStateWithStats(State.SM_MASTER_SESSION, session);
                }
                registerImpl();
                break;
            }

            case SM_OPEN_FAIL:
            case SM_NO_STATE:
            case SM_TRING_SESSION: {
                masterSession = session;
                masterSession.setFlag(1);

                tryingSessions.remove(session);
                abandonAllSessions();
                if (serverProfileProvider != null) {
                    serverProfileProvider.onConnectSuccess(session.getServerProfile());
                }
                setStateWithStats(State.SM_MASTER_SESSION, session);
                KwaiLinkLogger.logInfo(TAG, "Establishing session cost " +
                        (SystemClock.elapsedRealtime() - connectStartTime) + "ms");
                break;
            }
        }

        return true;
    }

    /**
     * 连接失败处理流程。
     */
    private void onSessionFailed(Session session, int failReason) {
        final ServerProfile sp = session.getServerProfile();
        KwaiLinkLogger.logInfo(TAG, "getNextServerProfile, " +
                "session failed, failReason:" + failReason + ", " +
                "sessionNumber:" + session.getSessionNo() + ", " +
                "serverProfile:" + (sp != null ? (Object) session.getServerProfile() : "") + ", " +
                "tryingSize:" + tryingSessions.size());
        session.close();

        Iterator<Session> it = tryingSessions.iterator();
        while (it.hasNext()) {
            Session s = it.next();
            if (session == s) {
                it.remove();
            }
        }

        KwaiLinkLogger.logInfo(TAG, "getNextServerProfile, removed failed session, new tryingSize:" + tryingSessions.size());

        //补充连接的连接。
        int[] availablePorts = IpInfoManager.getInstance().getRemotePorts();

        // try to add new sessions
        while (tryingSessions.size() < availablePorts.length) {
            ServerProfile newSp = serverProfileProvider.getNextServerProfile();
            if (newSp == null) {
                KwaiLinkLogger.logInfo(TAG, "getNextServerProfile, no more new server profile!");
                break;
            } else {
                Session newSession = new Session(0, sessionCallback);
                tryingSessions.add(newSession);
                newSession.connect(newSp);
            }
        }

        KwaiLinkLogger.logInfo(TAG, "getNextServerProfile, tried to add new sessions, new tryingSize:" + tryingSessions.size());

        //如果没有连接，则打开失败。
        if (tryingSessions.isEmpty()) {
            setStateWithStats(State.SM_OPEN_FAIL, session);
        }
    }

    /**
     * Changes state without link statistics, for transitions that are not connect outcomes.
     */
    void setState(State state) {
        KwaiLinkLogger.logInfo(TAG, "setState curState=" + this.state + ", newState=" + state);
        applyState(state);
    }

    /**
     * 统计连接情况的状态变换，以用于和服务器的连接 状态~
     */
    private void setStateWithStats(State state, Session session) {
        KwaiLinkLogger.logInfo(TAG, "setStateWithStatistics curState=" + this.state + ", newState=" + state);

        if (state == State.SM_MASTER_SESSION) {
            updateLinkStatistics(1, 0);
        } else if (state == State.SM_OPEN_FAIL || state == State.SM_NO_STATE) {
            updateLinkStatistics(2, 0);
        }

        applyState(state);
    }

    /**
     * Notifies the binder with old and new status codes, stops the timeout loop in idle states,
     * updates masterAddress and runs the new state's autoAct last, so autoAct sees the new state
     * and address.
     */
    private void applyState(State newState) {
        State oldState = this.state;
        this.state = newState;

        KwaiLinkServiceBinder.getInstance().notifyConnStateChanged(stateToCode(oldState), stateToCode(this.state));

        if ((this.state == State.SM_OPEN_FAIL) ||
                (this.state == State.SM_NO_STATE) ||
                (this.state == State.SM_LOGOFF)) {
            // Stops the 2 second timeout loop while idle; cached requests then expire when
            // sendCachedRequests or the next open restarts the checks.
            cancelRetry();
        }

        if ((this.state == State.SM_MASTER_SESSION || this.state == State.SM_MASTER_SESSION_REGISTERED)
                && this.masterSession != null) {
            SessionManager.getInstance().setEndpoint(Pair.create("Basic.Register#onlySetState", 0));
            masterAddress = this.masterSession.getSessionInfo();
        } else {
            masterAddress = null;
        }

        this.state.autoAct(this);
    }

    /**
     * Membership is checked by identity, not equals, since each Session object is its own
     * connection attempt.
     */
    private boolean isTrying(Session session) {
        for (Session s : tryingSessions) {
            if (session == s) {
                return true;
            }
        }
        return false;
    }

    private boolean isAbandoned(Session session) {
        for (Session s : abandonedSessions) {
            if (session == s) {
                return true;
            }
        }

        return false;
    }

    private boolean isInterrupted(Session session) {
        for (Session s : interruptedSessions) {
            if (session == s) {
                return true;
            }
        }

        return false;
    }

    /**
     * Closes every remaining candidate but keeps it in abandonedSessions, so its open result,
     * which can still arrive, is recognised in onOpenResult and dropped.
     */
    private void abandonAllSessions() {
        Iterator<Session> iter = tryingSessions.iterator();
        while (iter.hasNext()) {
            Session sess = iter.next();
            iter.remove();
            sess.setFlag(2);
            sess.close();
            abandonedSessions.add(sess);

            if (sess.getServerProfile() != null) {
                KwaiLinkLogger.logWarn(TAG, "abandonAllSess, sp=" + sess.getServerProfile() + ", SN=" + sess.getSessionNo());
            } else {
                KwaiLinkLogger.logWarn(TAG, "abandonAllSess, sp=null, SN=" + sess.getSessionNo());
            }
        }
    }

    /**
     * Closes each session and then empties the list; exceptions are only logged.
     */
    void closeSessions(List<Session> sessList) {
        try {
            for (Session sess : sessList) {
                sess.close();
            }
            sessList.clear();
        } catch (Throwable t) {
            KwaiLinkLogger.logWarn(TAG, "closeAndClearSessionList exception");
        }
    }

    /**
     * A null state and any state not listed map to 0, as SM_LOGOFF does.
     */
    private int stateToCode(State s) {
        int c = 0;

        if (s != null) {
            switch (s) {
                case SM_TRING_SESSION:
                case SM_MASTER_SESSION: {
                    c = 1;
                    break;
                }

                case SM_MASTER_SESSION_REGISTERED: {
                    c = 2;
                    break;
                }
                case SM_OPEN_FAIL:
                case SM_NO_STATE:
                default: {
                    c = 0;
                }
            }
        }

        return c;
    }

    /**
     * Starts or restarts the 2 second timeout loop; onSendQueueTimeout calls this again, so it
     * keeps running until cancelRetry.
     */
    private void scheduleRetry() {
        sendMessage(Signals.M_SEND_QUEUE_TIMEOUT, -1, -1, null, 1000 * 2, true);
    }

    private void cancelRetry() {
        handler.removeMessages(Signals.M_SEND_QUEUE_TIMEOUT);
    }

    /**
     * Without a token it asks the binder to fetch one and returns false; open, login and force
     * open then stop without changing state.
     */
    private boolean ensureServiceToken() {
        if (!ConnectionManager.getInstance().hasServiceToken()) {
            KwaiLinkLogger.logWarn(TAG, "getST, curState=" + state);
            KwaiLinkServiceBinder.getInstance().notifyGetServiceToken();
            return false;
        } else {
            return true;
        }
    }


    /**
     * Checks run in order: abandoned, then interrupted, then success for a trying or master
     * session, then failure of the master (to SM_OPEN_FAIL) or of a candidate (refill in
     * onSessionFailed). Any session matching none of these is closed and logged.
     */
    private void onOpenResult(Message msg) {
        Session sess = (Session) msg.obj;

        boolean isSucc = msg.arg1 == 1 ? true : false;
        KwaiLinkLogger.logWarn(TAG, "M_SESS_OPEN isSucc=" + isSucc);

        if (isAbandoned(sess)) {
            KwaiLinkLogger.logWarn(TAG, "sess is Abandon");
            abandonedSessions.remove(sess);
            sess.close();
            return;
        }

        if (isInterrupted(sess)) {
            KwaiLinkLogger.logWarn(TAG, "sess is Interrupted");
            interruptedSessions.remove(sess);
            sess.close();
            return;
        }

        if (isSucc) {
            if (isTrying(sess) || sess == masterSession) {
                onSessionSuccess(sess);
                return;
            }
        } else {
            if (sess == masterSession) {
                KwaiLinkLogger.logWarn(TAG, "M_SESS_OPEN is Master, curState=" + state);
                masterSession.close();
                masterSession = null;
                setStateWithStats(State.SM_OPEN_FAIL, sess);
                return;
            } else if (isTrying(sess)) {
                KwaiLinkLogger.logWarn(TAG, "M_SESS_OPEN is Trying, curState=" + state);
                onSessionFailed(sess, msg.arg2);
                return;
            }
        }

        sess.close();
        KwaiLinkLogger.logError(TAG, "M_SESS_OPEN is unknown sess");
    }

    /**
     * On success the stats are reported and the state becomes registered, which flushes the send
     * queue. On failure the error code in arg2 is reported and the state stays unregistered.
     */
    private void onRegisterResult(Message msg) {
        boolean isSucc = msg.arg1 == 1 ? true : false;
        KwaiLinkLogger.logWarn(TAG, "M_SESS_REGISTER isSucc=" + isSucc);
        if (isSucc) {
            updateLinkStatistics(0, 0);
            setState(State.SM_MASTER_SESSION_REGISTERED);
        } else {
            updateLinkStatistics(1, msg.arg2);
        }
    }

    /**
     * Only a disconnect of the current master matters; late disconnects from replaced sessions are
     * ignored. The state drops to SM_NO_STATE without stats and a delayed reopen is scheduled.
     */
    private void onMasterDisconnect(Message msg) {
        Session session = (Session) msg.obj;
        KwaiLinkLogger.logWarn(TAG, "M_SESS_DISCONNECT");
        if (masterSession != null && session == masterSession) {
            KwaiLinkLogger.logWarn(TAG, "master disconn, need open");
            session.close();
            masterSession = null;
            setState(State.SM_NO_STATE);
            autoOpenOnMasterDisconnect();
        }
    }

    private void onReleaseWakeLockMessage() {
        KwaiLinkLogger.logWarn(TAG, "M_RELEASE_W_L");
        releaseWakeLock();
    }

    /**
     * Fails expired cached requests, lets the master or else every candidate check its own request
     * timeouts, then schedules the next check in 2 seconds.
     */
    private void onSendQueueTimeout() {
        processSendQueueTimeouts();
        if (masterSession != null) {
            masterSession.checkRequestTimeout();
        } else {
            pingTryingSessions();
        }
        scheduleRetry();
    }

    /**
     * Logoff runs with a null callback, so no unregister is sent; in SM_LOGOFF the action is only
     * ignored and logged.
     */
    private void onInvalidTokenMessage() {
        KwaiLinkLogger.logWarn(TAG, "M_INVALID_ST, curState=" + state);
        handleAction(Action.ACTION_LOGOFF, null);
        KwaiLinkServiceBinder.getInstance().notifyInvalidServiceToken();
    }

    private void onReloginMessage(Message msg) {
        KwaiLinkLogger.logWarn(TAG, "M_RELOGIN, curState=" + state);
        handleAction(Action.ACTION_LOGOFF, null);
        KwaiLinkServiceBinder.getInstance().notifyRelogin(msg.arg1, (String) msg.obj);
    }

    /**
     * Rebuilds the connection with a force open, posted as a new action rather than run directly.
     */
    private void onDecryptFailMessage() {
        KwaiLinkLogger.logWarn(TAG, "M_DECRYPT_FAIL, curState=" + state);
        forceOpen();
    }

    private void onInvalidPacketMessage() {
        KwaiLinkLogger.logWarn(TAG, "M_INVALID_PACKET, curState=" + state);
        KwaiLinkServiceBinder.getInstance().notifyInvalidPacket();
    }

    /**
     * Used while no master exists, so requests already handed to candidates still time out.
     */
    private void pingTryingSessions() {
        if (tryingSessions != null && !tryingSessions.isEmpty()) {
            for (Session s : tryingSessions) {
                if (s != null) {
                    s.checkRequestTimeout();
                }
            }
        }
    }

    /**
     * Null entries are dropped; each expired request is reported and its callback fails with
     * -1002, and the rest stay queued.
     */
    private void processSendQueueTimeouts() {
        if (!sendQueue.isEmpty()) {
            KwaiLinkLogger.logInfo(TAG, "checkSendQueueReqTT");
        }

        for (Iterator<PendingRequest> iter = sendQueue.iterator(); iter.hasNext(); ) {
            PendingRequest q = iter.next();
            if (q == null) {
                iter.remove();
                continue;
            }

            if (q.isTimeout()) {
                MonitorDispatcher.dispatchSendFailure(q, -1002, "", 0, 0);
                if (q.getCallback() != null) {
                    q.getCallback().onFailed(-1002, null);
                }
                iter.remove();
                continue;
            }
        }
    }

    /**
     * Runs only when the master is registered. Requests go out in queue order; expired ones fail
     * with -1002 and the others are sent, and each is removed as handled.
     */
    private void sendCachedRequests() {
        KwaiLinkLogger.logVerbose(TAG, "sendCachedReq, curState=" + state);
        if (masterSession != null && masterSession.isRegistered()) {
            KwaiLinkLogger.logInfo(TAG, "sendCacheReq, isEmpty= " + sendQueue.isEmpty());

            for (Iterator<PendingRequest> iter = sendQueue.iterator(); iter.hasNext(); ) {
                PendingRequest q = iter.next();
                if (q == null) {
                    iter.remove();
                    continue;
                }

                if (q.isTimeout()) {
                    KwaiLinkLogger.logInfo(TAG, "sendCacheReq req is cached timeout. ,cmd=" + q.getCommand() + ", seq=" + q.getSeqNo());
                    MonitorDispatcher.dispatchSendFailure(q, -1002, "", 0, 0);

                    if (q.getCallback() != null) {
                        q.getCallback().onFailed(-1002, null);
                    }

                    iter.remove();
                    continue;
                }

                masterSession.sendRequest(q);
                iter.remove();
            }
        }
    }

    /**
     * The field is cleared even if release throws, so the next acquire creates a fresh lock.
     */
    private void releaseWakeLock() {
        try {
            if (wakeLock != null) {
                KwaiLinkLogger.logWarn(TAG, "releaseWL");
                wakeLock.release();
                wakeLock = null;
            }
        } catch (Exception e) {
            KwaiLinkLogger.logError(TAG, "releaseWL exception " + e);
            wakeLock = null;
        }
    }

    /**
     * Takes a partial wake lock if none is held and schedules its release 2 seconds later. Since
     * each call replaces the pending release, repeated force opens keep the lock until 2 seconds
     * after the last one. If wake locks are disabled nothing is scheduled.
     */
    private void acquireWakeLock() {
        if (LinkSwitch.isWakeLockDisabled()) {
            return;
        }

        try {
            Context context = KwaiLinkGlobals.getContext();
            if (context != null) {
                if (wakeLock == null) {
                    KwaiLinkLogger.logWarn(TAG, "acquireWL");
                    PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
                    wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "KwaiLink");
                    wakeLock.acquire();
                }
            }
        } catch (Exception e) {
            KwaiLinkLogger.logError(TAG, "acquireWL exception " + e);
        }
        sendMessage(Signals.M_RELEASE_W_L, -1, -1, null, 1000 * 2, true);
    }

    /**
     * Records the start time and starts the timeout loop first. From idle or registered states it
     * closes all sessions, starts one candidate per non-null profile and enters SM_TRING_SESSION;
     * a null profile list returns with state unchanged. Example: 3 profiles with one null give 2
     * candidates.
     */
    private void internalOpen() {
        KwaiLinkLogger.logInfo(TAG, "internalOpen, curState = " + state);
        connectStartTime = SystemClock.elapsedRealtime();
        scheduleRetry();

        switch (state) {
            case SM_OPEN_FAIL:
            case SM_NO_STATE:
            case SM_MASTER_SESSION_REGISTERED: {
                //sessions
                ServerProfile[] spList = null;
                // The background flag lets the provider pick a different profile list when the app
                // is not in front.
                spList = serverProfileProvider.getServerProfiles(LinkSwitch.isBackground());
                if (spList == null) {
                    return;
                }

                KwaiLinkLogger.logInfo(TAG, "internalOpen, spList.length = " + spList.length);

                closeSessions(tryingSessions);
                closeSessions(abandonedSessions);

                if (masterSession != null) {
                    masterSession.close();
                    masterSession = null;
                }

                //支持链接数目
                for (int n = 0; n < spList.length; ++n) {
                    if (spList[n] != null) {
                        Session sess = new Session(0, sessionCallback);
                        tryingSessions.add(sess);
                        sess.connect(spList[n]);
                    }
                }

                setState(State.SM_TRING_SESSION);
                break;
            }

            // A connected or connecting manager keeps its sessions; only the start time and
            // timeout loop are refreshed.
            case SM_MASTER_SESSION:
            case SM_TRING_SESSION: {
                break;
            }

            default: {
                KwaiLinkLogger.logError(TAG, "internalOpen wrong state = " + state);
            }
        }
    }

    /**
     * Power save mode stops the automatic reopen; the next explicit action or network change opens
     * instead.
     */
    private void autoOpenOnMasterDisconnect() {
        if (LinkSwitch.isPowerSaveMode()) {
            KwaiLinkLogger.logVerbose(TAG, "autoOpenWhenMasterDisconnect, but is powersave, cancel.");
            return;
        }

        openPeriodically();
    }

    /**
     * Same power-save rule, reached from the SM_OPEN_FAIL autoAct.
     */
    private void autoOpenOnOpenFail() {
        if (LinkSwitch.isPowerSaveMode()) {
            KwaiLinkLogger.logVerbose(TAG, "autoOpenWhenOpenFail, but is powersave, cancel.");
            return;
        }

        openPeriodically();
    }

    /**
     * Delays rise with the retry count. Example with maxOpenTries 15: try 0 waits 0 to 3 s, try 1
     * 3 to 6 s, tries 2 to 4 (below 5) 6 to 9 s, tries 5 to 9 (below 10) 9 to 12 s, and from try
     * 10 on 30 to 40 s (retryDelayBase plus up to 10 s).
     */
    private long nextOpenDelay() {
        long delay;

        if (openTryTimes == 0) {
            delay = (int) (Math.random() * 3000);
        } else if (openTryTimes == 1) {
            delay = (int) (Math.random() * 3000) + 3000;
        } else if (openTryTimes < maxOpenTries() / 3.0) {
            delay = (int) (Math.random() * 3000) + 6000;
        } else if (openTryTimes < (maxOpenTries() * 2) / 3.0) {
            delay = (int) (Math.random() * 3000) + 9000;
        } else {
            delay = retryDelayBase() + (int) (Math.random() * 10000);
        }

        return delay;
    }

    /**
     * Stops with no network or once the cap is reached. The counter increases after the delay is
     * chosen, so the first retry uses count 0; heartbeats and network type changes reset it.
     */
    private void openPeriodically() {
        KwaiLinkLogger.logVerbose(TAG, "openPeriodically, curState=" + state + ", openSMTryTimes=" + openTryTimes);

        if (!NetworkHelper.isNetworkAvailable() || openTryTimes >= maxOpenTries()) {
            return;
        }

        postDelayed2(new ManagerTask(this), nextOpenDelay());
        openTryTimes++;
    }

    /**
     * Leaving SM_LOGOFF first puts the manager in SM_NO_STATE, so later actions are accepted even
     * if this attempt stops for a missing token or network.
     */
    private void loginImpl() {
        KwaiLinkLogger.logVerbose(TAG, "loginAImpl, curState=" + state);

        if (isLoggedOff()) {
            setState(State.SM_NO_STATE);
        }

        if (!ensureServiceToken()) {
            return;
        }

        if (!NetworkHelper.isNetworkAvailable()) {
            KwaiLinkLogger.logInfo(TAG, "loginAImpl, net not available.");
            return;
        }

        if (state != State.SM_NO_STATE && state != State.SM_OPEN_FAIL) {
            KwaiLinkLogger.logInfo(TAG, "loginAImpl, but curState is not NO_STATE & OPEN_FAIL. return.");
            return;
        }

        internalOpen();
    }

    /**
     * Opens only from SM_NO_STATE or SM_OPEN_FAIL, after the token and network checks pass.
     */
    final void openImpl() {
        KwaiLinkLogger.logVerbose(TAG, "openAImpl, curState=" + state);
        if (!ensureServiceToken()) {
            return;
        }

        if (!NetworkHelper.isNetworkAvailable()) {
            KwaiLinkLogger.logInfo(TAG, "openAImpl, net not available.");
            return;
        }

        if (state != State.SM_NO_STATE && state != State.SM_OPEN_FAIL) {
            KwaiLinkLogger.logInfo(TAG, "openAImpl, but curState is not NO_STATE & OPEN_FAIL. return.");
            return;
        }

        internalOpen();
    }

    /**
     * Works from any state except logoff. While connecting, the current candidates are closed and
     * the state drops to SM_NO_STATE so internalOpen starts a new set; from SM_MASTER_SESSION
     * internalOpen leaves the session as it is.
     */
    private void forceOpenImpl() {
        KwaiLinkLogger.logVerbose(TAG, "forceOpenAImpl, curState=" + state);

        if (!ensureServiceToken()) {
            return;
        }

        if (!NetworkHelper.isNetworkAvailable()) {
            KwaiLinkLogger.logInfo(TAG, "forceOpenAImpl, net not available.");
            return;
        }

        acquireWakeLock();

        if (state == State.SM_TRING_SESSION) {
            interruptedSessions.clear();
            interruptedSessions.addAll(tryingSessions);
            closeSessions(interruptedSessions);
            setState(State.SM_NO_STATE);
        }

        internalOpen();
    }

    /**
     * A registered master sends at once; otherwise a cacheable request waits in sendQueue and any
     * other fails with -1004. Without a callback, the failure is returned as the request's own
     * packet with error -1004 and empty data through PacketDispatcher.
     */
    private void sendRequestImpl(PendingRequest req) {
        KwaiLinkLogger.logVerbose(TAG, "sendReqAImpl, curState=" + state);
        if (req == null) {
            KwaiLinkLogger.logVerbose(TAG, "sendReqAImpl but req is null.");
            return;
        }

        if ((masterSession != null) && masterSession.isRegistered()) {
            KwaiLinkLogger.logVerbose(TAG, "send data to sess, seq=" + req.getSeqNo());
            masterSession.sendRequest(req);
        } else if (req.isCacheable()) {
            KwaiLinkLogger.logVerbose(TAG, "add in cache, seq=" + req.getSeqNo());
            sendQueue.add(req);
        } else {
            KwaiLinkLogger.logVerbose(TAG, "Received request, seq=" + req.getSeqNo()
                    + ", not cache-able, while session not ready. Result in -1004");
            MonitorDispatcher.dispatchSendFailure(req, -1004, "", 0, 0);

            if (req.getCallback() != null) {
                req.getCallback().onFailed(-1004, null);
            } else {
                PacketData rsp = req.getPacketData();
                rsp.setErrorCode(-1004);
                rsp.setData(new byte[0]);
                PacketDispatcher.getInstance().dispatchPacket(rsp);
            }
        }
    }

    /**
     * Sends a keep-alive tagged with the foreground or background reason; without a master it does
     * nothing.
     */
    private void checkConnectionImpl(String from) {
        KwaiLinkLogger.logVerbose(TAG, "checkConnAImpl, curState=" + state);

        if (masterSession != null) {
            masterSession.keepAlive(from);
        }
    }

    /**
     * Uses fastPing instead of a full keep-alive; without a master it does nothing.
     */
    private void checkFakeConnectionImpl() {
        KwaiLinkLogger.logVerbose(TAG, "checkFakeConnActionImpl, curState=" + state);

        if (masterSession != null) {
            masterSession.fastPing();
        }
    }

    /**
     * The reason string, such as "heartbeat" or "push_token", is passed through to the session.
     */
    private void keepAliveImpl(String from) {
        KwaiLinkLogger.logVerbose(TAG, "keepAliveAImpl, curState=" + state);
        if (masterSession != null) {
            masterSession.keepAlive(from);
        }
    }

    /**
     * Skips a missing or already registered master, so repeated calls are harmless.
     */
    private void registerImpl() {
        KwaiLinkLogger.logVerbose(TAG, "registerAImpl, curState=" + state);
        if ((masterSession != null) && (!masterSession.isRegistered())) {
            masterSession.register();
        }
    }

    /**
     * Unregisters only with a callback, network and a registered master, then sleeps 2 seconds on
     * the handler so the request can go out before the socket closes. It then logs off the token,
     * resets monitoring, drops cached requests without calling their callbacks, closes every
     * session, enters SM_LOGOFF and runs the callback, logging any exception.
     */
    private void logoffImpl(Runnable cb) {
        KwaiLinkLogger.logVerbose(TAG, "logoffAImpl, curState=" + state + ", needUnregister=" + (cb != null ? "true" : "false"));

        if ((cb != null) && NetworkHelper.isNetworkAvailable() && (masterSession != null) && masterSession.isRegistered()) {
            masterSession.unregister();
            try {
                // 等待注销请求发出
                Thread.sleep(2000);
            } catch (java.lang.InterruptedException e) {
            }
        }

        ConnectionManager.getInstance().logoff();

        MonitorDispatcher.dispatchReset();

        sendQueue.clear();

        closeSessions(tryingSessions);
        closeSessions(abandonedSessions);
        closeSessions(interruptedSessions);

        if (masterSession != null) {
            masterSession.close();
            masterSession = null;
        }

        setState(State.SM_LOGOFF);

        if (cb != null) {
            try {
                cb.run();
            } catch (Exception e) {
                KwaiLinkLogger.logWarn(TAG, e.toString());
            }
        }
    }

    /**
     * elapsedRealtime of the last internalOpen, or 0 if no open has run.
     */
    public long getConnectStartTime() {
        return connectStartTime;
    }
}
