/*
 * Carries the result of a bind request back to PlayStationClient: on connect it stores the server
 * interface on the client and releases the latch that the binding thread is waiting on.
 */
package com.kwai.sogame.subbus.playstation.ipc;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.CountDownLatch;

class BindServiceConnection implements ServiceConnection {

    final PlayStationClient client;
    final CountDownLatch latch;

    BindServiceConnection(PlayStationClient client, CountDownLatch latch) {
        this.client = client;
        this.latch = latch;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        client.service = IPlayStationServer.Stub.asInterface(service);
        latch.countDown();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
