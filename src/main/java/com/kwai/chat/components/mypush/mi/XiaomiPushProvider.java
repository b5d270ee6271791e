/*
 * Registers the app with the Xiaomi push client using the app id and key given at construction;
 * the no-argument constructor leaves both null. Availability is reported as true on every device.
 */
package com.kwai.chat.components.mypush.mi;

import android.app.Application;
import android.content.Context;

import com.kwai.chat.components.mypush.core.PushProvider;
import com.xiaomi.mipush.sdk.MiPushClient;

public class XiaomiPushProvider implements PushProvider {

    private String appId;
    private String appKey;

    public XiaomiPushProvider() {}

    public XiaomiPushProvider(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    @Override
    public void register(Application application) {
        // A null application makes registration a no-op.
        if (application != null)
            MiPushClient.registerPush(application.getApplicationContext(), appId, appKey);
    }

    @Override
    public boolean isAvailable(Context context) {
        return true;
    }
}
