/*
 * Builds the network description from the adapter's context when called, so it can run on a
 * background scheduler.
 */
package com.kwai.sogame.combus.debug;

import java.util.concurrent.Callable;

class NetworkInfoCallable implements Callable<String> {

    final XActivity.DebugMenuAdapter adapter;

    NetworkInfoCallable(XActivity.DebugMenuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public String call() throws Exception {
        return XActivity.describeNetwork(adapter.context);
    }
}
