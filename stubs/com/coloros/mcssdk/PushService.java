package com.coloros.mcssdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.coloros.mcssdk.mode.AppMessage;
import com.coloros.mcssdk.mode.CommandMessage;
import com.coloros.mcssdk.mode.SptDataMessage;

/**
 * Stand-in for the OPPO push SDK's message service base class (the SDK is not served). The push
 * service starts the app's subclass with EXTRA_TYPE saying what EXTRA_CONTENT is (a command result,
 * a pass-through message, a notification message), and it is handed to processMessage of that kind.
 */
public class PushService extends Service {

    public static final String EXTRA_TYPE = "oppo_type";
    public static final String EXTRA_CONTENT = "oppo_content";
    public static final String TYPE_COMMAND = "command";
    public static final String TYPE_PASS_THROUGH = "pass_through";
    public static final String TYPE_APP = "app";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String type = intent == null ? null : intent.getStringExtra(EXTRA_TYPE);
        String content = type == null ? null : intent.getStringExtra(EXTRA_CONTENT);
        if (TYPE_COMMAND.equals(type)) {
            processMessage(this, new CommandMessage(content));
        } else if (TYPE_PASS_THROUGH.equals(type)) {
            processMessage(this, new SptDataMessage(content));
        } else if (TYPE_APP.equals(type)) {
            processMessage(this, new AppMessage(content));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void processMessage(Context context, CommandMessage message) {
    }

    public void processMessage(Context context, SptDataMessage message) {
    }

    public void processMessage(Context context, AppMessage message) {
    }
}
