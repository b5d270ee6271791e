/*
 * Binds the app to the KwaiLinkService component of its own package and hands out its IService
 * binder, connecting on demand. getRemoteService drives it: while no live binder is held and
 * auto-connect is on, it calls connectService, which starts and binds the service, then waits on
 * serviceConnectLock until onServiceConnected stores the binder, links a death recipient, records
 * the service pid and notifies waiters. The object's own monitor guards serviceConnecting and
 * remoteService across these methods, and stopService clears both when a connection fails or
 * yields an unusable binder.
 */
package com.kwai.chat.kwailink.client.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Process;
import android.os.SystemClock;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.IService;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.client.KwaiLinkClient;
import com.kwai.chat.kwailink.client.KwaiLinkServiceConnectedListener;
import com.kwai.chat.kwailink.client.KwaiLinkServiceDiedListener;
import com.kwai.chat.kwailink.debug.LinkMyLogLevelControl;

public class KwaiLinkServiceConnector implements ServiceConnection {
    private static final String TAG = "KLClient";

    /**
     * Caps connectService attempts per getRemoteService call at five; the loop breaks when the
     * sixth check finds the budget spent.
     */
    private static final int SERVICE_CONNECT_RETRY_THRESHOLD = 5;

    private volatile int servicePid = Integer.MIN_VALUE;
    /**
     * Set from a successful bind until onServiceConnected or stopService clears it; while set,
     * connectService returns true at once rather than binding again.
     */
    private volatile boolean serviceConnecting = false;
    private volatile IService remoteService;
    /**
     * Used only for wait/notify: getRemoteService waits on it and onServiceConnected wakes all
     * waiters after a connection attempt completes.
     */
    private volatile Object serviceConnectLock = new Object();
    Context context;
    private KwaiLinkServiceConnectedListener serviceConnectedListener;
    private KwaiLinkServiceDiedListener serviceDiedListener;

    public KwaiLinkServiceConnector(Context context, KwaiLinkServiceConnectedListener serviceConnectedListener,
                                    KwaiLinkServiceDiedListener serviceDiedListener) {
        if (context == null)
            throw new IllegalArgumentException("Ary you kidding me? KwaiLinkServiceConnector() context is null");
        this.context = context.getApplicationContext();
        this.serviceConnectedListener = serviceConnectedListener;
        this.serviceDiedListener = serviceDiedListener;
    }

    private boolean isServiceAvailable() {
        synchronized (this) {
            // A stored binder whose process has died fails this check, so getRemoteService treats
            // it like no binder and reconnects.
            return isBinded() && remoteService.asBinder() != null && remoteService.asBinder().isBinderAlive();
        }
    }

    private boolean isBinded() {
        return remoteService != null;
    }

