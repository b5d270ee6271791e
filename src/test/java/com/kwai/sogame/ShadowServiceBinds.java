package com.kwai.sogame;

import android.app.Instrumentation;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * The host's side of a bind to a service, as Android does it: a bind to one of the app's own services
 * that runs (the host made it for the app's start) gets the binder that the service's onBind gives for
 * that bind's intent (a service may answer each action with a binder of its own). A binder set for the
 * bind's intent (setComponentNameAndServiceForBindServiceForIntent) and other binds go as Robolectric
 * sets them. A bind without BIND_AUTO_CREATE to one of the app's services that does not run yet
 * waits, as Android keeps it, and connects when the host starts that service (started).
 */
@Implements(Instrumentation.class)
public class ShadowServiceBinds extends ShadowInstrumentation {
    /** The app's services that run, by class name (the host adds each as it starts it). */
    public static final Map<String, Service> RUNNING = new ConcurrentHashMap<>();
    /** The binds that wait for their service to start: each its intent and connection. */
    private static final List<Object[]> WAITING = new CopyOnWriteArrayList<>();

    /** Each test starts with none running (its application is a new one). */
    @Resetter
    public static void reset() {
        RUNNING.clear();
        WAITING.clear();
    }

    /** The host started this service of the app: it runs, and the binds that waited for it connect. */
    public static void started(String className, Service service) {
        RUNNING.put(className, service);
        for (Object[] bind : WAITING) {
            Intent intent = (Intent) bind[0];
            if (intent.getComponent().getClassName().equals(className) && WAITING.remove(bind)) {
                new Handler(Looper.getMainLooper()).post(() ->
                        ((ServiceConnection) bind[1]).onServiceConnected(intent.getComponent(), service.onBind(intent)));
            }
        }
    }

    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        return waits(intent, connection, flags) || super.bindService(intent, connection, flags);
    }

    @Override
    protected boolean bindService(Intent intent, int flags, Executor executor, ServiceConnection connection) {
        return waits(intent, connection, flags) || super.bindService(intent, flags, executor, connection);
    }

    @Override
    protected void unbindService(ServiceConnection connection) {
        WAITING.removeIf(bind -> bind[1] == connection);
        super.unbindService(connection);
    }

    private boolean waits(Intent intent, ServiceConnection connection, int flags) {
        ComponentName name = intent.getComponent();
        if ((flags & Context.BIND_AUTO_CREATE) != 0 || name == null || RUNNING.containsKey(name.getClassName())
                || !name.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            return false;
        }
        ServiceConnectionDataWrapper given = super.getServiceConnectionDataWrapper(intent);
        if (given != null && given.binderForBindService != null) {
            return false;
        }
        WAITING.add(new Object[]{intent, connection});
        return true;
    }

    @Override
    protected ServiceConnectionDataWrapper getServiceConnectionDataWrapper(Intent intent) {
        ServiceConnectionDataWrapper given = super.getServiceConnectionDataWrapper(intent);
        ComponentName name = intent.getComponent();
        Service service = name == null ? null : RUNNING.get(name.getClassName());
        if ((given != null && given.binderForBindService != null) || service == null) {
            return given;
        }
        android.os.IBinder binder = service.onBind(intent);
        System.out.println("== bind to " + name.getShortClassName() + (intent.getAction() == null ? "" : " (" + intent.getAction() + ")")
                + (binder == null ? ": no binder" : ": its binder"));
        return new ServiceConnectionDataWrapper(name, binder);
    }
}
