package com.kwai.sogame.combus.kwailink;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.chat.kwailink.client.ClientListener;
import com.kwai.chat.kwailink.client.ConnectionListener;
import com.kwai.chat.kwailink.client.KwaiLinkClient;
import com.kwai.chat.kwailink.client.LinkEventListener;
import com.kwai.chat.kwailink.client.PacketReceiveListener;
import com.kwai.chat.kwailink.client.PacketSendCallback;
import com.kwai.chat.kwailink.client.PushNotifierListener;
import com.kwai.chat.kwailink.client.ServiceDiedListener;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.data.PushTokenInfo;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.CommonPacketHandler;
import com.kwai.sogame.combus.TokenManager;
import com.kwai.sogame.combus.debug.event.ServerEnvironmentChangeEvent;
import com.kwai.sogame.combus.event.KickOffEvent;
import com.kwai.sogame.combus.event.ResultEvent;
import com.kwai.sogame.combus.event.SendAvailableStateChangeEvent;
import com.kwai.sogame.combus.event.ServiceTokenChangedEvent;
import com.kwai.sogame.combus.relation.FriendManager;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager;
import com.kwai.sogame.subbus.playstation.PlayStationManager;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.AccountManager2;
import com.kwai.chat.components.clogic.base.AppContext;
import app.core.ChatCloudSyncManager;
import app.core.ChatRoomMessageStore;
import app.core.EventBusHelper;
import app.core.FeedPushManager;
import app.core.FeedbackManager;
import app.core.GiftManager;
import app.core.KsPushHandler;
import app.core.NotificationPushManager;
import app.core.PaymentManager;
import app.core.TempChatRoomMessageStore;
import app.core.ThreadPoolManager;
import app.core.TravelManager;

/**
 * KwaiLink长连接管理
 */
public class KwaiLinkManager {
    private volatile boolean mHasSessionKey;
    private volatile int mConnectState;
    private KwaiLinkClient mClient;
    private PacketReceiveListener mPacketCallback = new PacketReceiveListener() {
        @Override
        public void onPacketsReceived(List<PacketData> dataList) {
            PacketDataDispatcher.getInstance().dispatchPackets(dataList);
        }
    };
    private ConnectionListener mServiceConnectListener = new ConnectionListener() {
        @Override
        public void onConnected() {
            Logger.d("kwailink service connected.");
            ThreadPoolManager.executeShort(() -> {
                registerListeners();
                int linkConnectState = getClient().getConnectState();

                boolean needNotify = mConnectState != linkConnectState;

                Logger.d("kwailink service connected, mHasSessionKey=" + mHasSessionKey +
                        ", mKwaiLinkCurrentConnectState=" + mConnectState +
                        ",linkConnectState=" + linkConnectState);

                mHasSessionKey = getClient().hasServiceTokenAndSessionKey();
                mConnectState = linkConnectState;
                if (needNotify) {
                    EventBusHelper.post3(new SendAvailableStateChangeEvent());
                }
            });
        }
    };
    private ServiceDiedListener mServiceDiedListener = new ServiceDiedListener() {
        @Override
        public void onServiceDied() {
            Logger.d("kwailink service died.");
            // 注册后重连
            registerListeners();
            login();
        }
    };
    private ClientListener mServiceCreatedListener = new ClientListener() {
        @Override
        public void onServiceCreated() {
            Logger.d("kwailink service created.");
        }
    };
    private LinkEventListener mLinkListener = new LinkEventListener() {

        @Override
        public void onLinkOpened() {
            Logger.d("kwailink get servicetoken");
            if (AccountManager2.getInstance().isLoggedIn()) {
                login();
            }
        }

        @Override
        public void onLinkClosed() {
            Logger.d("kwailink invalid packet");
            // do nothing
        }

        @Override
        public void onLinkStateChanged(int oldState, int newState) {
            Logger.a("onLinkEventConnectStateChanged, oldState=" + oldState
                    + ", newState=" + newState
                    + " ,mCurrentState=" + mConnectState);

            boolean needNotify = mConnectState != newState;

            mConnectState = newState;
            mHasSessionKey = getClient().hasServiceTokenAndSessionKey();
            if (needNotify) {
                EventBusHelper.post3(new SendAvailableStateChangeEvent());
            }
        }

        @Override
        public void onLinkTimeout() {
            Logger.d("kwailink invalid servicetoken");
            // 重新刷一次serviceToken
            ThreadPoolManager.executeLong(() -> {
                TokenManager.getInstance().refreshAppServiceToken();
            });
        }

        @Override
        public void onLinkError(int reasonCode, String reasonMsg) {
            Logger.d("kwailink relogin, reasonCode=" + reasonCode
                    + ", reasonMsg=" + reasonMsg);
            EventBusHelper.post3(new KickOffEvent(reasonMsg));
        }

        @Override
        public void onLinkReset() {
            // 主动logoff导致的link断开，重连
            boolean isLogin = AccountManager2.getInstance().isLoggedIn();
            Logger.d("kwailink ignore action due to logoff, isLogin=" + isLogin);

            if (isLogin) {
                login();
            }
        }
    };

