/*
 * Restarts services that were destroyed while the app was in the background, once the app returns
 * to the foreground, on Android 8.0 and later. Each subclass broadcasts its class name from
 * onDestroy. A lazily created singleton receiver records those names only while the app is in the
 * background, and setAppForeground(true) starts each recorded subclass again. The receiver is
 * registered with AppContext's context on the first setAppForeground call, so AppContext must be
 * initialised first, and destructions broadcast before that call are not recorded.
 */
package com.kwai.chat.components.clogic.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.annotation.CallSuper;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Android 8.0 起后台无法启动Service。
 * 这个父类在Service被销毁时通过BroadcastReceiver记录它，在应用回到前台时重新启动。
 */
public abstract class BackToForegroundAutoStartService extends Service {

    private static class ServiceManagerReceiver extends BroadcastReceiver {
        private static volatile ServiceManagerReceiver instance;
        /**
         * 在后台时被销毁的Service列表
         */
        private List<String> pendingServices = new ArrayList<>();
        /**
         * Starts false, so a first setAppForeground(false) changes nothing beyond creating the
         * receiver.
         */
        private boolean foreground;

        private ServiceManagerReceiver() {
            // This class never unregisters the receiver, so it stays registered for the life of
            // the process.
            AppContext.getContext().registerReceiver(this, new IntentFilter(ACTION_LOCAL_NOTIFY_MY_SERVICE_MANAGER));
        }


        public static ServiceManagerReceiver getInstance() {
            if (instance == null) {
                synchronized (ServiceManagerReceiver.class) {
                    if (instance == null) {
                        instance = new ServiceManagerReceiver();
                    }
                }
            }
            return instance;
        }


        /**
         * 设置应用是否在前台，回到前台时启动被记录的Service
         */
        public void setForeground(boolean foreground) {
            if (this.foreground != foreground) {
                this.foreground = foreground;
                // Below Android 8.0 the state is still tracked, but nothing is restarted.
                if (!isOreoOrLater()) {
                    return;
                }
                if (this.foreground) {
                    if (Logger.isEnabled()) {
                        Logger.info(TAG, "autoStartList size:" + pendingServices.size());
                    }
                    if (!pendingServices.isEmpty()) {
                        int successCount = 0;
                        // The list is copied and cleared first, so each recorded name is started
                        // at most once per return to the foreground.
                        List<String> autoStartList = new ArrayList<>(pendingServices);
                        pendingServices.clear();
                        for (String serviceClassName : autoStartList) {
                            try {
                                // Loads without running static initialisers, using this class's
                                // loader; an unknown name throws and is skipped.
                                Class<?> serviceClass = Class.forName(serviceClassName, false,
                                        BackToForegroundAutoStartService.class.getClassLoader());
                                // Only subclasses of this class are restarted; any other name is
                                // dropped silently.
                                if (!BackToForegroundAutoStartService.class.isAssignableFrom(serviceClass)) {
                                    continue;
                                }
                                AppUtils.startService(AppContext.getContext(), new Intent(AppContext.getContext(), serviceClass));
                                // Counts only starts that returned without throwing; exceptions
                                // are swallowed so one failure does not stop the rest.
                                successCount++;
                            } catch (Exception e) {
                            }
                        }
                        if (Logger.isEnabled()) {
                            Logger.info(TAG, "autoStartList success:" + successCount);
                        }
                    }
                }
            }
        }

        /**
         * 接收Service在onDestroy中发出的广播
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isOreoOrLater()) {
                return;
            }
            if (!foreground) {// 仅在后台时记录被销毁的Service
                if (intent != null && ACTION_LOCAL_NOTIFY_MY_SERVICE_MANAGER.equals(intent.getAction())
                        && !TextUtils.isEmpty(intent.getStringExtra(EXTRA_SERVICE_CLASS))) {
                    String serviceClassName = intent.getStringExtra(EXTRA_SERVICE_CLASS);
                    if (Logger.isEnabled()) {
                        Logger.info(TAG, "onReceive:" + serviceClassName + " isForeground:" + foreground);
                    }
                    // A service destroyed several times while in the background is recorded once.
                    if (!pendingServices.contains(serviceClassName)) {
                        pendingServices.add(serviceClassName);
                    }
                }
            }
        }
    }


    protected static boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }


    protected static void notifyServiceManager(Class<? extends Service> serviceClass) {
        if (serviceClass == null) {
            return;
        }
        Intent intent = new Intent(ACTION_LOCAL_NOTIFY_MY_SERVICE_MANAGER);
        // The broadcast is delivered only to components in this app's package.
        intent.setPackage(AppContext.getContext().getPackageName());
        intent.putExtra(EXTRA_SERVICE_CLASS, serviceClass.getName());
        AppContext.getContext().sendBroadcast(intent);
    }


    public static void setAppForeground(boolean foreground) {
        ServiceManagerReceiver.getInstance().setForeground(foreground);
    }


    private final static String TAG = "BackToForegroundAutoStartService";
    private final static String ACTION_LOCAL_NOTIFY_MY_SERVICE_MANAGER = "ACTION_LOCAL_NOTIFY_MY_SERVICE_MANAGER";
    private final static String EXTRA_SERVICE_CLASS = "extra_service_class";


    @Override
    @CallSuper
    public void onCreate() {
        super.onCreate();
        if (Logger.isEnabled()) {
            Logger.info(TAG, "onCreate() " + getClass().getName());
        }
    }

    /**
     * Subclasses that override onDestroy must call super, or their destruction is never recorded.
     */
    @Override
    @CallSuper
    public void onDestroy() {
        super.onDestroy();
        if (Logger.isEnabled()) {
            Logger.info(TAG, "onDestroy() " + getClass().getName());
        }
        // Sent on every destroy, including in the foreground; the receiver ignores those.
        if (isOreoOrLater()) {
            notifyServiceManager(this.getClass());
        }
    }
}
