/*
 * Owns the app's single KwaiLinkClient and caches two facts about its link: the connect state and
 * whether the client holds a service token and session key. Service and link callbacks refresh
 * that cache and post SendAvailableStateChangeEvent only when the state really changes. Event-bus
 * events and several link callbacks call login(), which starts the client again with the current
 * account's credentials. Outgoing packets go through the send methods, which raise timeouts to a
 * minimum, and incoming packets are passed to PacketDataDispatcher. Listeners are installed as IPC
 * fallbacks in the constructor and set directly on the client each time its service connects.
 */
package com.kwai.sogame.combus.kwailink;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.chat.kwailink.client.ConnectionListener;
import com.kwai.chat.kwailink.client.KwaiLinkClient;
import com.kwai.chat.kwailink.client.LinkEventListener;
import com.kwai.chat.kwailink.client.PacketReceiveListener;
import com.kwai.chat.kwailink.client.PushNotifierListener;
import com.kwai.chat.kwailink.client.KwaiLinkServiceConnectedListener;
import com.kwai.chat.kwailink.client.KwaiLinkServiceDiedListener;
import com.kwai.chat.kwailink.client.SendPacketListener;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.data.PushTokenInfo;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.PushDispatcher;
import com.kwai.sogame.combus.TokenManager;
import com.kwai.sogame.combus.debug.event.ServerEnvironmentChangeEvent;
import com.kwai.sogame.combus.event.KickOffEvent;
import com.kwai.sogame.combus.BizModuleRegistry;
import com.kwai.sogame.combus.event.ResultEvent;
import com.kwai.sogame.combus.event.SendAvailableStateChangeEvent;
import com.kwai.sogame.combus.event.ServiceTokenChangedEvent;
import com.kwai.sogame.combus.relation.RelationManager;


import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.AccountManager2;
import com.kwai.chat.components.clogic.base.AppContext;

import app.core.EventBusHelper;

import com.kwai.sogame.combus.report.feedback.FeedbackManager;

import app.core.ThreadPoolManager;

/**
 * KwaiLink长连接管理
 */
