package com.huawei.android.hms.agent;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.huawei.hms.support.api.push.PushReceiver;

import java.util.UUID;

/**
 * Stand-in for the Huawei mobile services agent (its SDK is not served and the services are not
 * rebuilt). Push.getToken answers 0 and, as the services do, hands the token of this install to
 * the app's receivers (the PushReceiver subclasses that its manifest declares). No push server
 * sends messages here; a message reaches the receivers in the same form (PushReceiver.EXTRA_TYPE).
 */
public final class HMSAgent {

    private static Application application;
    private static String token;

    private HMSAgent() {
    }

    public static boolean init(Application app) {
        application = app;
        return true;
    }

    public static void destroy() {
        application = null;
    }

    public static final class Push {
        private Push() {
        }

        public static void getToken(GetTokenHandler handler) {
            if (application == null) {
                handler.onResult(-1);
                return;
            }
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "");
            }
            handler.onResult(0);
            deliver(application, new Intent().putExtra(PushReceiver.EXTRA_TYPE, PushReceiver.TYPE_TOKEN)
                    .putExtra(PushReceiver.EXTRA_TOKEN, token));
        }
    }

    private static void deliver(Context context, Intent intent) {
        try {
            ActivityInfo[] receivers = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS).receivers;
            for (ActivityInfo receiver : receivers == null ? new ActivityInfo[0] : receivers) {
                if (PushReceiver.class.isAssignableFrom(Class.forName(receiver.name))) {
                    context.sendBroadcast(new Intent(intent).setClassName(context, receiver.name));
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
