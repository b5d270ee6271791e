/*
 * Binder service for web-page client processes, built to run in the main process. Clients register
 * an IWebViewClientCallback, send commands, ask for account info, pay or auto-renew status, and
 * this side answers by broadcasting to every registered callback. Incoming calls are moved onto
 * ThreadPoolManager threads. Each broadcast holds the clientCallbacks lock from beginBroadcast to
 * finishBroadcast and afterwards unregisters callbacks that threw RemoteException. As a death
 * recipient on each client binder, it resets the pay manager's in-progress state when a client
 * process dies.
 */
package app.core;

import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;

import com.kwai.chat.components.mygson.GsonHelper;
import com.kwai.chat.components.mylogger.Asserts;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.chat.components.utils.SystemUtils;
import com.kwai.sogame.combus.config.client.ResourceUrlConfig;
import com.kwai.sogame.combus.statistics.StatisticsDataTypeEnum;
import com.kwai.sogame.combus.statistics.StatisticsEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 在main进程执行
 */

public class WebViewServerBinder extends IWebViewServer.Stub implements IBinder.DeathRecipient {

    public static final String TAG = "WebViewServerBinder";

    /**
     * RemoteCallbackList allows only one active broadcast at a time, and calling beginBroadcast
     * again before finishBroadcast throws IllegalStateException. Every broadcast and register
     * therefore locks this list.
     */
    private final RemoteCallbackList<IWebViewClientCallback> clientCallbacks = new RemoteCallbackList<>();

    private static volatile WebViewServerBinder instance;

    /**
     * Double-checked lazy singleton; the volatile instance field makes the published object
     * visible to all threads.
     */
    public static final WebViewServerBinder getInstance() {
        if (instance == null) {
            synchronized (WebViewServerBinder.class) {
                if (instance == null) {
                    instance = new WebViewServerBinder();
                }
            }
        }
        return instance;
    }

    private WebViewServerBinder() {
        // The first getInstance call builds the object, so that call must happen in the process
        // where AppContext.isEnabled() holds, or the assertion fires.
        Asserts.requireTrue(AppContext.isEnabled(), "WTF! WebViewServerBinder only run in main process!");
    }

    @Override
    public void setWebViewClientCallback(IWebViewClientCallback callback) throws RemoteException {
        Logger.d(TAG, "setWebViewClientCallback. callback=" + callback + ", this=" + this);
        synchronized (clientCallbacks) {
            clientCallbacks.register(callback);
        }
        try {
            // Unlinking first keeps a callback registered twice from holding two death links.
            // Unlinking a binder that was never linked throws, and that exception is ignored.
            callback.asBinder().unlinkToDeath(this, 0);
        } catch (Exception ignore) {
        }
        try {
            // Fails with RemoteException if the client process has already died; this is only
            // logged.
            callback.asBinder().linkToDeath(this, 0);
        } catch (RemoteException e) {
            Logger.e(TAG, "setWebViewClientCallback but process died.");
        }
    }

    @Override
    public void notifyWebViewServer(String cmd, String params) {
        // A null or empty command is dropped. Other commands run on the urgent pool, off the
        // binder thread, and unknown commands fall through the switch.
        if (!TextUtils.isEmpty(cmd)) {
            ThreadPoolManager.executeUrgent(() -> {
                Logger.verbose(TAG, "notifyWebViewServer, cmd=" + cmd + ", params=" + params);
                switch (cmd) {
                    case "WV.IPC.GetCookie":
                        // Collects user id, pass token, hard and soft device ids, app version
                        // name, the platform string and release channel, serializes them to JSON
                        // and sends them back to the clients under the same command name.
                        String authInfo = GsonHelper.toJson(new DeviceAuthInfo(
                                AccountManager2.getInstance().getUserId(),
                                AccountManager2.getInstance().getPassToken(),
                                DeviceId.getHardDid(),
                                DeviceId.getSoftDid(),
                                SystemUtils.getVersionName(AppContext.getContext()),
                                "android",
                                ReleaseChannel.getChannel()));
                        broadcastWebViewNotify("WV.IPC.GetCookie", authInfo, "WebViewGetCookieEvent");
                        break;
                    case "WV.IPC.Statistic":
                        // params is parsed as JSON into a StatisticsEvent; a null result is
                        // ignored by reportStatistics.
                        StatisticsEvent event = GsonHelper.fromJson(params, StatisticsEvent.class);
                        reportStatistics(event);
                        break;
                }
            });
        }
    }

