package com.kwai.sogame;

import android.app.Application;
import android.app.Instrumentation;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * The host's side of a bind to a service, as Android does it: a bind to one of the app's own services
 * (of this process) gets the binder that the service's onBind gives for that bind's intent (a service
 * may answer each action with a binder of its own); the service is the one that runs, or is made for
 * the bind when the host has not yet made it for the app's start. Other binds go as Robolectric sets them.
 */
@Implements(Instrumentation.class)
public class ShadowServiceBinds extends ShadowInstrumentation {
    /** The app's services that run, by class name (the host adds each as it starts it). */
    public static final Map<String, Service> RUNNING = new ConcurrentHashMap<>();

    @Override
    protected ServiceConnectionDataWrapper getServiceConnectionDataWrapper(Intent intent) {
        ComponentName name = intent.getComponent();
        Application app = RuntimeEnvironment.getApplication();
        if (name == null || !name.getPackageName().equals(app.getPackageName())) {
            return super.getServiceConnectionDataWrapper(intent);
        }
        Service service = RUNNING.get(name.getClassName());
        if (service == null) {
            // a service is made on the main thread; a bind from another thread waits for it there
            FutureTask<Service> made = new FutureTask<>(() -> RUNNING.computeIfAbsent(name.getClassName(), type -> create(app, name, intent)));
            if (Looper.myLooper() == Looper.getMainLooper()) {
                made.run();
            } else {
                new Handler(Looper.getMainLooper()).post(made);
            }
            try {
                service = made.get(5, TimeUnit.SECONDS);
            } catch (Exception e) {
                service = null;
            }
        }
        if (service == null) {
            return super.getServiceConnectionDataWrapper(intent);
        }
        return new ServiceConnectionDataWrapper(name, service.onBind(intent));
    }

    /** A service of the app's own process that the app started but the host has not made yet is made now, as Android makes it for its start. */
    private static Service create(Application app, ComponentName name, Intent intent) {
        try {
            android.content.pm.ServiceInfo info = app.getPackageManager().getServiceInfo(name, 0);
            if (info.processName != null && !info.processName.equals(app.getApplicationInfo().processName)) {
                return null;
            }
            @SuppressWarnings("unchecked")
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(name.getClassName());
            return Robolectric.buildService(type, intent).create().get();
        } catch (android.content.pm.PackageManager.NameNotFoundException | ClassNotFoundException e) {
            return null;
        }
    }
}
