/*
 * Client end of a two-way Binder link, built to run outside the main process. It binds to a
 * service in the main process and stores the resulting server proxy. It then registers itself as
 * the callback and forwards commands through the proxy. Calls coming back from the server become
 * event-bus posts, with command strings mapped to typed events. Binding is serialised on this
 * object's monitor and waits on a latch for at most five seconds. requireMyInfo and
 * checkAutoRenewStatus only act when a server is already alive, whereas notifyWebViewServer first
 * tries to bind unless the app is in the background.
 */
package com.kwai.sogame.subbus.webview;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.sogame.combus.MainProcesssIPCServerService;
import com.kwai.sogame.combus.statistics.ActionLogEvent;
import com.kwai.sogame.combus.videoprocess.event.AttachmentInfo;
import com.kwai.sogame.subbus.webview.event.AutoRenewStatusEvent;
import com.kwai.sogame.subbus.webview.event.ClientInfo;
import com.kwai.sogame.subbus.webview.event.CloseNotifyEvent;
import com.kwai.sogame.subbus.webview.event.FreeFlowStatusEvent;
import com.kwai.sogame.subbus.webview.event.FreeFlowStringEvent;
import com.kwai.sogame.subbus.webview.event.ImagePreviewOkInfo;
import com.kwai.sogame.subbus.webview.event.WebViewGetMyInfoEvent;
import com.kwai.sogame.subbus.webview.event.ShareTypeEvent;
import com.kwai.sogame.subbus.webview.event.WebViewAdEvent;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class WebViewIpcClient extends WebViewClientCallback.WebViewClientCallbackStub {

    /**
     * Written by WebViewServiceConnection on the binder callback thread and read here on caller
     * threads, hence volatile. Nothing resets it, so liveness is judged by isServerAlive and not
     * by a null test.
     */
    volatile WebViewServer server;

    /**
     * The connection from the last bind attempt, kept so that the next attempt can unbind it
     * first.
     */
    private WebViewServiceConnection connection;

    /**
     * Created eagerly when the class loads, so the process check in the constructor runs at that
     * moment.
     */
    private static WebViewIpcClient instance = new WebViewIpcClient();

    private WebViewIpcClient() {
        // The main-process check throws only in debug builds; release builds construct normally
        // anywhere.
        if (AppContext.isDebug() && AppContext.isMainProcess()) {
            throw new IllegalArgumentException("WTF! WebViewIpcClient only run in non main process!");
        }
    }

    public static WebViewIpcClient getInstance() {
        return instance;
    }

    private boolean isServerAlive() {
        // A non-null proxy to a dead process still returns a binder, but isBinderAlive reports
        // false, so such a proxy counts as disconnected.
        return server != null && server.asBinder() != null && server.asBinder().isBinderAlive();
    }

    /**
     * Returns true when already connected or when a connection arrives within the wait; otherwise
     * it returns false. It can block the calling thread for up to five seconds.
     */
    private boolean bindWebViewServer() {
        if (isServerAlive()) {
            return true;
        }
        MainProcesssIPCServerService.startSelf();
        synchronized (this) {
            // Checks again inside the lock. A thread that queued behind a successful bind returns
            // here without binding a second time.
            if (isServerAlive()) {
                return true;
            }
            if (connection != null) {
                // Releases the previous binding so that repeated attempts do not pile up
                // connections.
                AppContext.getContext().unbindService(connection);
            }
            // A count of one means the first onServiceConnected releases the waiting thread.
            CountDownLatch connectLatch = new CountDownLatch(1);
            Intent serviceIntent = new Intent(AppContext.getContext(), MainProcesssIPCServerService.class);
            serviceIntent.setAction("WebViewServerBinder");
            connection = new WebViewServiceConnection(this, connectLatch);
            AppContext.getContext().bindService(serviceIntent, connection, Context.BIND_NOT_FOREGROUND);
            try {
                // The await result is ignored. After a timeout or an interrupt the liveness check
                // below decides success.
                connectLatch.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Logger.e("WebViewIpcClient", "bindWebViewServerService failed");
            }
            if (isServerAlive()) {
                Logger.d("WebViewIpcClient", "bindWebViewServerService succeed, start setWebViewClientCallback");
                try {
                    // Gives the server this stub's binder to call back into. A failure here is
                    // only logged, and the bind still counts as a success.
                    server.registerCallback(this);
                } catch (RemoteException e) {
                    Logger.log("WebViewIpcClient", "error when setWebViewClientCallback", e);
                }
                return true;
            }
        }
        // Reached when the server is still not alive after the wait.
        Logger.d("WebViewIpcClient", "bindWebViewServerService failed timeout");
        return false;

    }

    /**
     * Blocks like bindWebViewServer and discards its result.
     */
    public void connect() {
        bindWebViewServer();
    }

    public void notifyWebViewServerAsync(final String cmd, final String payload) {
        // Runs on a ThreadPools worker because notifyWebViewServer may block for the bind wait;
        // the caller returns at once.
        ThreadPools.executeUrgent(() -> notifyWebViewServer(cmd,payload));
    }

    public void notifyWebViewServer(String cmd, String payload) {
        Logger.log("WebViewIpcClient", "notifyWebViewServer cmd=" + cmd + ",params=" + payload);
        // Fast path when connected. A RemoteException is logged and the command is dropped without
        // a retry.
        if (isServerAlive()) {
            try {
                server.notifyCommand(cmd, payload);
            } catch (RemoteException e) {
                Logger.log("WebViewIpcClient", "error when notifyWebViewServer", e);
            }
        } else {
            // While in the background the command is dropped instead of triggering a bind.
            if (AppUtils.isAppBackground()) {
                // no binding while the app is in background
                return;
            }
            // One bind attempt followed by one send; if the bind fails, the command is lost.
            if (bindWebViewServer()) {
                try {
                    server.notifyCommand(cmd, payload);
                } catch (RemoteException e) {
                    Logger.log("WebViewIpcClient", "error when notifyWebViewServer", e);
                }
            } else {
                Logger.d("WebViewIpcClient", "bind fail when notifyWebViewServer");
            }
        }
    }

    public void onCommand(String cmd, String payload) {
        // Payloads longer than 200 characters are cut to their first 200 for the log, and a null
        // payload logs as null.
        Logger.log("WebViewIpcClient", "notifyWebViewClient command=" + cmd + ", params=" + (payload!=null && payload.length()>200?payload.substring(0, 200):payload));
        // Works in two steps: the string becomes a number, and the number picks the event. Unknown
        // commands keep -1 and post nothing. A null cmd throws NullPointerException from the
        // string switch.
        int eventCode = -1;
        switch (cmd) {
            case "WV.IPC.GetCookie":
                eventCode = 0;
                break;
            case "WV.IPC.GetFreeFlowStatus":
                eventCode = 1;
                break;
            case "WV.IPC.GetFreeFlowVerifyCode":
                eventCode = 2;
                break;
            case "WV.IPC.ActiveFreeFlow":
                eventCode = 3;
                break;
            case "WV.IPC.SwitchFreeFlow":
                eventCode = 4;
                break;
            case "WV.IPC.ForceActiveFreeFlow":
                eventCode = 5;
                break;
            case "WV.IPC.ShareType":
                eventCode = 6;
                break;
            case "WV.IPC.IsAdAvailable":
                eventCode = 7;
                break;
            case "WV.IPC.PlayAd":
                eventCode = 8;
                break;
            case "WV.IPC.ImagePreviewOk":
                eventCode = 9;
                break;
            case "WV.IPC.VideoRecordFinish":
                eventCode = 10;
                break;
            default:
                break;
        }

        switch (eventCode) {
            case 0:
                // The payload JSON is parsed into ClientInfo, and that object itself is posted as
                // the event.
                ClientInfo clientInfo = GsonUtils.fromJson(payload, ClientInfo.class);
                EventBusUtils.post(clientInfo);
                break;
            // Codes 1, 3 and 5 share one event type carrying the raw payload, so the event does
            // not record which of the three commands sent it.
            case 1:
            case 3:
            case 5:
                EventBusUtils.post(new FreeFlowStatusEvent(payload));
                break;
            // The verify-code and switch commands pass their payload through unparsed.
            case 2:
            case 4:
                EventBusUtils.post(new FreeFlowStringEvent(payload));
                break;
            case 6:
                ShareTypeEvent shareTypeEvent = new ShareTypeEvent(payload);

                EventBusUtils.post(shareTypeEvent);
                break;

            // Both ad commands build the same event, which takes callback, result and advName from
            // the payload JSON.
            case 7:
            case 8:
                WebViewAdEvent webViewAdEvent = new WebViewAdEvent(payload);
                EventBusUtils.post(webViewAdEvent);
                break;
            case 9:
                ImagePreviewOkInfo imagePreviewOkInfo = GsonUtils.fromJson(payload, ImagePreviewOkInfo.class);
                EventBusUtils.post(imagePreviewOkInfo);
                break;
            // The payload is parsed into AttachmentInfo and posted; control then runs into
            // default, which does nothing.
            case 10:
                AttachmentInfo attachmentInfo = GsonUtils.fromJson(payload,AttachmentInfo.class);
                EventBusUtils.post(attachmentInfo);
            default:
                break;
        }
    }

    /**
     * Runs on a binder thread of this process when the server calls in, and only reposts the data
     * on the event bus.
     */
    @Override
    public void onMyInfo(String locale, String sign, boolean sex, long birthday) throws RemoteException {
        Logger.d("WebViewIpcClient", "receivedMyInfo");
        WebViewGetMyInfoEvent info = new WebViewGetMyInfoEvent(locale, sign, sex, birthday);
        EventBusUtils.post(info);
    }

    @Override
    public void onAutoRenewStatus(boolean autoRenewEnabled) throws RemoteException {
        Logger.d("WebViewIpcClient", "receivedAutoRenewStatus autoRenewEnabled=" + autoRenewEnabled);
        AutoRenewStatusEvent event = new AutoRenewStatusEvent(autoRenewEnabled);
        EventBusUtils.post(event);
    }

    @Override
    public void onCloseNotify() throws RemoteException {
        Logger.d("WebViewIpcClient", "receivedCloseNotify");
        EventBusUtils.post(new CloseNotifyEvent());
    }

    public void requireMyInfo() {
        Logger.d("WebViewIpcClient", "requireMyInfo");
        // Unlike notifyWebViewServer, makes no bind attempt and does nothing when not connected.
        if (isServerAlive()) {
            try {
                server.requireMyInfo();
            } catch (RemoteException e) {
                Logger.log("WebViewIpcClient", "error when requireMyInfo", e);
            }
        }
    }

    public void checkAutoRenewStatus() {
        Logger.d("WebViewIpcClient", "checkAutoRenewStatus");
        if (isServerAlive()) {
            try {
                server.checkAutoRenewStatus();
            } catch (RemoteException e) {
                Logger.log("WebViewIpcClient", "error when checkAutoRenewStatus", e);
            }
        }
    }

    public void reportStatistic(String key, HashMap<String, String> params) {
        // Statistics travel as a WV.IPC.Statistic command whose payload is the ActionLogEvent
        // serialised to JSON, sent asynchronously.
        notifyWebViewServerAsync("WV.IPC.Statistic", GsonUtils.toJson(new ActionLogEvent(key, params)));
    }
}
