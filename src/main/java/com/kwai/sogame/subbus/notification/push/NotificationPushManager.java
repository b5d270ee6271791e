/*
 * Receives link packets and accepts only the notification push command. Each accepted packet goes
 * to a ThreadHandler as a PushRunnable, which calls handlePush. handlePush decodes the protobuf
 * payload into a NotificationStatus and posts it on the event bus wrapped in a NotificationHolder.
 * One shared instance is created lazily.
 */
package com.kwai.sogame.subbus.notification.push;

import android.text.TextUtils;

import com.kuaishou.im.game.nano.ImGameNotification;
import com.kwai.chat.components.clogic.async.ThreadHandler;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.kwailink.PacketDataHandler;
import com.kwai.sogame.subbus.notification.data.NotificationStatus;
import com.kwai.sogame.subbus.notification.event.NotificationHolder;

public class NotificationPushManager implements PacketDataHandler {

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile NotificationPushManager instance;

    private String tag = "NotificationPushMessageManager";

    /**
     * The queue on which onPacket runs push handling; actual logging goes through Logger with tag.
     */
    private ThreadHandler logger = new ThreadHandler(tag);

    public static NotificationPushManager getInstance() {
        if (instance == null) {
            synchronized (NotificationPushManager.class) {
                if (instance == null) {
                    instance = new NotificationPushManager();
                }

            }

        }
        return instance;
    }

    @Override
    public void onPacket(PacketData packetData) {
        // Decoding is deferred to the ThreadHandler, so onPacket returns without parsing the
        // payload.
        logger.post(new PushRunnable(this, packetData));
    }

    @Override
    public boolean accepts(PacketData packetData) {
        if (packetData == null) {
            return false;
        }
        // Null or empty commands are rejected before the switch, which would throw on a null
        // string.
        if (TextUtils.isEmpty(packetData.getCommand())) {
            return false;
        }
        switch (packetData.getCommand()) {
            case "Push.Notification":
                return true;
            default:
                return false;
        }
    }

    final void handlePush(final PacketData packetData) {
        try {
            // Any decode or status failure is caught below and logged by its message, so a bad
            // packet posts no event.
            ImGameNotification.NotificationPush push = ImGameNotification.NotificationPush.parseFrom(packetData.getPayload());
            if (push != null) {
                NotificationStatus status = new NotificationStatus().parseStatus(push);
                // A null status from parseStatus posts no event.
                if (status != null) {
                    EventBusUtils.post(new NotificationHolder(status));
                }
            }
        } catch (Exception e) {
            Logger.e(tag, e.getMessage());
        }
    }
}
