package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

/**
 * Stand-in for the GeTui push SDK's client (the SDK is not served and its push service is not
 * rebuilt). initialize starts the app's push service (a PushService subclass, which keeps no
 * connection here); registerPushIntentService names the app's GTIntentService, which then gets the
 * client id of this install, as the SDK hands it once it is online. No push server sends messages
 * here; a message reaches that service in the same form (GTIntentService.EXTRA_TYPE, EXTRA_MESSAGE).
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private Class<? extends PushService> pushService;
    private String clientId;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<? extends PushService> service) {
        pushService = service;
        context.startService(new Intent(context, service));
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
        context.startService(new Intent(context, service).putExtra(GTIntentService.EXTRA_TYPE, GTIntentService.TYPE_CLIENT_ID)
                .putExtra(GTIntentService.EXTRA_MESSAGE, clientId));
    }

    public void stopService(Context context) {
        if (pushService != null) {
            context.stopService(new Intent(context, pushService));
        }
    }
}
