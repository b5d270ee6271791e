package com.kwai.sogame;

import android.app.Instrumentation;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * The host's side of a bind to a service, as Android does it: a bind to one of the app's own services
 * that runs (the host made it for the app's start) gets the binder that the service's onBind gives for
 * that bind's intent (a service may answer each action with a binder of its own). A binder set for the
 * bind's intent (setComponentNameAndServiceForBindServiceForIntent) and other binds go as Robolectric
 * sets them; a bind that comes before the service runs gets no binder, and the app binds again.
 */
@Implements(Instrumentation.class)
public class ShadowServiceBinds extends ShadowInstrumentation {
    /** The app's services that run, by class name (the host adds each as it starts it). */
    public static final Map<String, Service> RUNNING = new ConcurrentHashMap<>();

    /** Each test starts with none running (its application is a new one). */
    @Resetter
    public static void reset() {
        RUNNING.clear();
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