public class KwaiLinkManager {
    /**
     * Both fields are written from listener callbacks and pool threads and read by isLinked() on
     * any thread; volatile makes the latest write visible to those readers.
     */
    private volatile boolean mHasSessionKey;
    private volatile int mConnectState;
    private KwaiLinkClient mClient;
    /**
     * Passes every received batch unchanged to PacketDataDispatcher; the same object is also the
     * IPC fallback receiver.
     */
    private PacketReceiveListener mPacketCallback = new PacketReceiveListener() {
        @Override
        public void onPacketsReceived(List<PacketData> dataList) {
            PacketDataDispatcher.getInstance().dispatchPackets(dataList);
        }
    };
    private KwaiLinkServiceConnectedListener mServiceConnectListener = new KwaiLinkServiceConnectedListener() {
        @Override
        public void onKwaiLinkServiceConnected() {
            Logger.d("kwailink service connected.");
            // Work moves off the callback thread to the short pool. Listeners are set on the
            // client before the state is read, so later link events reach mLinkListener.
            ThreadPoolManager.executeShort(() -> {
                registerListeners();
                int linkConnectState = getClient().getKwaiLinkConnectState();

                // Compared before mConnectState is overwritten below: a cached 0 against a link
                // state of 2 gives true and one event, while equal values post nothing.
                boolean needNotify = mConnectState != linkConnectState;

                Logger.d("kwailink service connected, mHasSessionKey=" + mHasSessionKey +
                        ", mKwaiLinkCurrentConnectState=" + mConnectState +
                        ",linkConnectState=" + linkConnectState);

                // The session flag is re-read even when the state has not changed.
                mHasSessionKey = getClient().hasServiceTokeAndSessionKey();
                mConnectState = linkConnectState;
                if (needNotify) {
                    EventBusHelper.post3(new SendAvailableStateChangeEvent());
                }
            });
        }
    };
    private KwaiLinkServiceDiedListener mServiceDiedListener = new KwaiLinkServiceDiedListener() {
        @Override
        public void onKwaiLinkServiceDied() {
            Logger.d("kwailink service died.");
            // 注册后重连
            registerListeners();
            // Unlike the two link callbacks below, no isLoggedIn() check guards this login.
            login();
        }
    };
    private ConnectionListener mServiceCreatedListener = new ConnectionListener() {
        @Override
        public void onConnected() {
            Logger.d("kwailink service created.");
        }
    };
    private LinkEventListener mLinkListener = new LinkEventListener() {

        @Override
        public void onLinkEventGetServiceToken() {
            Logger.d("kwailink get servicetoken");
            // A new service token starts login only for a logged-in account; otherwise the
            // callback only logs.
            if (AccountManager2.getInstance().isLoggedIn()) {
                login();
            }
        }

        @Override
        public void onLinkEventInvalidPacket() {
            Logger.d("kwailink invalid packet");
            // do nothing
        }

        @Override
        public void onLinkEventConnectStateChanged(int oldState, int newState) {
            Logger.i("onLinkEventConnectStateChanged, oldState=" + oldState
                    + ", newState=" + newState
                    + " ,mCurrentState=" + mConnectState);

            // Same change test as on service connect: the event is posted only when newState
            // differs from the cached state, but the session flag is refreshed in every case.
            boolean needNotify = mConnectState != newState;

            mConnectState = newState;
            mHasSessionKey = getClient().hasServiceTokeAndSessionKey();
            if (needNotify) {
                EventBusHelper.post3(new SendAvailableStateChangeEvent());
            }
        }

        @Override
        public void onLinkEventInvalidServiceToken() {
            Logger.d("kwailink invalid servicetoken");
            // 重新刷一次serviceToken
            ThreadPoolManager.executeLong(() -> {
                TokenManager.getInstance().refreshAppServiceTokenSync();
            });
        }

        @Override
        public void onLinkEventRelogin(int reasonCode, String reasonMsg) {
            Logger.d("kwailink relogin, reasonCode=" + reasonCode
                    + ", reasonMsg=" + reasonMsg);
            // Only the server's reason text travels with KickOffEvent; reasonCode is just logged.
            EventBusHelper.post3(new KickOffEvent(reasonMsg));
        }

        @Override
        public void onLinkEventIgnoreActionDueToLogoff() {
            // 主动logoff导致的link断开，重连
            boolean isLogin = AccountManager2.getInstance().isLoggedIn();
            Logger.d("kwailink ignore action due to logoff, isLogin=" + isLogin);

            // Reconnects only while the account still reports logged in, so once it reports logged
            // out the link stays down after logoff().
            if (isLogin) {
                login();
            }
        }
    };

    /**
     * Eager singleton: created when the class initialises, so client setup and event-bus
     * registration happen on first use of the class.
     */
    private static KwaiLinkManager sInstance = new KwaiLinkManager();

    public static KwaiLinkManager getInstance() {
        return sInstance;
    }

    private KwaiLinkManager() {
        // The client gets the service connect and death listeners and is then published as the
        // library-wide instance.
        mClient = new KwaiLinkClient(AppContext.getContext(), mServiceConnectListener, mServiceDiedListener);
        KwaiLinkClient.setInstance(mClient);

        KwaiLinkGlobal.setDebugMode(true);
        KwaiLinkClient.setEnableWarnLog(true);
        KwaiLinkClient.setEnableErrorLog(true);
        KwaiLinkClient.setEnableDebugLog(true);

        // These fallbacks are the same objects that registerListeners() later sets directly.
        // mUploadLogListener is declared further down but is already assigned, because instance
        // field initialisers run before the constructor body.
        KwaiLinkClient.setServiceCreatedListener(mServiceCreatedListener);
        KwaiLinkClient.setIPCFallbackLinkEventListener(mLinkListener);
        KwaiLinkClient.setIPCFallbackPacketReceiveListener(mPacketCallback);
        KwaiLinkClient.setIPCFallbackPushNotifierListener(mUploadLogListener);

        // From here on the @Subscribe methods below receive events.
        EventBusHelper.register2(this);
    }

