/*
 * Takes packets whose command is "Push.Notification", decodes their payload as an
 * ImGameNotification.NotificationPush protobuf, turns it into a NotificationStatus and posts it as
 * a NotificationStatusEvent through EventBusProxy. accepts filters packets by command, and
 * onPacket hands each packet to mHandlerThread, where processNotificationPush runs.
 */
package com.kwai.sogame.subbus.notification.push;

import android.text.TextUtils;

import com.kuaishou.im.game.nano.ImGameNotification;
import com.kwai.chat.components.clogic.async.NonPersistentHandlerThread;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.kwailink.PacketDataHandler;
import com.kwai.sogame.subbus.notification.data.NotificationStatus;
import com.kwai.sogame.subbus.notification.event.NotificationStatusEvent;

public class NotificationPushMessageManager implements PacketDataHandler {

    private String TAG = "NotificationPushMessageManager";

    private NonPersistentHandlerThread mHandlerThread = new NonPersistentHandlerThread(TAG);

    /**
     * volatile lets the double-checked locking in getInstance hand out a fully built instance, so
     * all callers share one manager once it exists.
     */
    private static volatile NotificationPushMessageManager sInstance;

    public static NotificationPushMessageManager getInstance(){
        if (sInstance == null){
            synchronized (NotificationPushMessageManager.class){
                if (sInstance == null){
                    sInstance = new NotificationPushMessageManager();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onPacket(final PacketData data) {
        // The command is matched again inside the runnable, so any other command that reaches
        // onPacket is ignored.
        mHandlerThread.post(new Runnable() {
            @Override
            public void run() {
                String command = data.getCommand();
                switch(command){
                    case "Push.Notification":
                        processNotificationPush(data);
                        break;
                }
            }
        });
    }

    @Override
    public boolean accepts(PacketData data) {
        // A null packet or empty command is rejected first, since switching on a null string would
        // throw.
        if (data != null && !TextUtils.isEmpty(data.getCommand())) {
            String command = data.getCommand();
            switch (command) {
                case "Push.Notification":
                    return true;
                default:
                    break;
            }
        }
        return false;
    }

    final void processNotificationPush(PacketData data) {
        try {
            // A malformed payload throws here and is caught below, so it produces only a log line
            // and no event.
            ImGameNotification.NotificationPush notificationPushPb = ImGameNotification.NotificationPush.parseFrom(data.getData());
            if (notificationPushPb != null) {
                NotificationStatus notificationStatus = new NotificationStatus().parsePb(notificationPushPb);
                if (notificationStatus != null) {
                    EventBusProxy.post(new NotificationStatusEvent(notificationStatus));
                }
            }
        } catch (Exception e) {
            MyLog.e(TAG, e.getMessage());
        }
    }
}
