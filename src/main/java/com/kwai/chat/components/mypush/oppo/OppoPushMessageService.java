package com.kwai.chat.components.mypush.oppo;

import android.content.Context;

import com.heytap.mcssdk.PushService;
import com.kwai.chat.components.mypush.core.PushManager;

/**
 * OPPO推送消息服务
 */
public class OppoPushMessageService extends PushService {

    @Override
    public void a(Context context, com.heytap.mcssdk.d.b commandMessage) {
        super.a(context, commandMessage);
    }

    /**
     * 接收透传消息回调
     */
    @Override
    public void a(Context context, com.heytap.mcssdk.d.e message) {
        // Hands the application context to the superclass, not the caller's context.
        super.a(context.getApplicationContext(), message);
        if (PushManager.getInstance().getMessageListener() != null) {

            // A null message is reported as "" rather than skipped.
            String m = message == null ? "" : message.c();
            PushManager.getInstance().getMessageListener().onPassThroughMessage("oppo", m);
        }
    }

    /**
     * 接收通知栏消息回调
     */
    @Override
    public void a(Context context, com.heytap.mcssdk.d.a_2 message) {
        // Unlike the method above, this one passes the caller's context through unchanged.
        super.a(context, message);
        if (PushManager.getInstance().getMessageListener() != null) {
            String m = message == null ? "" : message.a();
            PushManager.getInstance().getMessageListener().onNotificationArrived("oppo", m);
        }

    }
}
