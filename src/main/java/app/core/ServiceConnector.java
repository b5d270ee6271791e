/*
 * Binds this process to the link service in the same package and hands out its IService binder.
 * getService drives the flow: while no live binder is held it calls connectService2, which starts
 * the service, binds (retrying once after 100 ms) and sets bound. It then waits on bindLock up to
 * 10 s for onServiceConnected. That callback stores the binder, links a death recipient, records
 * the pid and calls onConnected, or tears the binding down when the binder is dead. After five
 * failed attempts getService unbinds, stops the service and returns null.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.kwailink.IService;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.client.ConnectionListener;
import com.kwai.chat.kwailink.client.ServiceDeathListener;
import com.kwai.chat.kwailink.debug.LogControl;

/**
 * 后台服务连接管理器，负责管理与KwaiLinkService的连接、重连、尝试连接等
 */
public class ServiceConnector implements ServiceConnection {
    private static final String TAG = "KLClient";
    /**
     * The counter is incremented on the failing check as well, so after five failed attempts the
     * warning log shows a connect count of 6.
     */
    private static final int MAX_CONNECT_ATTEMPTS = 5;

    private Context context;
    private volatile IService service;
    /**
     * Stays Integer.MIN_VALUE until onServiceConnected receives a live binder.
     */
    private volatile int servicePid = Integer.MIN_VALUE;

    /**
     * Set by a successful bind and cleared by onServiceConnected or disconnectService.
     * connectService2 skips binding while it is set, and getService waits on bindLock only while
     * it is set.
     */
    private volatile boolean bound = false;

    /**
     * Used only for the wait/notify hand-off between getService and onServiceConnected.
     */
    private volatile Object bindLock = new Object();

    private ConnectionListener connectCallback;
    private ServiceDeathListener deathCallback;

    public ServiceConnector(Context context, ConnectionListener connectCallback, ServiceDeathListener deathCallback) {
        if (context == null) {
            throw new IllegalArgumentException("Ary you kidding me? KwaiLinkServiceConnector() context is null");
        }

        // The application context is kept so the binding is not tied to the lifetime of the
        // component that was passed in.
        this.context = context.getApplicationContext();
        this.connectCallback = connectCallback;
        this.deathCallback = deathCallback;
    }

    /**
     * A binder that is held but reports not alive counts as no service.
     */
    private boolean isServiceAlive() {
        synchronized (this) {
            return (hasService() && service.asBinder() != null && service.asBinder().isBinderAlive());
        }
    }

    private boolean hasService() {
        return (service != null);
    }

