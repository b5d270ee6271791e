/*
 * Serves the remote IService interface from one process-wide instance: most calls pass their
 * arguments on to SessionManager, ConnectionManager, IpInfoManager, LinkSwitch or the globals, and
 * then log the action. Link events flow the other way. Each notify method first drops any pending
 * message with its number, then posts a new numbered message to CallbackHandler. On that handler,
 * the matching method, where one exists, is called on every registered ILinkEventCallback.
 * Callbacks that throw RemoteException are unregistered. If no callback took the event, an
 * explicit broadcast Intent to KwaiLinkNotifyClientBroadcastReceiver carries it instead.
 * Registering a link-event callback at once re-posts the current connection state.
 */
package com.kwai.chat.kwailink.service;

import android.content.Intent;
import android.os.Debug;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.os.SystemClock;

import com.kwai.chat.components.clogic.async.LooperHandler;
import com.kwai.chat.kwailink.ILinkEventCallback;
import com.kwai.chat.kwailink.IPacketReceiveCallback;
import com.kwai.chat.kwailink.IPushNotifierCallback;
import com.kwai.chat.kwailink.ISendPacketCallback;
import com.kwai.chat.kwailink.IService;
import com.kwai.chat.kwailink.base.KwaiLinkGlobals;
import com.kwai.chat.kwailink.base.LinkSwitch;
import com.kwai.chat.kwailink.client.KwaiLinkNotifyClientBroadcastReceiver;
import com.kwai.chat.kwailink.server.ServerListManager;
import com.kwai.chat.kwailink.config.IpInfoManager;
import com.kwai.chat.kwailink.config.KwaiLinkDefaultServerInfo;
import com.kwai.chat.kwailink.config.TimeSync;
import com.kwai.chat.kwailink.account.ConnectionManager;
import com.kwai.chat.kwailink.data.ClientAppInfo;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.data.PushTokenInfo;
import com.kwai.chat.kwailink.debug.KwaiLinkLogger;
import com.kwai.chat.kwailink.monitor.MonitorDispatcher;
import com.kwai.chat.kwailink.session.PacketDispatcher;
import com.kwai.chat.kwailink.session.SessionManager;
import com.kwai.chat.kwailink.utils.UidCryptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * KwaiLink服务端进程
 */
public class KwaiLinkServiceBinder extends IService.Stub {
    private static final String TAG = "KwaiLinkServiceBinder";

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a reference to a
     * half-built binder.
     */
    private static volatile KwaiLinkServiceBinder instance;

    /**
     * Registered client event callbacks. Every register, unregister and broadcast pass takes this
     * object's lock, because a RemoteCallbackList allows only one beginBroadcast/finishBroadcast
     * pass at a time.
     */
    private final RemoteCallbackList<ILinkEventCallback> callbackList = new RemoteCallbackList<ILinkEventCallback>();
    /**
     * Receives the numbered event messages that the notify methods post through getHandler(), and
     * turns each one into client callbacks or a fallback broadcast; it is built with the name
     * CallbackHandlerThread.
     */
    class CallbackHandler extends LooperHandler {
        public CallbackHandler() {
            super("CallbackHandlerThread");
        }
        @Override
        protected void handleMessage(Message msg) {
            dispatchMessage(msg);
        }

