package com.kwai.sogame;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.UserHandle;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * The host's service manager, as Android runs the app's own services (Robolectric only records the
 * calls): a service that is started or bound is created once, on the main thread; a start runs its
 * onStartCommand, a bind hands the connection the binder that its onBind returns, and a stop destroys
 * it. Services of other packages stay as Robolectric has them.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ShadowServiceHost extends ShadowContextImpl {

    private static final Map<String, ServiceController<? extends Service>> running = new HashMap<>();
    private static int startId;

    @Implementation
    @Override
    protected ComponentName startService(Intent intent) {
        ComponentName name = super.startService(intent);
        Class<? extends Service> type = appService(intent);
        if (type != null) {
            onMain(() -> create(type, intent).startCommand(0, ++startId));
        }
        return name;
    }

    @Implementation
    @Override
    protected boolean stopService(Intent intent) {
        Class<? extends Service> type = appService(intent);
        if (type != null) {
            onMain(() -> {
                ServiceController<? extends Service> service = running.remove(type.getName());
                if (service != null) {
                    service.destroy();
                }
            });
        }
        return super.stopService(intent);
    }

    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection conn, int flags) {
        Class<? extends Service> type = appService(intent);
        if (type == null) {
            return super.bindService(intent, conn, flags);
        }
        onMain(() -> {
            bind(type, intent);
            super.bindService(intent, conn, flags);
        });
        return true;
    }

    @Implementation
    @Override
    protected boolean bindServiceAsUser(Intent intent, ServiceConnection conn, int flags, UserHandle user) {
        Class<? extends Service> type = appService(intent);
        if (type == null) {
            return super.bindServiceAsUser(intent, conn, flags, user);
        }
        onMain(() -> {
            bind(type, intent);
            super.bindServiceAsUser(intent, conn, flags, user);
        });
        return true;
    }

    /** The binder of the service (created if it is not running) goes to the connections of this intent. */
    private void bind(Class<? extends Service> type, Intent intent) {
        IBinder binder = create(type, intent).get().onBind(intent);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(RuntimeEnvironment.getApplication(), type), binder);
    }

    private static ServiceController<? extends Service> create(Class<? extends Service> type, Intent intent) {
        ServiceController<? extends Service> service = running.get(type.getName());
        if (service == null) {
            service = Robolectric.buildService(type, intent).create();
            running.put(type.getName(), service);
        }
        return service;
    }

    /** The app's own service class that the intent names or resolves to, else null. */
    @SuppressWarnings("unchecked")
    private static Class<? extends Service> appService(Intent intent) {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
            component = info == null || info.serviceInfo == null ? null
                    : new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
        }
        if (component == null || !app.equals(component.getPackageName())) {
            return null;
        }
        try {
            Class<?> type = Class.forName(component.getClassName());
            return Service.class.isAssignableFrom(type) ? (Class<? extends Service>) type : null;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** Services live on the main thread: a call from another thread is handed to it. */
    private static void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
