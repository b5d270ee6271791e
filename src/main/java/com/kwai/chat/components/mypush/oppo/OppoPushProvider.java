/*
 * Registers with the OPPO push SDK using the app key and secret given at construction, passing an
 * OppoPushCallback that reports results to PushManager. Availability and registration both depend
 * on the SDK's isSupportPush check for the device.
 */
package com.kwai.chat.components.mypush.oppo;

import android.app.Application;
import android.content.Context;

import com.coloros.mcssdk.PushManager;
import com.coloros.mcssdk.callback.PushCallback;
import com.kwai.chat.components.mypush.core.PushProvider;

public class OppoPushProvider implements PushProvider {

    private String appKey;
    private String appSecret;

    /**
     * One callback per provider, created with the provider as owner and handed to the SDK on each
     * register call.
     */
    private PushCallback callback = new OppoPushCallback(this);

    public OppoPushProvider() {
    }

    public OppoPushProvider(String appKey, String appSecret) {
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    @Override
    public boolean isAvailable(Context context) {
        return PushManager.isSupportPush(context);
    }

    @Override
    public void register(Application application) {
        // Any exception thrown during registration is caught and dropped, so register never throws
        // to its caller.
        try {
            if (application != null && PushManager.isSupportPush(application.getApplicationContext())) {//注册接口
                PushManager.getInstance().register(application.getApplicationContext(), appKey, appSecret, callback);
            }
        } catch (Exception e) {
        }
    }

}