    private boolean bindKwaiService() {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context,
                    "com.kwai.chat.kwailink.service.KwaiLinkService"));
            intent.setPackage(context.getPackageName());
            // Any exception becomes false, so callers treat it the same as a refused bind.
            return context.bindService(intent, this,
                    KwaiLinkGlobal.getBindServiceFlag());
        } catch (Throwable e) {
            return false;
        }
    }

    private void startKwaiService() {
        try {

            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context,
                    "com.kwai.chat.kwailink.service.KwaiLinkService"));
            intent.setPackage(context.getPackageName());
            // Starting the service as well as binding keeps it running after an unbind until
            // stopService is called, which disconnectService does.
            context.startService(intent);
        } catch (Throwable e) {
        }
    }


    @SuppressWarnings("deprecation")
    private boolean connectService2() {

        if (LogControl.isLogEnabled()) {
            Logger.info(TAG, "connectService() start tid=" + Thread.currentThread().getId());
        }
        synchronized (this) {
            // A bind is already pending, so this returns true without binding again, and
            // getService goes on to wait.
            if (bound) {
                return true;
            }

            startKwaiService();

            boolean isBindingSucceed = bindKwaiService();
            if (!isBindingSucceed) {
                if (LogControl.isLogEnabled()) {
                    Logger.info(TAG, "bindService() first time failed!!");
                }

                try {
                    Thread.sleep(100);
                } catch (InterruptedException drop) { /** NOP **/ }

                isBindingSucceed = bindKwaiService();
                if (!isBindingSucceed) {
                    if (LogControl.isLogConsoleEnabled()) {
                        Logger.warn(TAG, "bindService() second time failed too!!");
                    }

                    // After two refused binds, onServiceConnected is called 200 ms later on the
                    // main thread with a null binder. Unless a live binder is already held, that
                    // call tears the binding down and notifies bindLock.
                    Handler handler = new Handler(context.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (LogControl.isLogEnabled()) {
                                Logger.info(TAG, "bindService() twice failed , then inform the client by called onServiceConnected()");
                            }
                            onServiceConnected(new ComponentName(context,
                                            "com.kwai.chat.kwailink.service.KwaiLinkService"),
                                    null);
                        }
                    }, 200);
                    // Returns false, so getService sleeps one second before its next attempt.
                    return isBindingSucceed;
                }

            }
            if (LogControl.isLogEnabled()) {
                Logger.info(TAG, "bindService() success!!");
            }

            {
                if (isBindingSucceed) {
                    bound = true;
                }
            }
            return isBindingSucceed;
        }
    }


    /**
     * Clears bound and the binder, stops the service and unbinds. Unbinding a connection that was
     * never bound throws IllegalArgumentException, which the catch absorbs, so this can be called
     * from any state.
     */
    private void disconnectService() {
        synchronized (this) {
            try {
                bound = false;
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(context,
                        "com.kwai.chat.kwailink.service.KwaiLinkService"));
                context.stopService(intent);
                context.unbindService(this);

            } catch (Exception ignored) {
            }
            service = null;
        }
    }


    /**
     * service连接成功后，获取引用，当然有可能连接到一个已经死亡的service
     * 此时将无法获取引用
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {

        if (LogControl.isLogEnabled()) {
            Logger.info(TAG, "onServiceConnected tid=" + Thread.currentThread().getId());
        }


        // The whole callback holds this object's lock, the same one connectService2 and
        // isServiceAlive use, so it cannot interleave with a bind in progress.
        synchronized (this) {
            try {
                // Clearing bound lets the next connectService2 bind again, and stops getService
                // from waiting if it has not started yet.
                if (bound) {
                    bound = false;
                } else {
                    if (LogControl.isLogConsoleEnabled()) {
                        Logger.warn(TAG, "Ghost's Call? Nobody binds service but Callback here. WTF!!!");
                    }
                }
                // An already live binder is kept and the new one ignored. Returning here skips the
                // bindLock notification, so a thread waiting in getService wakes only at its
                // 10-second timeout.
                if (isServiceAlive()) {
                    return;
                }

                service = IService.Stub.asInterface(binder);

                if (isServiceAlive()) {
                    // Each successful connection links a fresh recipient that wraps the death
                    // listener given at construction.
                    ServiceDeathRecipient deathCallback = new ServiceDeathRecipient(ServiceConnector.this.deathCallback);
                    service.asBinder().linkToDeath(deathCallback, 0);

                    if (LogControl.isLogEnabled()) {
                        Logger.info(TAG, "linkToDeath deathRecipient=" + deathCallback);
                    }

                    // The pid is recorded for killService.
                    servicePid = service.getPid();
                    if (connectCallback != null) {
                        connectCallback.onConnected();
                    }
                    if (LogControl.isLogConsoleEnabled()) {
                        Logger.warn(TAG, "onServiceConnected got a available binder servicePid=" + servicePid);
                    }

                } else {
                    // The binder is dead or null, so the service is unbound and stopped and the
                    // next attempt starts clean.
                    disconnectService();
                }
            } catch (Exception e) {
                // Exceptions such as a RemoteException from linkToDeath or getPid also end in
                // teardown.
                disconnectService();
            }

            // Wakes the waiter in getService on every path except the early return above.
            synchronized (bindLock) {
                bindLock.notifyAll();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (LogControl.isLogEnabled()) {
            Logger.info(TAG, "onServiceDisconnected");
        }
    }

    /**
     * 杀死service接口，将强制service所在的进程ID杀死
     */
    public void killService() {
        if (LogControl.isLogConsoleEnabled()) {
            Logger.warn(TAG, "Service[" + servicePid + "] will be Terminated");
        }

        // Kills the process with the pid recorded at connect; Android lets an app kill only
        // processes running under its own uid.
        android.os.Process.killProcess(servicePid);
    }


    public int getServicePid() {
        return servicePid;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 获取service，未连接时最多尝试连接5次
     */
    public IService getService() {

        // Callers block here. Each attempt may wait up to 10 s for the bind callback, or sleep 1 s
        // after a refused bind or 5 s after an exception. Calling this on the main thread, where
        // onServiceConnected is delivered, stalls it until the wait times out.
        if (!isServiceAlive()) {


            int connectCount = 0;
            while (!isServiceAlive()) {


                // With post-increment, checks 0 to 4 pass, giving at most five attempts; the sixth
                // check breaks with connectCount at 6.
                if (connectCount++ >= MAX_CONNECT_ATTEMPTS) {
                    break;
                }

                try {
                    if (connectService2()) {

                        synchronized (bindLock) {
                            try {
                                // Waits only while a bind is pending; if the callback has already
                                // cleared bound, the loop rechecks at once.
                                if (bound) {
                                    bindLock.wait(10 * 1000);
                                }
                            } catch (InterruptedException ignored) {
                            }
                        }

                    } else {
                        SystemClock.sleep(1000);
                    }
                } catch (Exception e) {
                    if (LogControl.isLogFileEnabled()) {
                        Logger.error(TAG, "connectService() exception  :" + e.getMessage());
                    }
                    SystemClock.sleep(1000 * 5);
                }
            }

            // Still no live binder after the loop, so everything is torn down, the next call
            // starts unbound, and null is returned.
            if (!isServiceAlive()) {

                if (LogControl.isLogConsoleEnabled()) {
                    Logger.warn(TAG, "service connect failed , connect count=" + connectCount);
                }
                disconnectService();
            }
        }

        return service;
    }
}
