package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the GeTui push SDK's push service, which the app declares (as a subclass) and the
 * SDK starts (the SDK is not served): it would hold the connection to the push server; here there
 * is none, so it runs and does nothing.
 */
public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
