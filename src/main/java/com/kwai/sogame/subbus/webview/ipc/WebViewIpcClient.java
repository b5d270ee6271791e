/*
 * Runs only outside the main process (the constructor throws otherwise) and links to a binder
 * service in the main process. It sends string commands to that service and turns the service's
 * callbacks into event-bus events. Binding is lazy: outgoing calls first check that the cached
 * remote interface's binder is alive, and a caller on a background thread may block up to five
 * seconds to bind. After a bind succeeds, the client registers itself as the callback, so the
 * server can call notifyWebViewClient, receivedMyInfo and the other receive methods. The
 * statistics helpers turn a StatisticsData into JSON and send it as the statistic command from a
 * background task.
 */
package com.kwai.sogame.subbus.webview.ipc;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.mygson.MyGson;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.AndroidUtils;
import com.kwai.sogame.combus.MainProcesssIPCServerService;
import com.kwai.sogame.combus.statistics.StatisticsData;
import com.kwai.sogame.subbus.webview.event.WebViewAdEvent;
import com.kwai.sogame.subbus.webview.event.WebViewAutoRenewEvent;
import com.kwai.sogame.subbus.webview.event.WebViewCloseEvent;
import com.kwai.sogame.subbus.webview.event.WebViewGetCookieEvent;
import com.kwai.sogame.subbus.webview.event.WebViewGetFreeFlowBasicResultEvent;
import com.kwai.sogame.subbus.webview.event.WebViewGetFreeFlowStatusEvent;
import com.kwai.sogame.subbus.webview.event.WebViewGetMyInfoEvent;
import com.kwai.sogame.subbus.webview.event.WebViewShareTypeEvent;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * @desc web进程 与主进程通信
 */
public final class WebViewIpcClient extends IWebViewClientCallback.Stub {

    private static final String TAG = "WebViewIpcClient";

    /**
     * Seconds a bind attempt waits for onServiceConnected before it gives up and checks
     * availability anyway.
     */
    private static final int LATCH_COUNT_WAIT_TIME = 5; //s

    /**
     * Created eagerly when the class loads, so loading this class in the main process throws from
     * the constructor.
     */
    private static WebViewIpcClient sInstance = new WebViewIpcClient();

    /**
     * Written from the connection callback and read by callers on any thread without the lock, so
     * it must stay volatile for them to see the new proxy.
     */
    volatile IWebViewServer remoteService;

    /**
     * Read and replaced only inside synchronized(this); each new bind attempt first drops the
     * previous connection.
     */
    private ServiceConnection mConnection;

    public static WebViewIpcClient getInstance() {
        return sInstance;
    }

    private WebViewIpcClient() {
        if (GlobalData.isMainProcess()) {
            throw new IllegalArgumentException("WTF! WebViewIpcClient only run in non main process!");
        }
    }

    /**
     * Needs the proxy, its binder and a live remote process; if the main process dies this turns
     * false and the next background caller rebinds.
     */
    private boolean isServiceAvailable() {
        return remoteService != null && remoteService.asBinder() != null
                && remoteService.asBinder().isBinderAlive();
    }

