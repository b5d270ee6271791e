/*
 * Runs on the manager's ThreadHandler and dispatches one packet by its command; only the
 * notification push is handled and any other command is ignored.
 */
package com.kwai.sogame.subbus.notification.push;

import com.kwai.chat.kwailink.data.PacketData;

class PushRunnable implements Runnable {

    final NotificationPushManager manager;
    final PacketData packet;

    PushRunnable(NotificationPushManager manager, PacketData packet) {
        this.manager = manager;
        this.packet = packet;
    }

    @Override
    public void run() {
        String command = packet.getCommand();
        // A null command would throw here; accepts rejects such packets.
        switch (command) {
            case "Push.Notification":
                manager.handlePush(packet);
                break;
            default:
                break;
        }
    }
}
