/*
 * Scheduled task that holds one decoded push string and, when executed, passes it to the
 * dispatcher's deliverPush for callback or broadcast delivery.
 */
package com.kwai.chat.kwailink.session;

import com.kwai.chat.components.clogic.async.ThreadPools;

class PushDeliveryTask extends ThreadPools.ScheduledRunnable {

    final PacketDispatcher dispatcher;
    final String text;

    PushDeliveryTask(PacketDispatcher packetDispatcher, String result) {
        dispatcher = packetDispatcher;
        text = result;
    }

    @Override
    public void execute() {
        dispatcher.deliverPush(text);
    }
}
