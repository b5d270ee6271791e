/*
 * Push entry point for one dispatcher: isAcceptCmd checks the dispatcher's supported commands, and
 * handlePush runs dispatchSignal on an Async thread with the current user's id.
 */
package com.kwai.chat.sdk.signal;

import com.kwai.chat.sdk.client.KwaiPushDataListener;
import com.kwai.middleware.azeroth.async.Async;

class PushDataListener implements KwaiPushDataListener {

    final KwaiSignalDispatcher dispatcher;

    PushDataListener(KwaiSignalDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public boolean isAcceptCmd(String cmd) {
        return dispatcher.mSupportSignals.contains(cmd);
    }

    @Override
    public void handlePush(String cmd, byte[] body) {
        // Reads sUserInfoSupplier, so KwaiSignalDispatcher.init must have run before any push
        // arrives.
        Async.submit(() -> {
            dispatcher.dispatchSignal(KwaiSignalDispatcher.sUserInfoSupplier.get().getUserId(), cmd, body);
        });
    }
}
