/*
 * Stores the bound log service's Messenger in LogManager.serviceMessenger when the service
 * connects, and resets that field to null when it disconnects.
 */
package com.kwai.logger;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

final class LogServiceConnection implements ServiceConnection {
    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        LogManager.serviceMessenger = new Messenger(iBinder);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        LogManager.serviceMessenger = null;
    }
}