    @Override
    public void requireMyInfo() throws RemoteException {
        Logger.d(TAG, "requireMyInfo");
        // forceValidate is false here, so the account validity check really runs.
        ThreadPoolManager.executeShort(() -> {
            returnMyInfoToClient(false);
        });
    }

    @Override
    public void startPay(String url) throws RemoteException {
        Logger.d(TAG, "startPay");
        // The URL is not paid here: it is only posted as a TextWrapper event on the event bus from
        // a short-task thread, and the call returns at once.
        ThreadPoolManager.executeShort(() -> {
            EventBusHelper.post(new TextWrapper(url));
        });
    }

    @Override
    public void checkAutoRenewStatus() throws RemoteException {
        Logger.d(TAG, "checkAutoRenewStatus");
        ThreadPoolManager.executeShort(() -> {
            // The auto-renew query runs on a worker thread, and its boolean result goes to every
            // client.
            returnAutoRenewStatusToClient(VipRequests.queryAutoRenewEnabled());
        });
    }

    /**
     * 返回Web所需要的我的信息
     *
     * @param forceValidate true 时账号验证结果直接返回true
     */
    public void returnMyInfoToClient(boolean forceValidate) {
        // Each callback gets the same data. The icon value comes from AccountHelper.getNickname();
        // a non-empty value goes through getUrlWithType with type 1 and then getBaseKey, and an
        // empty one is sent as "". Passing true for forceValidate skips isAccountValid entirely.
        Logger.d(TAG, "returnMyInfoToClient");
        synchronized (clientCallbacks) {
            int n = clientCallbacks.beginBroadcast();
            List<IWebViewClientCallback> deadCallbacks = null;
            for (int i = 0; i < n; i++) {
                IWebViewClientCallback callback = clientCallbacks.getBroadcastItem(i);
                try {
                    String icon = AccountHelper.getNickname();
                    if (!TextUtils.isEmpty(icon)) {
                        icon = ResourceUrlConfig.getUrlWithType(icon, 1);
                        icon = ResourceUrlConfig.getBaseKey(icon);
                    } else {
                        icon = "";
                    }
                    String signature = AccountHelper.getSignature();
                    callback.receivedMyInfo(icon, signature, forceValidate || AccountHelper.isAccountValid(), AccountHelper.getAccountSettings().getExtraInfo());
                    Logger.d(TAG, "returnMyInfo success");
                } catch (RemoteException ex) {
                    Logger.e("returnMyInfo deadCallback i=" + i);
                    if (deadCallbacks == null) {
                        deadCallbacks = new ArrayList<>();
                    }
                    deadCallbacks.add(callback);
                } catch (Exception e) {
                    Logger.exception(TAG, e);
                }
            }
            clientCallbacks.finishBroadcast();
            if (deadCallbacks != null) {
                for (IWebViewClientCallback deadCallback : deadCallbacks) {
                    clientCallbacks.unregister(deadCallback);
                }
            }
        }
    }

    /**
     * Called by WebViewPayManager.setOrderStatus with the order id, the state code and an error
     * code, and sends them to every client in one broadcast.
     */
    public void returnOrderStatusToClient(String orderId, int status, String errCode) {
        Logger.d(TAG, "returnOrderStatusToClient");
        synchronized (clientCallbacks) {
            int n = clientCallbacks.beginBroadcast();
            List<IWebViewClientCallback> deadCallbacks = null;
            for (int i = 0; i < n; i++) {
                IWebViewClientCallback callback = clientCallbacks.getBroadcastItem(i);
                try {
                    callback.receivedOrderStatus(orderId, status, errCode);
                    Logger.d(TAG, "returnOrderStatus success");
                } catch (RemoteException ex) {
                    Logger.e("returnOrderStatus deadCallback i=" + i);
                    if (deadCallbacks == null) {
                        deadCallbacks = new ArrayList<>();
                    }
                    deadCallbacks.add(callback);
                } catch (Exception e) {
                    Logger.exception(TAG, e);
                }
            }
            clientCallbacks.finishBroadcast();
            if (deadCallbacks != null) {
                for (IWebViewClientCallback deadCallback : deadCallbacks) {
                    clientCallbacks.unregister(deadCallback);
                }
            }
        }
    }

