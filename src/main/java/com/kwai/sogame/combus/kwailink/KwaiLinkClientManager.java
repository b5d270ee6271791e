/*
 * Owns the app's single KwaiLinkClient and wires it to the link and signal SDKs. init sets static
 * client options and fallback listeners, registers on the event bus and sets up signal app info,
 * guarded by the initialized flag. initLink starts the link with the current account's id, service
 * token and security value; it is triggered by account-load and token-change events, by listener
 * classes in this package, and again after the service dies. Those listeners share the volatile
 * connectState and hasSessionKey fields, which isConnected combines.
 */
package com.kwai.sogame.combus.kwailink;

import android.app.Application;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.client.KwaiLinkClient;
import com.kwai.chat.kwailink.client.ConnectionListener;
import com.kwai.chat.kwailink.client.KwaiLinkServiceConnectedListener;
import com.kwai.chat.kwailink.client.KwaiLinkServiceDiedListener;
import com.kwai.chat.kwailink.client.PushNotifierListener;
import com.kwai.chat.kwailink.client.PacketReceiveListener;
import com.kwai.chat.kwailink.client.SendPacketListener;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.data.PushTokenInfo;
import com.kwai.chat.sdk.signal.IMClientAppInfo;
import com.kwai.chat.sdk.signal.KwaiSignalManager;
import com.kwai.sogame.combus.BizModuleRegistry;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.base.DeviceIdUtil;
import com.kwai.sogame.combus.base.SingletonMarker;
import com.kwai.sogame.combus.debug.DebugServerEnvironment;
import com.kwai.sogame.combus.debug.event.ServerEnvironmentChangeEvent;
import com.kwai.sogame.combus.event.ServiceTokenChangedEvent;
import com.kwai.sogame.combus.launch.event.AppLaunchAccountLoadInitCompletedEvent;
import com.kwai.sogame.combus.login.LoginManager;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KwaiLinkClientManager extends SingletonMarker {

    static final String TAG = "KLCM";

    /**
     * Double-checked locking. The volatile field makes the constructed instance visible to other
     * threads once it is assigned.
     */
    private volatile static KwaiLinkClientManager instance;

    /**
     * Each listener holds this manager and uses its package-visible members. They are built before
     * the constructor creates linkClient, and they only reach it later through getLinkClient.
     */
    private PacketReceiveListener packetListener = new PacketDispatchListener(this);
    private KwaiLinkServiceConnectedListener serviceConnectedListener = new ServiceConnectedListener(this);
    private KwaiLinkServiceDiedListener serviceDiedListener = new ServiceDiedListener(this);
    private ConnectionListener serviceCreatedListener = new ServiceCreatedListener(this);
    private com.kwai.chat.kwailink.client.LinkEventListener linkEventListener = new LinkEventListener(this);
    private PushNotifierListener uploadLogListener = new UploadLogListener(this);

    private KwaiLinkClient linkClient;

    /**
     * Set once initAppInfo has run, from either init or initLink, so later calls skip the signal
     * SDK setup.
     */
    private volatile boolean initialized;
    /**
     * Written by the link event and service connected listeners from the client's
     * hasServiceTokeAndSessionKey. isConnected requires it to be true.
     */
    volatile boolean hasSessionKey;
    /**
     * The last connect state reported by the link. The listeners compare new states against it to
     * decide whether to post KwaiLinkStateChangeEvent.
     */
    volatile int connectState;

    public static KwaiLinkClientManager getInstance(){
        if (instance == null) {
            synchronized (KwaiLinkClientManager.class) {
                if (instance == null) {
                    instance = new KwaiLinkClientManager();
                }
            }
        }
        return instance;
    }

    private KwaiLinkClientManager() {
        // Only the service connected and service died listeners are passed here. The others are
        // attached later by init and registerListeners.
        linkClient = new KwaiLinkClient(AppContext.getContext(), serviceConnectedListener, serviceDiedListener);
    }

    final KwaiLinkClient getLinkClient(){
        return this.linkClient;
    }

    /**
     * The global options and fallback listeners are static on KwaiLinkClient. The event bus
     * registration here is what lets the account-load and token events below reach initLink.
     */
    public void init(Application applicationContext) {
        KwaiLinkClient.setLogEnabled(true);
        KwaiLinkClient.setPushEnabled(true);
        KwaiLinkClient.setAutoConnect(true);
        KwaiLinkClient.setServiceCreatedListener(serviceCreatedListener);
        KwaiLinkClient.setIPCFallbackLinkEventListener(linkEventListener);
        KwaiLinkClient.setIPCFallbackPacketReceiveListener(packetListener);
        KwaiLinkClient.setIPCFallbackPushNotifierListener(uploadLogListener);
        EventBusUtils.register(this);
        if (!initialized) {
            initAppInfo();
            initialized = true;
        }
    }

    /**
     * Called from the service connected and service died listeners, so the client instance gets
     * these listeners again each time.
     */
    final void registerListeners(){
        getLinkClient().setPacketReceiveListener(packetListener);
        getLinkClient().setLinkEventListener(linkEventListener);
        getLinkClient().setPushNotifierListener(uploadLogListener);
    }

    /**
     * Reads the credentials from AccountManager at call time, so a call after a token change
     * passes the new token.
     */
    final void initLink(){
        Logger.d(TAG, "initKwaiLink " + " myId = " + AccountManager.getInstance().getUserId());
        getLinkClient().init(String.valueOf(AccountManager.getInstance().getUserId()), AccountManager.getInstance().getServiceToken(), AccountManager.getInstance().getSecurity());

        // Covers a link start where init has not yet run initAppInfo.
        if (!initialized) {
            initAppInfo();
            initialized = true;
        }

        // In debug builds the signal manager is also logged in with the same credentials.
        if (AppContext.isDebug()) {
            KwaiSignalManager.getInstance().login(String.valueOf(AccountManager.getInstance().getUserId()), AccountManager.getInstance().getServiceToken(), AccountManager.getInstance().getSecurity(), false, null);
        }
    }



    private void initAppInfo() {
        IMClientAppInfo info = new IMClientAppInfo();
        info.setClientType(3);
        info.setAppName("SoGame");
        // The hard device id call receives true when no user is logged in.
        info.setHardDid(DeviceIdUtil.getHardDid(!LoginManager.getInstance().isLoggedIn()));
        info.setDid(DeviceIdUtil.getDid());
        info.setSoftDid(DeviceIdUtil.getSoftDid());
        info.setLocale(Locale.getDefault().toString());
        KwaiSignalManager.getInstance().init(AppContext.getContext(), info, DebugServerEnvironment.isInternalEnvironment());
    }

    /**
     * ASYNC mode runs this away from the posting thread. Plugins are stopped before the link
     * starts with the freshly loaded account.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(AppLaunchAccountLoadInitCompletedEvent e) {
        Logger.i(TAG, "AppLaunchAccountLoadInitCompletedEvent init link");
        BizModuleRegistry.stopAllPlugins();
        initLink();
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(ServiceTokenChangedEvent e) {
        Logger.i(TAG, "ServiceTokenChangedEvent init link");
        initLink();
    }

    /**
     * POSTING mode runs on the thread that posts the event. Logout happens before the connectivity
     * check and the link reset.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ServerEnvironmentChangeEvent e) {
        Logger.i(TAG, "ServerEnvironmentChangeEvent reset link");
        AccountManager.getInstance().logout();
        KwaiSignalManager.getInstance().checkConnectivity((Consumer) null);
        resetLink();
    }


    /**
     * Fire and forget: zero timeout, true as the priority flag and no response listener. The work
     * runs on the short-task pool, so the caller never blocks.
     */
    public void sendPacket(final PacketData pd) {
        ThreadPools.executeShort(() -> getLinkClient().sendAsync(pd, 0, true));
    }

    public void sendPacketWithTimeout(final PacketData pd, final int timeout, final boolean highestPriority) {
        // Timeouts below 10000 are raised to 10000. For example, 3000 becomes 10000 and 15000
        // stays 15000.
        ThreadPools.executeShort(() -> getLinkClient().sendAsync(pd, timeout < 10000 ? 10000 : timeout, highestPriority));
    }

    public void sendPacketWithCallback(final PacketData pd, final int timeout, final int maxRetry, final SendPacketListener respListener, final boolean highestPriority) {
        // The caller's listener is wrapped in a ResponseForwarder. That wrapper substitutes a
        // generic network error text when a failure reports a negative sequence id.
        ThreadPools.executeShort(() -> getLinkClient().sendAsync(pd, timeout < 10000 ? 10000 : timeout, maxRetry, new ResponseForwarder(this, respListener), highestPriority));
    }

    public void sendPacketAsync(PacketData packetData, int timeout, SendPacketListener respListener, boolean highestPriority) {
        // Passes a fixed 6000 as maxRetry. The timeout still gets the 10000 floor in
        // sendPacketWithCallback.
        sendPacketWithCallback(packetData, timeout, 6000, respListener, highestPriority);
    }

    public PacketData sendPacketSync(PacketData pd, int timeout) {
        // Blocks the calling thread. Timeouts below 5000 become 5000; for example, 2000 becomes
        // 5000.
        return getLinkClient().sendSync(pd, timeout < 5000 ? 5000 : timeout, 0, false);
    }

    /** Another name of sendPacketSync, as most callers write it. */
    public PacketData sendSync(PacketData pd, int timeout) {
        return sendPacketSync(pd, timeout);
    }

    public PacketData sendPacketBlocking(PacketData pd, int abortTimeout) {
        // Same 5000 floor as sendPacketSync, but uses the client's two-argument sendSync.
        return getLinkClient().sendSync(pd, abortTimeout < 5000 ? 5000 : abortTimeout);
    }

    public PacketData sendPacketSyncWithRetry(PacketData data, int timeout, int retry) {
        // Zero or negative retry counts are passed as 0. For example, timeout 1000 with retry -2
        // becomes 5000 and 0.
        return getLinkClient().sendSync(data, timeout < 5000 ? 5000 : timeout, retry <= 0 ? 0 : retry);
    }

    public void uploadPushTokens(List<PushTokenInfo> pushTokenInfoList) {
        getLinkClient().setPushTokenInfoList(pushTokenInfoList);
    }

    public boolean isConnected() {
        // Both values are cached by the listener classes, so this reads no live client state. It
        // is true only when the cached state counts as connected and the last check found a
        // service token and session key.
        return KwaiLinkClient.isKwaiLinkConnected(connectState) && hasSessionKey;
    }

    /**
     * Whether packets can be sent now: the same test as isConnected.
     */
    public boolean isSendAvailableState() {
        return isConnected();
    }

    public int getConnectState() {
        return connectState;
    }

    public void logoff() {
        Logger.d(TAG, "KwaiLinkClientManager logoff");
        StatisticsReporter.report("manual_logoff");
        getLinkClient().logoff();
    }

    public void resetLink() {
        Logger.d(TAG, "KwaiLinkClientManager resetKwaiLink");
        getLinkClient().resetKwaiLink();
    }

    public void setAppForeground(boolean isForeground) {
        // The client takes the inverse flag: foreground true becomes background false.
        getLinkClient().setBackground(!isForeground);
    }

    /** Writes a heap dump of the link process to dumpPath (debug menu). */
    public void dumpHeap(String dumpPath) {
        getLinkClient().dumpLinkHeap(dumpPath);
    }

    public void pauseLink() {
        getLinkClient().forceReconnet();
    }

    public void setServerAddress(String address) {
        // Sets the address on KwaiLinkGlobal, not on this manager's client instance.
        KwaiLinkGlobal.setServiceAddress(address);
    }
}
