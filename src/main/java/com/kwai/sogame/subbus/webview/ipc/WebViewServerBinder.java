/*
 * Main-process binder that the web process binds to. Each incoming call goes to a delegate chosen
 * at call time: the real delegate once account-load initialization has completed, and an empty one
 * before that. Building the singleton registers it on the event bus, so ad-finish events also
 * reach the current delegate. Main-process code calls the return and notify methods to push
 * results back to the web client through the same delegate.
 */
package com.kwai.sogame.subbus.webview.ipc;

import android.os.IBinder;
import android.os.RemoteException;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.mylogger.MyAssert;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.combus.advertisement.event.AdsFinishEvent;
import com.kwai.sogame.combus.launch.SogameLaunchInitManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 主进程 与web进程通信
 */
public class WebViewServerBinder extends IWebViewServer.Stub {

    public static final String TAG = "WebViewServerBinder";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile WebViewServerBinder sInstance;

    public static final WebViewServerBinder getInstance() {
        if (sInstance == null) {
            synchronized (WebViewServerBinder.class) {
                if (sInstance == null) {
                    sInstance = new WebViewServerBinder();
                }
            }
        }
        return sInstance;
    }

    private WebViewServerBinder() {
        MyAssert.forceAssert(GlobalData.isMainProcess(),
                "WTF! WebViewServerBinder only run in main process!");
        EventBusProxy.register(this);
    }

    /**
     * Chosen again on every call, so calls switch to the real delegate as soon as initialization
     * completes, with no rebinding.
     */
    private Delegate getDeletegate() {
        if (SogameLaunchInitManager.getInstance().isAccountLoadInitCompleted()) {
            return WebViewServerBinderDelegate.DELEGATE;
        } else {
            return WebViewServerBinderEmptyDelegate.DELEGATE;
        }
    }

    @Override
    public void setWebViewClientCallback(IWebViewClientCallback callback) {
        // Bypasses getDeletegate, so a callback registered before initialization completes is
        // still stored on the real delegate.
        WebViewServerBinderDelegate.DELEGATE.setWebViewClientCallback(callback);
    }

    @Override
    public void notifyWebViewServer(final String command, final String params) {
        try {
            getDeletegate().notifyWebViewServer(command, params);
        } catch (RemoteException e) {
            // A delegate's own call back to the client can fail; the error is only logged and
            // never returned to the calling process.
            MyLog.e(TAG, "notifyWebViewServer but process died.");
        }
    }

    @Override
    public void requireMyInfo() {
        try {
            getDeletegate().requireMyInfo();
        } catch (RemoteException e) {
            MyLog.e(TAG, "requireMyInfo but process died.");
        }
    }

    @Override
    public void checkAutoRenewStatus() {
        try {
            getDeletegate().checkAutoRenewStatus();
        } catch (RemoteException e) {
            MyLog.e(TAG, "checkAutoRenewStatus but process died.");
        }
    }

    /**
     * ASYNC delivers the event on an event-bus background thread, not on the thread that posted
     * it.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(AdsFinishEvent event) {
        getDeletegate().onEvent(event);
    }

    public void returnMyInfoToClient(boolean isVip) {
        getDeletegate().returnMyInfoToClient(isVip);
    }

    public void returnAutoRenewStatusToClient(boolean autoRenew) {
        getDeletegate().returnAutoRenewStatusToClient(autoRenew);
    }

    public void notifyClose() {
        getDeletegate().notifyClose();
    }

    public static abstract class Delegate implements IWebViewServer {

        @Override
        public IBinder asBinder() {
            // Delegates are plain local objects with no binder behind them, so they report none.
            return null;
        }

        public abstract void onEvent(AdsFinishEvent event);

        public abstract void returnMyInfoToClient(boolean isVip);

        public abstract void returnAutoRenewStatusToClient(boolean autoRenew);

        public abstract void notifyClose();
    }
}
