/*
 * Adapts the Xiaomi push client to the IPush interface. The app id and key come either from the
 * two-argument constructor or from checkParams, and register hands them to MiPushClient, so one of
 * those must run first. Unregister and the topic calls forward to MiPushClient when the context is
 * non-null and otherwise do nothing.
 */
package com.kwai.chat.components.mypush.mi;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.kwai.chat.components.mypush.base.IPush;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * 小米推送
 */
public class MiPushImpl implements IPush {
    private String appId;
    private String appKey;

    public static final String PUSH_NAME = "xiaomi";

    public MiPushImpl() {
    }

    public MiPushImpl(String id, String key) {
        appId = id;
        appKey = key;
    }

    @Override
    public boolean checkParams(String[] strings) {
        if (strings == null || strings.length != 2) {
            return false;
        }
        appId = strings[0];
        if (TextUtils.isEmpty(appId)) {
            return false;
        }
        appKey = strings[1];
        return !TextUtils.isEmpty(appKey);
    }

    @Override
    public void register(Application application) {
        // A null application is ignored; registration receives the application context rather than
        // the Application object.
        if (application != null) {
            MiPushClient.registerPush(application.getApplicationContext(), appId, appKey);
        }
    }

    @Override
    public void unregister(Context context) {
        if (context != null) {
            MiPushClient.unregisterPush(context);
        }
    }

    @Override
    public void subscribeTopic(Context context, String topic) {
        if (context != null) {
            MiPushClient.subscribe(context, topic, null);
        }
    }

    @Override
    public void unsubscribeTopic(Context context, String topic) {
        if (context != null) {
            MiPushClient.unsubscribe(context, topic, null);
        }
    }

    @Override
    public boolean isSupport(Context context) {
        // Reports support on every device without asking the SDK.
        return true;
    }
}