    /**
     * Returns true if already connected or if a bind finishes in time. The calling thread blocks
     * for up to LATCH_COUNT_WAIT_TIME seconds, and ServiceConnection callbacks arrive on the main
     * thread, so waiting there could only time out.
     */
    private boolean bindWebViewServerService() {
        if (isServiceAvailable()) {
            return true;
        }

        MainProcesssIPCServerService.startService();

        synchronized (this) {
            // Checked again under the lock, so a thread that waited behind another thread's
            // successful bind returns without binding a second time.
            if (isServiceAvailable()) {
                return true;
            }
            // Unbinds a connection left by an earlier failed or dead bind, so at most one
            // connection is registered at a time.
            if (mConnection != null) {
                GlobalData.app().unbindService(mConnection);
                mConnection = null;
            }

            final CountDownLatch latch = new CountDownLatch(1);
            Intent intent = new Intent(GlobalData.app(), MainProcesssIPCServerService.class);
            intent.setAction("WebViewServerBinder");
            mConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    // Wraps the raw binder in the AIDL proxy before the latch is released, so the
                    // waiting thread sees the new remoteService.
                    remoteService = IWebViewServer.Stub.asInterface(service);
                    latch.countDown();
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {

                }
            };
            // BIND_NOT_FOREGROUND keeps this binding from raising the main process to foreground
            // scheduling priority.
            GlobalData.app().bindService(intent, mConnection, Context.BIND_NOT_FOREGROUND);

            try {
                // The await result is ignored. A timeout falls through to the availability check
                // below, and that check alone decides success.
                latch.await(LATCH_COUNT_WAIT_TIME, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                MyLog.e(TAG, "bindWebViewServerService failed");
            }

            if (isServiceAvailable()) {
                MyLog.w(TAG, "bindWebViewServerService succeed, start setWebViewClientCallback");
                try {
                    // Registers this object as the return channel. If this throws, the error is
                    // logged but the bind still counts as success, so outgoing calls work even
                    // though callbacks may not arrive.
                    remoteService.setWebViewClientCallback(WebViewIpcClient.this);
                } catch (RemoteException e) {
                    MyLog.e(TAG, "error when setWebViewClientCallback", e);
                }
                return true;
            }
        }

        // Reached after a timeout, after an interruption, or when the binder died before the
        // check.
        MyLog.w(TAG, "bindWebViewServerService failed timeout");
        return false;
    }

    /**
     * 绑定主service
     */
    public void bindService() {
        bindWebViewServerService();
    }

    /**
     * 异步通知服务
     * @param command
     * @param params
     */
    public void notifyWebViewServerInAsyncThread(final String command, final String params) {
        // Moves the synchronous path onto a background task so it is allowed to bind when needed,
        // because that path refuses to bind on the UI thread.
        AsyncTaskManager.exeUrgentTask(new Runnable() {
            @Override
            public void run() {
                notifyWebViewServer(command, params);
            }
        });
    }

    /**
     * 同步通知服务
     * @param command
     * @param params
     */
    public void notifyWebViewServer(final String command, final String params) {
        MyLog.v(TAG, "notifyWebViewServer cmd=" + command + ",params=" + params);
        if (isServiceAvailable()) {
            try {
                remoteService.notifyWebViewServer(command, params);
            } catch (RemoteException e) {
                MyLog.e(TAG, "error when notifyWebViewServer", e);
            }
        } else {
            // On the UI thread an unconnected command is silently dropped rather than blocking to
            // bind.
            if (AndroidUtils.isUIThread()) {
                return;
            }
            if (bindWebViewServerService()) {
                try {
                    remoteService.notifyWebViewServer(command, params);
                } catch (RemoteException e) {
                    MyLog.e(TAG, "error when notifyWebViewServer", e);
                }
            } else {
                MyLog.w(TAG, "bind fail when notifyWebViewServer");
            }
        }
    }

    /**
     * backgroud 通知前端进程
     * @param command
     * @param params
     */
    @Override
    public void notifyWebViewClient(String command, String params) {
        // Params longer than 200 characters are logged cut to their first 200.
        MyLog.v(TAG, "notifyWebViewClient"
                + " command="
                + command
                + ", params="
                + (params != null && params.length() > 200 ? params.substring(0, 200) : params));

        // Switching on a String requires a non-null command; commands with no case here, such as
        // statistic or start-play-game, are ignored.
        switch (command) {
            case WebViewIpcConst.IpcCmdConst.CMD_GET_COOKIE:
                // Only the cookie reply is decoded from JSON into its event; every other case
                // passes the raw params string.
                EventBusProxy.post(MyGson.fromJson(params, WebViewGetCookieEvent.class));
                break;
            // Status query, activation and forced activation all post a status event; the
            // verify-code and switch commands post a basic-result event.
            case WebViewIpcConst.IpcCmdConst.CMD_GET_FREE_FLOW_STATUS:
                EventBusProxy.post(new WebViewGetFreeFlowStatusEvent(params));
                break;
            case WebViewIpcConst.IpcCmdConst.CMD_GET_FREE_FLOW_VERIFY_CODE:
                EventBusProxy.post(new WebViewGetFreeFlowBasicResultEvent(params));
                break;
            case WebViewIpcConst.IpcCmdConst.CMD_ACTIVATE_FREE_FLOW:
                EventBusProxy.post(new WebViewGetFreeFlowStatusEvent(params));
                break;
            case WebViewIpcConst.IpcCmdConst.CMD_SWITCH_FREE_FLOW:
                EventBusProxy.post(new WebViewGetFreeFlowBasicResultEvent(params));
                break;
            case WebViewIpcConst.IpcCmdConst.CMD_FORCE_ACTIVATE_FREE_FLOW:
                EventBusProxy.post(new WebViewGetFreeFlowStatusEvent(params));
                break;
            case WebViewIpcConst.IpcCmdConst.CMD_SHARE_TYPE:
                EventBusProxy.post(new WebViewShareTypeEvent(params));
                break;
            // Both ad commands post the same event type carrying only params, so the event does
            // not record which command produced it.
            case WebViewIpcConst.IpcCmdConst.CMD_IS_AD_AVAILABLE:
            case WebViewIpcConst.IpcCmdConst.CMD_PLAY_AD:
                EventBusProxy.post(new WebViewAdEvent(params));
                break;
        }
    }