        private void dispatchMessage(Message msg){
            // These numbers must match the literals the notify methods use with removeMessages,
            // obtainMessage and sendEmptyMessage. Changing one side alone sends events to the
            // default branches, where nothing is called or broadcast.
            final int MSG_INVALID_ST = 1;
            final int MSG_RELOGIN = 2;
            final int MSG_CONN_STATE_CHANGED = 3;
            final int MSG_INVALID_PACKET = 4;
            final int MSG_GET_ST = 5;
            final int MSG_IGNORE_ACTION_DUE_TO_LOGOFF = 6;
            final int MSG_EVENT_APPID_UPDATED = 7;

            Intent intent = null;
            // Becomes true once any callback method returns normally. It stays false when the list
            // is empty or every callback failed, and always for message 7, which therefore takes
            // the broadcast path below.
            boolean called = false;
            synchronized (callbackList) {
                try {
                    List<ILinkEventCallback> abnormalList = null;

                    // N counts the callbacks captured for this pass; getBroadcastItem(i) is valid
                    // only for 0 <= i < N and only until finishBroadcast.
                    final int N = callbackList.beginBroadcast();
                    for (int i = 0; i < N; i++) {
                        ILinkEventCallback callback = callbackList.getBroadcastItem(i);
                        try {
                            switch (msg.what) {
                                case MSG_INVALID_ST:
                                    callback.onLinkEventInvalidServiceToken();
                                    called = true;
                                    KwaiLinkLogger.logInfo(TAG, "onLinkInvalidST success");
                                    break;
                                case MSG_RELOGIN:
                                    // arg1 carries the relogin code and obj the reason string,
                                    // both as set by notifyRelogin.
                                    callback.onLinkEventRelogin(msg.arg1, (String) msg.obj);
                                    called = true;
                                    KwaiLinkLogger.logInfo(TAG, "onLinkRelogin success code=" + msg.arg1 + ", reason=" + msg.obj);
                                    break;
                                case MSG_INVALID_PACKET:
                                    callback.onLinkEventInvalidPacket();
                                    called = true;
                                    KwaiLinkLogger.logInfo(TAG, "onLinkInvalidPacket success");
                                    break;
                                case MSG_CONN_STATE_CHANGED:
                                    // arg1 is the old state and arg2 the new one; right after a
                                    // callback registers, the old state is -1.
                                    callback.onLinkEventConnectStateChanged(msg.arg1, msg.arg2);
                                    called = true;
                                    KwaiLinkLogger.logInfo(TAG, "onLinkConnSChanged success old=" + msg.arg1 + ", new=" + msg.arg2);
                                    break;
                                case MSG_GET_ST:
                                    callback.onLinkEventGetServiceToken();
                                    called = true;
                                    KwaiLinkLogger.logInfo(TAG, "onLinkGetST success");
                                    break;
                                case MSG_IGNORE_ACTION_DUE_TO_LOGOFF:
                                    callback.onLinkEventIgnoreActionDueToLogoff();
                                    called = true;
                                    KwaiLinkLogger.logInfo(TAG, "onLinkIgnoreActDueToLogoff success");
                                    break;
                                case MSG_EVENT_APPID_UPDATED:
                                    // The client's ILinkEventCallback has no app-id event: the
                                    // broadcast below carries it.
                                    break;
                                default:
                                    break;
                            }
                        } catch (RemoteException e) {
                            // A RemoteException means the client side can no longer be reached.
                            // Such callbacks are collected here and unregistered only after
                            // finishBroadcast, so the list is not changed mid-pass.
                            if (abnormalList == null) {
                                abnormalList = new ArrayList<ILinkEventCallback>();
                            }
                            abnormalList.add(callback);
                        } catch (Exception e) {
                            // Any other exception is only logged: the callback stays registered
                            // and does not set called.
                            KwaiLinkLogger.logWarn(TAG, e.toString());
                        }
                    }
                    // Must pair with beginBroadcast even when N is 0, or the next beginBroadcast
                    // fails because a broadcast is still open.
                    callbackList.finishBroadcast();
                    if (abnormalList != null) {
                        for (ILinkEventCallback callback : abnormalList) {
                            callbackList.unregister(callback);
                        }
                    }
                } catch (Exception e) {
                    KwaiLinkLogger.logWarn(TAG, e.toString());
                }
            }

            // The fallback Intent mirrors the callback payload as extras; for example, a state
            // change from 1 to 2 becomes EXTRA_OLD_STATE=1 and EXTRA_NEW_STATE=2.
            if (!called) {
                //两种情况会下会进入这里：(1)一个注册方都没有；(2)注册方都无法进行回调
                try {
                    switch (msg.what) {
                        case MSG_INVALID_ST:
                            intent = new Intent(ACTION_INVALID_SERVICE_TOKEN);
                            break;
                        case MSG_RELOGIN:
                            intent = new Intent(ACTION_RELOGIN);
                            intent.putExtra(EXTRA_CODE, msg.arg1);
                            intent.putExtra(EXTRA_MSG, (String) msg.obj);
                            break;
                        case MSG_INVALID_PACKET:
                            intent = new Intent(ACTION_INVALID_PACKET);
                            break;
                        case MSG_CONN_STATE_CHANGED:
                            intent = new Intent(ACTION_SESSION_MANAGER_STATE_CHANGED);
                            intent.putExtra(EXTRA_OLD_STATE, msg.arg1);
                            intent.putExtra(EXTRA_NEW_STATE, msg.arg2);
                            KwaiLinkLogger.logInfo(TAG, "onLinkConnSChanged by broadcast old=" + msg.arg1 + ", new=" + msg.arg2);
                            break;
                        case MSG_GET_ST:
                            intent = new Intent(ACTION_GET_SERVICE_TOKEN);
                            break;
                        case MSG_IGNORE_ACTION_DUE_TO_LOGOFF:
                            intent = new Intent(ACTION_IGNORE_ACTION_DUE_TO_LOGOFF);
                            break;
                        // App-id changes always reach the client this way, since the callback loop
                        // never sets called for this message; the id travels as an int under
                        // EXTRA_DATA.
                        case MSG_EVENT_APPID_UPDATED:
                            intent = new Intent(ACTION_APPID_UPDATE);
                            intent.putExtra(EXTRA_DATA, msg.arg1);
                            KwaiLinkLogger.logInfo(TAG, "onLinkEventAppIdUpdated by broadcast appid=" + msg.arg1);
                            break;
                        default:
                            break;
                    }

                    if (intent != null) {
                        // setClassName pairs the receiver class with this context's package name.
                        // setPackage limits delivery to the package stored in the client app info.
                        // EXTRA_ACT_TIME stamps the send moment in elapsedRealtime milliseconds.
                        intent.setClassName(KwaiLinkGlobals.getContext().getPackageName(),
                                KwaiLinkNotifyClientBroadcastReceiver.class.getName());
                        intent.putExtra(EXTRA_ACT_TIME, SystemClock.elapsedRealtime());
                        intent.setPackage(KwaiLinkGlobals.getClientAppInfo().getPackageName());
                        KwaiLinkGlobals.getContext().sendBroadcast(intent);
                    }
                } catch (Exception e) {
                    KwaiLinkLogger.logWarn(TAG, e.toString());
                }
            }
        }
    }