    private boolean bindService() {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context, "com.kwai.chat.kwailink.service.KwaiLinkService"));
            intent.setPackage(context.getPackageName());
            // A false return or any thrown error both count as a failed bind here.
            return context.bindService(intent, this, KwaiLinkGlobal.getBindServiceFlag());
        } catch (Throwable ignored) {
        }
        return false;
    }

    private void startService() {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context, "com.kwai.chat.kwailink.service.KwaiLinkService"));
            intent.setPackage(context.getPackageName());
            context.startService(intent);
        } catch (Throwable ignored) {

        }
    }

    private boolean connectService() {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "connectService() start tid=" + Thread.currentThread().getId());
        }
        synchronized (this) {
            // A bind is already pending, so the caller is told to wait for the callback instead of
            // binding twice.
            if (serviceConnecting) {
                return true;
            }
            startService();
            boolean bindServiceOk = bindService();
            if (!bindServiceOk) {
                //先尝试再次执行一次
                if (LinkMyLogLevelControl.enableDebugLog()) {
                    MyLog.d(TAG, "bindService() first time failed!!");
                }
                try {
                    // One retry after a 100 ms pause; an interrupt is swallowed and the retry
                    // still happens.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
                bindServiceOk = bindService();
                if (!bindServiceOk) {
                    if (LinkMyLogLevelControl.enableWarnLog()) {
                        MyLog.w(TAG, "bindService() second time failed too!!");
                    }
                    //如果执行两次失败,则立即取消连接
                    //由于onServiceConnected会由于两次的失败,而无回调,这里为了统一,手工调用触发
                    new Handler(context.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (LinkMyLogLevelControl.enableDebugLog()) {
                                MyLog.d(TAG, "bindService() twice failed , then inform the client by called onServiceConnected()");
                            }
                            onServiceConnected(new ComponentName(context, "com.kwai.chat.kwailink.service.KwaiLinkService"), null);
                        }
                    }, 200);
                    return false;
                }
            }

            if (LinkMyLogLevelControl.enableDebugLog()) {
                MyLog.d(TAG, "bindService() success!!");
            }
            if (bindServiceOk) {
                serviceConnecting = true;
            }
            return bindServiceOk;
        }
    }


    /**
     * Clears the pending flag and the binder, and unbinds.
     */
    private void stopService() {
        synchronized (this) {
            try {
                serviceConnecting = false;
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(context, "com.kwai.chat.kwailink.service.KwaiLinkService"));
                context.stopService(intent);
                context.unbindService(this);
            } catch (Exception ignored) {
            }
            remoteService = null;
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "onServiceConnected tid=" + Thread.currentThread().getId());
        }
        synchronized (this) {
            try {
                // The flag is cleared whether this call came from the framework or from the manual
                // post in connectService.
                if (serviceConnecting) {
                    serviceConnecting = false;
                } else {
                    //已经被连接完,但是由于onServiceConnected被延时执行导致的调用
                    if (LinkMyLogLevelControl.enableWarnLog()) {
                        MyLog.w(TAG, "Ghost's Call? Nobody binds service but Callback here. WTF!!!");
                    }
                }
                // A binder that is already usable is kept, and the method returns without
                // replacing it or notifying serviceConnectLock.
                if (isServiceAvailable()) {
                    return;
                }
                remoteService = IService.Stub.asInterface(service);
                if (!isServiceAvailable()) {
                    //可用性检测
                    stopService();
                } else {

                    KwaiLinkServiceDeathRecipient deathRecipient = new KwaiLinkServiceDeathRecipient(serviceDiedListener);
                    // Ties a later death of the service process to serviceDiedListener; if the
                    // binder already died, linkToDeath throws and the catch below stops the
                    // service.
                    remoteService.asBinder().linkToDeath(deathRecipient, 0);
                    if (LinkMyLogLevelControl.enableDebugLog()) {
                        MyLog.d(TAG, "linkToDeath deathRecipient=" + deathRecipient);
                    }
                    //如果linkToDeath失败,则抛出异常

                    servicePid = remoteService.getPid();
                    if (serviceConnectedListener != null) {
                        serviceConnectedListener.onKwaiLinkServiceConnected();
                    }
                    if (LinkMyLogLevelControl.enableWarnLog()) {
                        MyLog.w(TAG, "onServiceConnected got a available binder servicePid=" + servicePid);
                    }
                }
            } catch (Exception e) {
                // Any failure while wiring up, such as getPid throwing, drops the binder and the
                // binding.
                stopService();
            }
            // Waiters in getRemoteService wake whatever the outcome and recheck isServiceAvailable
            // themselves.
            synchronized (serviceConnectLock) {
                serviceConnectLock.notifyAll();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "onServiceDisconnected");
        }
    }

    public void killService() {
        if (LinkMyLogLevelControl.enableWarnLog()) {
            MyLog.w(TAG, "Service[" + servicePid + "] will be Terminated");
        }
        Process.killProcess(servicePid);
    }

    public int getServicePid() {
        return servicePid;
    }

    public Context getContext() {
        return context;
    }

    public IService getRemoteService() {
        // With auto-connect off nothing is attempted and remoteService is returned as it stands,
        // possibly null.
        if (!isServiceAvailable() && KwaiLinkClient.isAutoConnect()) {
            int i = 0;
            // Each pass is one attempt. Example: if every bind succeeds but no callback comes, the
            // flag stays set, so each later connectService returns true at once and five 10 s
            // waits add up to about 50 s before giving up.
            while (!isServiceAvailable()) {
                if (i++ < SERVICE_CONNECT_RETRY_THRESHOLD) {
                    try {
                        if (connectService()) {
                            synchronized (serviceConnectLock) {
                                try {
                                    // Checking the flag under this lock means a callback that
                                    // already notified is not waited for; wait releases the lock
                                    // and returns after at most 10 s.
                                    if (serviceConnecting) {
                                        serviceConnectLock.wait(10000);
                                    }
                                } catch (InterruptedException e) {
                                }
                            }
                        } else {
                            SystemClock.sleep(1000);
                        }
                    } catch (Exception e) {
                        if (LinkMyLogLevelControl.enableErrorLog()) {
                            MyLog.e(TAG, "connectService() exception  :" + e.getMessage());
                        }
                        SystemClock.sleep(5000);
                    }
                } else {
                    break;
                }
            }

            if (!isServiceAvailable()) {
                if (LinkMyLogLevelControl.enableWarnLog()) {
                    MyLog.w(TAG, "service connect failed , connect count=" + i);
                }
                // Out of attempts: the pending flag and any dead binder are cleared so the next
                // call starts fresh.
                stopService();
            }
        }
        return remoteService;
    }

}