    private static KwaiLinkManager sInstance = new KwaiLinkManager();

    public static KwaiLinkManager getInstance() {
        return sInstance;
    }

    private KwaiLinkManager() {
        mClient = new KwaiLinkClient(AppContext.getContext(), mServiceConnectListener, mServiceDiedListener);
        KwaiLinkClient.setInstance(mClient);

        KwaiLinkClient.setDebugMode(true);
        KwaiLinkClient.setDebugFileEnabled(true);
        KwaiLinkClient.setDebugLogEnabled(true);

        KwaiLinkClient.setClientListener(mServiceCreatedListener);
        KwaiLinkClient.setGlobalLinkEventListener(mLinkListener);
        KwaiLinkClient.setGlobalPacketReceiveListener(mPacketCallback);
        KwaiLinkClient.setGlobalPushNotifierListener(mUploadLogListener);

        EventBusHelper.register2(this);
    }

    private KwaiLinkClient getClient() {
        return mClient;
    }

    private void registerListeners() {
        getClient().setPacketReceiveListener(mPacketCallback);
        getClient().setLinkEventListener(mLinkListener);
        getClient().setPushNotifierListener(mUploadLogListener);
    }

    private void login() {
        getClient().init(
                String.valueOf(AccountManager2.getInstance().getUserId()),
                AccountManager2.getInstance().getServiceToken(),
                AccountManager2.getInstance().getSSecurity());
    }

