/*
 * Receives OPPO push messages as a service and forwards them to PushManager's message listener
 * under the "oppo" tag. Each overload first lets the SDK base class process the message.
 * Pass-through data then goes to onPassThroughMessage and app notification messages to
 * onNotificationArrived, while command messages are only handed to the base class. A null message
 * is forwarded as an empty string.
 */
package com.kwai.chat.components.mypush.oppo;

import android.content.Context;

import com.coloros.mcssdk.PushService;
import com.coloros.mcssdk.mode.AppMessage;
import com.coloros.mcssdk.mode.CommandMessage;
import com.coloros.mcssdk.mode.SptDataMessage;
import com.kwai.chat.components.mypush.core.PushManager;

/**
 * OPPO推送消息服务
 */
public class OppoPushMessageService extends PushService {

    @Override
    public void processMessage(Context context, CommandMessage commandMessage) {
        super.processMessage(context, commandMessage);
    }

    /**
     * 接收透传消息回调
     */
    @Override
    public void processMessage(Context context, SptDataMessage message) {
        // The base class receives the application context here, while the other overloads pass the
        // service context as given.
        super.processMessage(context.getApplicationContext(), message);
        if (PushManager.getInstance().getMessageListener() != null) {

            String m = message == null ? "" : message.getContent();
            PushManager.getInstance().getMessageListener().onPassThroughMessage("oppo", m);
        }
    }

    /**
     * 接收通知栏消息回调
     */
    @Override
    public void processMessage(Context context, AppMessage message) {
        super.processMessage(context, message);
        if (PushManager.getInstance().getMessageListener() != null) {
            // Notification content is forwarded as-is, without the title/body block the Xiaomi
            // receiver adds.
            String m = message == null ? "" : message.getContent();
            PushManager.getInstance().getMessageListener().onNotificationArrived("oppo", m);
        }

    }
}
