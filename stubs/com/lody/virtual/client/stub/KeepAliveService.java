package com.lody.virtual.client.stub;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for VirtualApp's keep-alive service of the server process. Binding yields no binder.
 */
public class KeepAliveService extends Service {

    /** Starts the service so the server process stays up; nothing to start in the stand-in. */
    public static void startup(Context context) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