    private void registerHandlers() {
        PacketDataDispatcher.getInstance().addListener(ChatCloudSyncManager.getInstance().getMessageProcessor());
        PacketDataDispatcher.getInstance().addListener(FriendManager.getInstance());
        PacketDataDispatcher.getInstance().addListener(GameManager.getInstance().getLogger());
        PacketDataDispatcher.getInstance().addListener(LinkMicManager.getInstance().getListener());
        PacketDataDispatcher.getInstance().addListener(TempChatRoomMessageStore.getInstance());
        PacketDataDispatcher.getInstance().addListener(CommonPacketHandler.getInstance());
        PacketDataDispatcher.getInstance().addListener(TravelManager.getInstance());
        PacketDataDispatcher.getInstance().addListener(ChatRoomMessageStore.getInstance());
        PacketDataDispatcher.getInstance().addListener(PlayStationManager.getInstance().getNativePacketHandler());
        PacketDataDispatcher.getInstance().addListener(FeedPushManager.getInstance());
        PacketDataDispatcher.getInstance().addListener(NotificationPushManager.getInstance());
        PacketDataDispatcher.getInstance().addListener(KsPushHandler.getInstance());
        PacketDataDispatcher.getInstance().addListener(PaymentManager.getInstance());
        PacketDataDispatcher.getInstance().addListener(GiftManager.getInstance());
        PacketDataDispatcher.getInstance().addListener(ChatRoomManager.getInstance());
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(ResultEvent event) {
        Logger.a("InitWhenHasAccountCompletedEvent init link");
        registerHandlers();
        login();
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(ServiceTokenChangedEvent event) {
        Logger.a("ServiceTokenChangedEvent init link");
        login();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ServerEnvironmentChangeEvent event) {
        Logger.a("ServerEnvironmentChangeEvent reset link");
        resetLink();
    }

    /**
     * 发送单个包
     */
    public void send(PacketData packetData) {
        ThreadPoolManager.executeShort(() -> {
            getClient().sendAsyncWithFlag(packetData, 0, true);
        });
    }

    /**
     * 发送单个包 指定超时
     */
    public void sendWithTimeout(PacketData packetData, int timeout, boolean encryptByUserKey) {
        ThreadPoolManager.executeShort(() -> {
            getClient().sendAsyncWithFlag(packetData, timeout < 10000 ? 10000 : timeout, encryptByUserKey);
        });
    }

    /**
     * 发送单个包 指定超时
     */
    public void sendWithCallback(PacketData packetData, int timeout, int transmitTimeout, PacketSendCallback callback, boolean encryptByUserKey) {
        ThreadPoolManager.executeShort(() -> {
            getClient().sendAsync(packetData, timeout < 10000 ? 10000 : timeout, transmitTimeout, new PacketSendCallback() {
                @Override
                public void onSendResult(PacketData packetData) {
                    if (callback != null) {
                        callback.onSendResult(packetData);
                    }
                }

                @Override
                public void onSendError(int errorCode, String errorMessage) {
                    if (callback != null) {
                        if (errorCode < 0) {
                            callback.onSendError(errorCode, AppContext.getContext().getString(R.string.network_error));
                        } else {
                            callback.onSendError(errorCode, errorMessage);
                        }
                    }
                }
            }, encryptByUserKey);
        });
    }

    public void sendWithDefaultTimeout(PacketData packetData, int timeout, PacketSendCallback callback, boolean encryptByUserKey) {
        sendWithCallback(packetData, timeout, 6000, callback, encryptByUserKey);
    }


    /**
     * 发送单个包 指定超时
     */
    public PacketData sendSync(PacketData packetData, int timeout) {
        return getClient().sendSyncBlocking(packetData, timeout < 5000 ? 5000 : timeout, 0, false);
    }

    public PacketData sendSyncRaw(PacketData packetData, int timeout) {
        return getClient().sendSync(packetData, timeout < 5000 ? 5000 : timeout);
    }

    /**
     * 发送单个包 指定超时
     */
    public PacketData sendSyncWithRetry(PacketData packetData, int timeout, int transmitTimeout) {
        return getClient().sendSyncWithTimeout(packetData, timeout < 5000 ? 5000 : timeout, transmitTimeout <= 0 ? 0 : transmitTimeout);
    }

    public void pushTokens(List<PushTokenInfo> pushTokenInfoList) {
        getClient().setPushTokenInfoList(pushTokenInfoList);
    }

    public boolean isLinked() {
        return KwaiLinkClient.isConnectedState(mConnectState) && mHasSessionKey;
    }

    /**
     * kwailink正在连接也返回true
     */
    public boolean isOnline() {
        return KwaiLinkClient.isConnectingState(mConnectState);
    }

    public int getConnectState() {
        return mConnectState;
    }

    public void logoff() {
        Logger.d("KwaiLinkClientManager logoff");
        // 退出帐号，断开连接
        Statistics.trackEventDefault("manual_logoff");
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
        getClient().forceReconnect();
    }

    private PushNotifierListener mUploadLogListener = new PushNotifierListener() {
        @Override
        public void onPushNotify(String notifyType, String notifyData) {

        }

        @Override
        public void onUploadLog(String data) {
            ThreadPoolManager.executeShort(() -> {
                Logger.d("onUploadLog data=" + data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONArray logDays = jsonObject.optJSONArray("logRetentionDays");
                    if (logDays != null) {
                        int[] days = new int[logDays.length()];
                        for (int i = 0; i < logDays.length(); i++) {
                            days[i] = logDays.getInt(i);
                        }
                        Logger.a(days);
                    }
                } catch (JSONException e) {
                }
                FeedbackManager.getInstance().uploadFeedback("Feedback by push", null, true, false);
            });
        }
    };

    public void setExtraInfo(String msg) {
        getClient().dumpLinkHeap(msg);
    }
}
