/*
 * Connects Android's asynchronous bind callback to the client's blocking wait: on connection it
 * stores the server proxy in the client and releases the latch the client is waiting on.
 */
package com.kwai.sogame.subbus.webview;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.CountDownLatch;

class WebViewServiceConnection implements ServiceConnection {
    final WebViewIpcClient client;
    final CountDownLatch connectLatch;

    WebViewServiceConnection(WebViewIpcClient client, CountDownLatch connectLatch) {
        this.client = client;
        this.connectLatch = connectLatch;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The store happens before countDown, and the latch guarantees the released thread sees
        // it.
        client.server = WebViewServer.WebViewServerStub.asInterface(service);
        connectLatch.countDown();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