    private final CallbackHandler callbackHandler;

    /**
     * Double-checked locking: the unlocked first check keeps later calls lock-free, and the second
     * check stops two racing first callers from each building a binder.
     */
    public static final KwaiLinkServiceBinder getInstance(){
        if (instance == null){
            synchronized (KwaiLinkServiceBinder.class){
                if (instance == null){
                    instance = new KwaiLinkServiceBinder();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so the single CallbackHandler lives exactly as long as the one instance.
     */
    private KwaiLinkServiceBinder(){
        callbackHandler = new CallbackHandler();
    }

    @Override
    public void init(String appUserId, String token, String deviceId) throws RemoteException {
        ConnectionManager.getInstance().init(appUserId, token, deviceId);
        MonitorDispatcher.dispatchInitialize(KwaiLinkGlobals.getAppId(),
                appUserId,
                KwaiLinkGlobals.getDeviceId(),
                ConnectionManager.getInstance().getUid(),
                token,
                KwaiLinkGlobals.getSystemInfo().getAppVersion());
        KwaiLinkLogger.logInfo(TAG, "init appUserId=" + Arrays.toString(UidCryptor.encrypt(appUserId)));
    }

    @Deprecated
    public void initWithAppId(String appUserId, String token, String deviceId, int appId) throws RemoteException {
        ConnectionManager.getInstance().init(appUserId, token, deviceId);
        MonitorDispatcher.dispatchInitialize(KwaiLinkGlobals.getAppId(),
                appUserId,
                KwaiLinkGlobals.getDeviceId(),
                ConnectionManager.getInstance().getUid(),
                token,
                KwaiLinkGlobals.getSystemInfo().getAppVersion());
        KwaiLinkGlobals.getClientAppInfo().setAppId(appId);
        KwaiLinkLogger.logInfo(TAG, "initWithAppId appid="  + appId);
    }

    @Override
    public void setPacketReceiveCallBack(IPacketReceiveCallback cb) throws RemoteException {
        PacketDispatcher.getInstance().registerPacketCallback(cb);
        KwaiLinkLogger.logInfo(TAG, "setPRCB callback=" + cb);
    }

    @Override
    public void setLinkEventCallBack(ILinkEventCallback cb) throws RemoteException {
        synchronized (callbackList) {
            callbackList.register(cb);
        }
        KwaiLinkLogger.logInfo(TAG, "setLECB callback=" + cb);

        // 回调当前连接状态以便SDK得到当前连接状态
        notifyConnStateChanged(-1, getKwaiLinkConnectState());
    }

    @Override
    public void setPushNotifierCallBack(IPushNotifierCallback cb) throws RemoteException {
        PacketDispatcher.getInstance().registerPushCallback(cb);
        KwaiLinkLogger.logInfo(TAG, "setPNCB callback=" + cb);
    }

    @Override
    public void send(final PacketData req, int sendTimeout, int sendCacheTtlMillis,
            ISendPacketCallback cb, boolean cached) throws RemoteException {
        PacketCallbackAdapter wrapper = null;
        if (cb != null) {
            wrapper = new PacketCallbackAdapter(KwaiLinkServiceBinder.this, cb);
        }
        SessionManager.getInstance().sendData(req, sendCacheTtlMillis, sendTimeout, wrapper, cached);
    }


    @Override
    public void setBackground(boolean isBackground) throws RemoteException {
        LinkSwitch.setBackground(isBackground);
        KwaiLinkLogger.logInfo(TAG, "setBackground isBackground=" + isBackground);
    }

    @Override
    public int getPid() throws RemoteException {
        return android.os.Process.myPid();
    }

    @Override
    public boolean hasServiceTokeAndSessionKey() throws RemoteException {
        return ConnectionManager.getInstance().hasUserInfo() && ConnectionManager.getInstance().hasToken();
    }

    @Override
    public int getKwaiLinkConnectState() throws RemoteException {
        return SessionManager.getInstance().getConnectionStatus();
    }

    @Override
    public void logoff() throws RemoteException {
        // Returns as soon as the logoff is handed to SessionManager; LogoffTask only writes a log
        // line when it runs.
        SessionManager.getInstance().logoff(new LogoffTask(KwaiLinkServiceBinder.this));
        KwaiLinkLogger.logInfo(TAG, "logoff");
    }

    @Override
    public void setPushTokenList(List<PushTokenInfo> tokens) throws RemoteException {
        SessionManager.getInstance().updatePushTokens(tokens);
        // A null list is still passed on, and is logged as size 0.
        KwaiLinkLogger.logInfo(TAG, "setPushTokenList list.size=" + (tokens != null ? tokens.size() : 0));
    }

    @Override
    public void forceReconnet() {
        SessionManager.getInstance().forceOpen();
        KwaiLinkLogger.logInfo(TAG, "forceReconnet");
    }

    @Override
    public void dumpLinkHeap(String hproPath) throws RemoteException {
        try {
            Debug.dumpHprofData(hproPath);
        } catch (Exception e) {
            KwaiLinkLogger.logWarn(TAG, e.toString());
        }
    }

    @Override
    public void resetKwaiLink() throws RemoteException {
        logoff();
        IpInfoManager.getInstance().reset();
        MonitorDispatcher.dispatchReset();
        KwaiLinkLogger.logInfo(TAG, "resetKwaiLink");
    }

    @Override
    public void cancelSend(PacketData packet) throws RemoteException {
        SessionManager.getInstance().dispatchPacket(packet);
        KwaiLinkLogger.logInfo(TAG, "cancelSend");
    }

    @Override
    public void setCountryCode(String svrAddr, KwaiLinkDefaultServerInfo config){
        try {
            // The area names the server set: a new one starts the link over on its servers.
            if (IpInfoManager.getInstance().matchesKey(svrAddr)){
                return;
            }
            resetKwaiLink();
            IpInfoManager.getInstance().setKeySuffix(svrAddr);
            IpInfoManager.getInstance().setDefaultServerInfo(config);
            ServerListManager.getInstance().reload();
        } catch (Exception e) {
            KwaiLinkLogger.logWarn(TAG, e.toString());
        }
    }

    @Override
    public void setCheckFakeConnection(boolean checkFakeConnection, int interval) {
        LinkSwitch.setCheckFakeConnection(checkFakeConnection, interval);
    }

    public void setBackgroundState(boolean isBackground, int delay){
        LinkSwitch.setBackgroundState(isBackground, delay);
    }

    @Override
    public String getMasterSessionServerAddress(){
        // Returns host and port joined by a colon, or null while SessionManager has no master
        // address.
        SessionManager.ServerAddress address = SessionManager.getInstance().getMasterAddress();
        if (address !=null) {
            return address.getIp()+":"+address.getPort();
        }else {
            return null;
        }
    }

    @Override
    public long getNtpSynchronizedTime(){
        return TimeSync.getInstance().getServerTime();
    }

    public int getAppId() throws RemoteException {
        return KwaiLinkGlobals.getAppId();
    }

    public void setSessionMode(int level) throws RemoteException {
        SessionManager.getInstance().setProfileLevel(level);
    }

    @Override
    public void setClientAppInfo(ClientAppInfo info){
        try {
            if (info == null) {
                return;
            }
            KwaiLinkGlobals.setClientAppInfo(info);
            KwaiLinkLogger.logInfo(TAG, "setClientAppInfoSuccess info:"+info.toString());
        }catch (Throwable e){

        }
    }

    public int getPort(){
        // Reads the port from the endpoint pair's second element, or -1 when SessionManager has no
        // endpoint.
        return SessionManager.getInstance().getEndpoint() != null ? SessionManager.getInstance().getEndpoint().second : -1;
    }

    public String getHost(){
        // Host comes from the endpoint pair's first element, or is an empty string when there is
        // no endpoint.
        return SessionManager.getInstance().getEndpoint() != null ? SessionManager.getInstance().getEndpoint().first : "";
    }

    public String getUidString() {
        // Renders the numeric uid as a decimal string.
        return Long.toString(ConnectionManager.getInstance().getUid());
    }


    /*operations related to notifying callbacks*/
    private final String EXTRA_DATA = "extra_data";
    /**
     * Extra keys written into the fallback Intents that dispatchMessage builds.
     */
    private final String EXTRA_CODE = "extra_code";
    private final String EXTRA_MSG = "extra_msg";
    private final String EXTRA_OLD_STATE = "extra_old_state";
    private final String EXTRA_NEW_STATE = "extra_new_state";

    // 下边的广播都是适用于callback不起作用时的兜底方案
    private final String ACTION_INVALID_SERVICE_TOKEN = "com.kwai.chat.kwailink.ACTION_INVALID_SERVICE_TOKEN";
    private final String ACTION_GET_SERVICE_TOKEN = "com.kwai.chat.kwailink.ACTION_GET_SERVICE_TOKEN";
    private final String ACTION_SESSION_MANAGER_STATE_CHANGED = "com.kwai.chat.kwailink.ACTION_SESSION_MANAGER_STATE_CHANGED";
    private final String ACTION_RELOGIN = "com.kwai.chat.kwailink.ACTION_RELOGIN";
    private final String ACTION_INVALID_PACKET = "com.kwai.chat.kwailink.ACTION_INVALID_PACKET";
    private final String ACTION_IGNORE_ACTION_DUE_TO_LOGOFF = "com.kwai.chat.kwailink.ACTION_IGNORE_ACTION_DUE_TO_LOGOFF";
    private final String ACTION_APPID_UPDATE = "com.kwai.chat.kwailink.ACTION_APPID_UPDATE";
    /**
     * Carries SystemClock.elapsedRealtime() at send time, so a receiver can compare it with its
     * own elapsedRealtime to see how long delivery took.
     */
    private final String EXTRA_ACT_TIME = "extra_act_time";


    /**
     * Every notify method follows this pattern. Under this object's lock it drops any queued
     * message with its number and posts a new one, so a burst of identical events yields one
     * delivery. If getHandler() returns null, the event is dropped.
     */
    public void notifyGetServiceToken() {
        synchronized (this) {
            Handler handler = callbackHandler.getHandler();
            if (handler != null) {
                handler.removeMessages(5);
                handler.sendEmptyMessage(5);
            }
        }
    }

    public void notifyInvalidPacket() {
        synchronized (this) {
            Handler handler = callbackHandler.getHandler();
            if (handler != null) {
                handler.removeMessages(4);
                handler.sendEmptyMessage(4);
            }
        }
    }

    public void notifyInvalidServiceToken() {
        synchronized (this) {
            Handler handler = callbackHandler.getHandler();
            if (handler != null) {
                handler.removeMessages(1);
                handler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Only the latest transition survives this coalescing: posting (1,2) and then (2,3) before the
     * handler runs delivers only (2,3), so a client can miss intermediate states.
     */
    public void notifyConnStateChanged(int oldState, int newState) {
        synchronized (this) {
            Handler handler = callbackHandler.getHandler();
            if (handler != null) {
                handler.removeMessages(3);
                Message msg = callbackHandler.getHandler().obtainMessage(3);
                msg.arg1 = oldState;
                msg.arg2 = newState;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * The code goes in arg1 and the reason string in obj; an earlier relogin still in the queue is
     * replaced along with its code and reason.
     */
    public void notifyRelogin(int code, String msg) {
        synchronized (this) {
            Handler handler = callbackHandler.getHandler();
            if (handler != null) {
                // Like the other notify methods, this drops only pending events of its own type.
                handler.removeMessages(2);
                Message message = callbackHandler.getHandler().obtainMessage(2);
                message.arg1 = code;
                message.obj = msg;
                handler.sendMessage(message);
            }
        }
    }

    public void notifyIgnoreActionDueToLogoff() {
        synchronized (this) {
            Handler handler = callbackHandler.getHandler();
            if (handler != null) {
                handler.removeMessages(6);
                handler.sendEmptyMessage(6);
            }
        }
    }

    /**
     * The app id rides in arg1 and reaches the client only as an ACTION_APPID_UPDATE broadcast.
     */
    public void notifyAppIdUpdated(int appid) {
        synchronized (this) {
            Handler handler = callbackHandler.getHandler();
            if (handler != null) {
                handler.removeMessages(7);
                Message msg = callbackHandler.getHandler().obtainMessage(7);
                msg.arg1 = appid;
                handler.sendMessage(msg);
            }
        }
    }

    public void notifyReserved() {
        synchronized (this) {
            Handler handler = callbackHandler.getHandler();
            if (handler != null) {
                handler.removeMessages(8);
                handler.sendEmptyMessage(8);
            }
        }
    }
}