    /**
     * Sends the auto-renew flag to every client. Dead callbacks are handled as in the other
     * broadcasts.
     */
    public void returnAutoRenewStatusToClient(boolean status) {
        Logger.d(TAG, "returnMyInfoToClient");
        synchronized (clientCallbacks) {
            int n = clientCallbacks.beginBroadcast();
            List<IWebViewClientCallback> deadCallbacks = null;
            for (int i = 0; i < n; i++) {
                IWebViewClientCallback callback = clientCallbacks.getBroadcastItem(i);
                try {
                    callback.receivedAutoRenewStatus(status);
                    Logger.d(TAG, "returnMyInfo success");
                } catch (RemoteException ex) {
                    Logger.e("returnMyInfo deadCallback i=" + i);
                    if (deadCallbacks == null) {
                        deadCallbacks = new ArrayList<>();
                    }
                    deadCallbacks.add(callback);
                } catch (Exception e) {
                    Logger.exception(TAG, e);
                }
            }
            clientCallbacks.finishBroadcast();
            if (deadCallbacks != null) {
                for (IWebViewClientCallback deadCallback : deadCallbacks) {
                    clientCallbacks.unregister(deadCallback);
                }
            }
        }
    }


    /**
     * Tells every client to close, and drops the callbacks whose process has died.
     */
    public void notifyClose() {
        Logger.d(TAG, "notifyClose");
        synchronized (clientCallbacks) {
            int n = clientCallbacks.beginBroadcast();
            List<IWebViewClientCallback> deadCallbacks = null;
            for (int i = 0; i < n; i++) {
                IWebViewClientCallback callback = clientCallbacks.getBroadcastItem(i);
                try {
                    callback.receivedCloseNotify();
                    Logger.d(TAG, "notifyClose success");
                } catch (RemoteException ex) {
                    Logger.e("notifyClose deadCallback i=" + i);
                    if (deadCallbacks == null) {
                        deadCallbacks = new ArrayList<>();
                    }
                    deadCallbacks.add(callback);
                } catch (Exception e) {
                    Logger.exception(TAG, e);
                }
            }
            clientCallbacks.finishBroadcast();
            if (deadCallbacks != null) {
                for (IWebViewClientCallback deadCallback : deadCallbacks) {
                    clientCallbacks.unregister(deadCallback);
                }
            }
        }
    }

    /**
     * emptyCallback becomes true when no callbacks were registered or at least one turned out
     * dead. In that case only an extra verbose log line is written after the lock is released.
     * logTag may be null because nullToEmpty guards each log use.
     */
    private void broadcastWebViewNotify(String cmd, String params, String logTag) {
        boolean emptyCallback = false;
        synchronized (clientCallbacks) {
            int n = clientCallbacks.beginBroadcast();
            if (n == 0) {
                emptyCallback = true;
            }
            List<IWebViewClientCallback> deadCallbacks = null;
            for (int i = 0; i < n; i++) {
                IWebViewClientCallback callback = clientCallbacks.getBroadcastItem(i);
                try {
                    callback.notifyWebViewClient(cmd, params);
                    Logger.verbose(TAG, StringUtils.nullToEmpty(logTag) + " notifyWebViewClient, cmd=" + cmd + ", i=" + i + ", n=" + n);
                } catch (RemoteException ex) {
                    Logger.e(StringUtils.nullToEmpty(logTag) + " notifyWebViewClient deadCallback i=" + i);
                    if (deadCallbacks == null) {
                        deadCallbacks = new ArrayList<>();
                    }
                    deadCallbacks.add(callback);
                } catch (Exception e) {
                    Logger.exception(TAG, e);
                }
            }
            clientCallbacks.finishBroadcast();
            if (deadCallbacks != null) {
                emptyCallback = true;
                for (IWebViewClientCallback deadCallback : deadCallbacks) {
                    clientCallbacks.unregister(deadCallback);
                }
            }
        }
        if (emptyCallback) {
            Logger.verbose(TAG, StringUtils.nullToEmpty(logTag) + " notifyWebViewClient, by broadcast, cmd=" + cmd);
        }
    }

    /**
     * 上报埋点
     */
    private void reportStatistics(StatisticsEvent event) {
        // The type is checked in a fixed order: two tracks with a duration, zero tracks the event
        // id alone, and one tracks with the map. Any other type is dropped. The raw Map cast lets
        // the map value pass to the duration call.
        if (event != null) {
            if (StatisticsDataTypeEnum.isTypeTwo(event.getType())) {
                Statistics.trackEventWithDuration(event.getEventId(), (Map) event.getMapValue(), event.getDuration());
            } else if (StatisticsDataTypeEnum.isTypeZero(event.getType())) {
                Statistics.trackEventDefault(event.getEventId());
            } else if (StatisticsDataTypeEnum.isTypeOne(event.getType())) {
                Statistics.trackEvent(event.getEventId(), event.getMapValue());
            }
        }
    }

    @Override
    public void binderDied() {
        Logger.e(TAG, "webview client process died.!!!!!");
        WebViewPayManager.getInstance().resetPayState();
    }
}
