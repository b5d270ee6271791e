/*
 * Takes pushed packets from the link layer and turns those with the topic "Push.Notification" into
 * NotificationStatus events on the event bus. accepts filters packets by topic, and onPacket moves
 * the handling onto a dedicated DelayedHandlerThread so decoding happens off the delivering
 * thread. handlePushMessage then decodes the protobuf payload and posts the result. A single
 * shared instance is created lazily.
 */
package app.core;

import android.text.TextUtils;

import com.kuaishou.im.game.nano.ImGameNotification;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.kwailink.PacketDataListener;
import com.kwai.sogame.subbus.notification.data.NotificationStatus;

public class NotificationPushManager implements PacketDataListener {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile NotificationPushManager instance;
    private String TAG = "NotificationPushMessageManager";
    /**
     * Created with the instance; all packet decoding is posted to this thread.
     */
    private DelayedHandlerThread worker = new DelayedHandlerThread(TAG);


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
    public void onPacket(final PacketData packetData) {
        worker.post(new Runnable() {
            @Override
            public void run() {
                // Repeats the filter in accepts; packets with any other topic are dropped without
                // work.
                switch (packetData.getTopic()) {
                    case "Push.Notification":
                        handlePushMessage(packetData);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public boolean accepts(PacketData packet) {
        if (packet == null || TextUtils.isEmpty(packet.getTopic())) {
            return false;
        }
        switch (packet.getTopic()) {
            case "Push.Notification":
                return true;
            default:
                return false;
        }
    }

    private void handlePushMessage(PacketData packetData) {
        try {
            // Any exception from decoding or conversion is caught below and only logged, so a
            // malformed payload produces no event.
            ImGameNotification.NotificationPush NotificationPush = ImGameNotification.NotificationPush.parseFrom(packetData.getPayload());
            if (NotificationPush != null) {
                NotificationStatus status = new NotificationStatus().fromPb(NotificationPush);
                if(status != null) {
                    // Wrapped in NotificationStatusHolder so bus subscribers receive it as that
                    // event type.
                    EventBusHelper.post3(new NotificationStatusHolder(status));
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
    }
}
