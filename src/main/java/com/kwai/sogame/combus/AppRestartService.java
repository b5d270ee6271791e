/*
 * Bound service that hands clients the AppRestartServerBinder singleton and logs its creation when
 * logging is enabled.
 */
package com.kwai.sogame.combus;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.logoff.AppRestartServerBinder;

public class AppRestartService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        if (Logger.isEnabled()) {
            Logger.verbose("AppRestartService onCreate");
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // A null intent gets no binder.
        return intent == null ? null :AppRestartServerBinder.getInstance();
    }
}