    /**
     * 返回本人信息
     * @param nickname
     * @param photoUrl
     * @throws RemoteException
     */
    @Override
    public void receivedMyInfo(String nickname, String photoUrl, boolean isVip, long money) throws RemoteException {
        // Called by the main process over binder, so it runs on a binder thread; subscribers get
        // the result only through the event bus.
        MyLog.w(TAG, "receivedMyInfo");
        EventBusProxy.post(new WebViewGetMyInfoEvent(nickname, photoUrl, isVip, money));
    }

    /**
     * 返回自动续费
     * @param autoRenewEnabled
     * @throws RemoteException
     */
    @Override
    public void receivedAutoRenewStatus(boolean autoRenewEnabled) throws RemoteException {
        MyLog.w(TAG, "receivedAutoRenewStatus autoRenewEnabled=" + autoRenewEnabled);
        EventBusProxy.post(new WebViewAutoRenewEvent(autoRenewEnabled));
    }

    /**
     * 通知H5关闭事件
     * @throws RemoteException
     */
    @Override
    public void receivedCloseNotify() throws RemoteException {
        MyLog.w(TAG, "receivedCloseNotify");
        EventBusProxy.post(new WebViewCloseEvent());
    }

    /**
     * 获取我的信息
     */
    public void requireMyInfo() {
        MyLog.w(TAG, "requireMyInfo");
        // Unlike notifyWebViewServer, this never binds: when unconnected the request is dropped
        // and no my-info event follows.
        if (isServiceAvailable()) {
            try {
                remoteService.requireMyInfo();
            } catch (RemoteException e) {
                MyLog.e(TAG, "error when requireMyInfo", e);
            }
        }
    }

    /**
     * 检查自动续费开关状态
     */
    public void checkAutoRenewStatus() {
        MyLog.w(TAG, "checkAutoRenewStatus");
        // Also never binds, so an unconnected check produces no auto-renew event.
        if (isServiceAvailable()) {
            try {
                remoteService.checkAutoRenewStatus();
            } catch (RemoteException e) {
                MyLog.e(TAG, "error when checkAutoRenewStatus", e);
            }
        }
    }

    /**
     * count 计数 统计
     * @param key
     */
    public void statisticsCount(String key) {
        // Every statistics helper sends the same command and differs only in which StatisticsData
        // constructor fills the JSON payload.
        notifyWebViewServerInAsyncThread(WebViewIpcConst.IpcCmdConst.CMD_STATISTIC,
                MyGson.toJson(new StatisticsData(key)));
    }

    /**
     * map内容 统计
     * @param key
     * @param params
     */
    public void statisticsMap(String key, HashMap<String,String> params) {
        notifyWebViewServerInAsyncThread(WebViewIpcConst.IpcCmdConst.CMD_STATISTIC,
                MyGson.toJson(new StatisticsData(key, params)));
    }

    /**
     * compute 值统计
     * @param key
     * @param params
     * @param levels
     */
    public void statisticsCompute(String key, HashMap<String,String> params, int levels) {
        notifyWebViewServerInAsyncThread(WebViewIpcConst.IpcCmdConst.CMD_STATISTIC,
                MyGson.toJson(new StatisticsData(key, params, levels)));
    }
}