    private KwaiLinkClient getClient() {
        return mClient;
    }

    /**
     * Runs on every service connect and after service death; repeated calls set the same three
     * listeners again.
     */
    private void registerListeners() {
        getClient().setPacketReceiveListener(mPacketCallback);
        getClient().setLinkEventListener(mLinkListener);
        getClient().setPushNotifierListener(mUploadLogListener);
    }

    /**
     * Every (re)login path ends here. The user id is sent as a decimal string, and the token and
     * security value are read at call time, so a changed token is used on the next call.
     */
    private void login() {
        getClient().init(
                String.valueOf(AccountManager2.getInstance().getUserId()),
                AccountManager2.getInstance().getServiceToken(),
                AccountManager2.getInstance().getSSecurity());
    }

    private void registerHandlers() {
        // Each module's plugin registers its packet handlers with PacketDataDispatcher (onInit).
        BizModuleRegistry.stopAllPlugins();
    }

    /**
     * Runs on an event-bus background thread, and registerHandlers() is called before login().
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(ResultEvent event) {
        Logger.i("InitWhenHasAccountCompletedEvent init link");
        registerHandlers();
        login();
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(ServiceTokenChangedEvent event) {
        Logger.i("ServiceTokenChangedEvent init link");
        login();
    }

    /**
     * POSTING mode runs resetLink() on the thread that posted the environment change, before the
     * post call returns.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ServerEnvironmentChangeEvent event) {
        Logger.i("ServerEnvironmentChangeEvent reset link");
        resetLink();
    }

    /**
     * 发送单个包
     */
    public void send(PacketData packetData) {
        // Queued on the short pool with timeout 0 and encryptByUserKey true; the method returns at
        // once and gives no result or error to the caller.
        ThreadPoolManager.executeShort(() -> {
            getClient().sendAsync(packetData, 0, true);
        });
    }

    /**
     * 发送单个包 指定超时
     */
    public void sendWithTimeout(PacketData packetData, int timeout, boolean encryptByUserKey) {
        ThreadPoolManager.executeShort(() -> {
            // Timeouts below 10000 are raised to 10000: 3000 becomes 10000, while 15000 is kept.
            getClient().sendAsync(packetData, timeout < 10000 ? 10000 : timeout, encryptByUserKey);
        });
    }

    /**
     * 发送单个包 指定超时
     */
    public void sendWithCallback(PacketData packetData, int timeout, int transmitTimeout, SendPacketListener callback, boolean encryptByUserKey) {
        ThreadPoolManager.executeShort(() -> {
            // Wraps the caller's listener so that a null callback is ignored. A negative errorCode
            // is reported with the localised network_error text in place of the library message;
            // zero and positive codes pass their message through.
            getClient().sendAsync(packetData, timeout < 10000 ? 10000 : timeout, transmitTimeout, new SendPacketListener() {
                @Override
                public void onResponse(PacketData packetData) {
                    if (callback != null) {
                        callback.onResponse(packetData);
                    }
                }

                @Override
                public void onFailed(int errorCode, String errorMessage) {
                    if (callback != null) {
                        if (errorCode < 0) {
                            callback.onFailed(errorCode, AppContext.getContext().getString(R.string.network_error));
                        } else {
                            callback.onFailed(errorCode, errorMessage);
                        }
                    }
                }
            }, encryptByUserKey);
        });
    }

