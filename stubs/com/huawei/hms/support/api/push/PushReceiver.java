package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the Huawei push SDK's receiver base class (the SDK is not served). The services send
 * the app's receiver a broadcast whose EXTRA_TYPE says what it carries: the token (EXTRA_TOKEN), a
 * pass-through message (EXTRA_MESSAGE, its bytes), an event on a notification (EXTRA_EVENT, the
 * Event's name, with the notification's extras) or the push state (EXTRA_STATE); onReceive hands it
 * to the callback of that kind, with the broadcast's extras.
 */
public abstract class PushReceiver extends BroadcastReceiver {

    public static final String EXTRA_TYPE = "hms_type";
    public static final String EXTRA_TOKEN = "hms_token";
    public static final String EXTRA_MESSAGE = "hms_message";
    public static final String EXTRA_EVENT = "hms_event";
    public static final String EXTRA_STATE = "hms_state";
    public static final String TYPE_TOKEN = "token";
    public static final String TYPE_MESSAGE = "message";
    public static final String TYPE_EVENT = "event";
    public static final String TYPE_STATE = "state";

    public enum Event {
        NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra(EXTRA_TYPE);
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        if (TYPE_TOKEN.equals(type)) {
            onToken(context, intent.getStringExtra(EXTRA_TOKEN), extras);
        } else if (TYPE_MESSAGE.equals(type)) {
            onPushMsg(context, intent.getByteArrayExtra(EXTRA_MESSAGE), extras);
        } else if (TYPE_EVENT.equals(type)) {
            onEvent(context, Event.valueOf(intent.getStringExtra(EXTRA_EVENT)), extras);
        } else if (TYPE_STATE.equals(type)) {
            onPushState(context, intent.getBooleanExtra(EXTRA_STATE, false));
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }

    public void onPushState(Context context, boolean isOpen) {
    }
}