    public void sendPacketWithCallback(PacketData packetData, int timeout, SendPacketListener callback, boolean encryptByUserKey) {
        // Fixed transmit timeout of 6000; the overall timeout still gets the 10000 minimum inside
        // sendWithCallback.
        sendWithCallback(packetData, timeout, 6000, callback, encryptByUserKey);
    }

    /**
     * 发送单个包 指定超时
     */
    public PacketData sendSync(PacketData packetData, int timeout) {
        // Blocks the calling thread. Timeouts below 5000 are raised to it (2000 becomes 5000),
        // with transmit timeout 0 and no user-key encryption.
        return getClient().sendSync(packetData, timeout < 5000 ? 5000 : timeout, 0, false);
    }

    public PacketData sendSyncRaw(PacketData packetData, int timeout) {
        // Same 5000 minimum, but uses the two-argument sendSync, which sets no transmit timeout or
        // encryption flag.
        return getClient().sendSync(packetData, timeout < 5000 ? 5000 : timeout);
    }

    /**
     * 发送单个包 指定超时
     */
    public PacketData sendSyncWithRetry(PacketData packetData, int timeout, int transmitTimeout) {
        // A transmitTimeout of zero or less is sent as 0, so -1 becomes 0 while 3000 is passed on.
        return getClient().sendSync(packetData, timeout < 5000 ? 5000 : timeout, transmitTimeout <= 0 ? 0 : transmitTimeout);
    }

    public void pushTokens(List<PushTokenInfo> pushTokenInfoList) {
        getClient().setPushTokenInfoList(pushTokenInfoList);
    }

    public boolean isLinked() {
        // Linked needs both a connected state and the session-key flag; a connected link without a
        // session key is not linked.
        return KwaiLinkClient.isKwaiLinkConnected(mConnectState) && mHasSessionKey;
    }

    /**
     * kwailink正在连接也返回true
     */
    public boolean isOnline() {
        return KwaiLinkClient.isKwaiLinkConnecting(mConnectState);
    }

    public int getConnectState() {
        return mConnectState;
    }

    public void logoff() {
        Logger.d("KwaiLinkClientManager logoff");
        // 退出帐号，断开连接
        Statistics.trackEventDefault("manual_logoff");
        // The statistic is recorded before the client logs off.
        getClient().logoff();
    }

    public void resetLink() {
        Logger.d("KwaiLinkClientManager resetKwaiLink");
        getClient().resetKwaiLink();
    }

    public void setPushEnabled(boolean enabled) {
        getClient().setBackground(enabled);
    }

    public void disconnect() {
        getClient().forceReconnet();
    }

    /**
     * Installed both as the IPC fallback and directly on the client; the work happens in
     * onUploadLog.
     */
    private PushNotifierListener mUploadLogListener = new PushNotifierListener() {
        @Override
        public void onPushNotify(String notifyType, String notifyData) {

        }

        @Override
        public void onUploadLog(String data) {
            // Parsing and the feedback upload run on the short pool, not on the callback thread.
            ThreadPoolManager.executeShort(() -> {
                Logger.d("onUploadLog data=" + data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // logRetentionDays is optional and the parsed days are only logged: [3,7] logs
                    // "logRetentionDays=[3, 7]", and nothing is logged when the key is absent.
                    JSONArray logDays = jsonObject.optJSONArray("logRetentionDays");
                    if (logDays != null) {
                        int[] days = new int[logDays.length()];
                        for (int i = 0; i < logDays.length(); i++) {
                            days[i] = logDays.getInt(i);
                        }
                        Logger.i("logRetentionDays=" + java.util.Arrays.toString(days));
                    }
                } catch (JSONException e) {
                }
                // Reached whether or not the JSON parsed, so every upload-log push sends one
                // feedback request.
                FeedbackManager.getInstance().sendFeedbackRequest("Feedback by push", (String) null, true, false);
            });
        }
    };

    public void setExtraInfo(String msg) {
        getClient().dumpLinkHeap(msg);
    }
}
