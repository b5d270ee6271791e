/*
 * Receives Mi push SDK callbacks and relays them through EventBus to ThirdPushCallback.
 * Pass-through content is forwarded as it is. For an arrived notification, the content is parsed
 * into a PushMessage and its report info is sent on. A clicked notification opens a deep link read
 * from its JSON content. A successful register command reports its first argument as the
 * registration id.
 */
package com.kwai.sogame.combus.thirdpush.mi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.kwai.chat.components.base.event.EventBus;
import com.kwai.chat.components.base.env.NetworkState;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.PushUtils;
import com.kwai.sogame.combus.push.PushMessage;
import com.kwai.sogame.combus.thirdpush.ThirdPushCallback;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MiPushMessageReceiver extends PushMessageReceiver {

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        Logger.d("mipush onReceivePassThroughMessage is called. ");
        String message = miPushMessage.getContent();
        // 透传消息的处理
        EventBus.get(ThirdPushCallback.class).onReceiveMessage(context, message);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        Logger.d("mipush onNotificationMessageClicked is called. ");
        String content = miPushMessage.getContent();
        String redirectUri = null;
        String msgId = null;
        // Empty content skips parsing and leaves both values null, so the default link is used and
        // no click is reported.
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                // optString yields an empty string for a missing key. For example, content
                // {"push_trace_id":"t1"} gives redirectUri "" and msgId "t1", so the default link
                // opens and the click for t1 is still reported. Malformed JSON is only logged, and
                // the same fallbacks apply.
                redirectUri = jsonObject.optString("redirectUri");
                msgId = jsonObject.optString("push_trace_id");
            } catch (JSONException e) {
                Logger.e(e.getMessage());
            }
        }
        if (TextUtils.isEmpty(redirectUri)) {
            redirectUri = "sogame://gototab?launchpage=gametab";
        }
        Intent actionIntent = new Intent();
        Uri uri = Uri.parse(redirectUri);
        actionIntent.setData(uri);
        // Limiting the intent to this app's own package stops the link from resolving to another
        // app's activity.
        actionIntent.setPackage(NetworkState.getContext().getPackageName());
        // The receiver context is not an Activity, so starting an activity from it needs a new
        // task.
        actionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(actionIntent);
        if (!TextUtils.isEmpty(msgId)) {
            EventBus.get(ThirdPushCallback.class).onNotificationClicked(msgId);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        Logger.d("mipush onNotificationMessageArrived is called. ");
        String content = miPushMessage.getContent();
        PushMessage pushMessage = PushMessage.parse(context, content);
        // Arrival is reported only when parsing yields a message.
        if (pushMessage != null) {
            EventBus.get(ThirdPushCallback.class).onNotificationArrived(pushMessage.getReportInfo());
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        Logger.d("onCommandResult is called. " + miPushCommandMessage.toString());
        String command = miPushCommandMessage.getCommand();
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        String command = miPushCommandMessage.getCommand();
        List<String> arguments = miPushCommandMessage.getCommandArguments();
        // Takes the first command argument as the id, or null when there are no arguments.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        if ("register".equals(command)) {
            // Only a zero result code counts as success; failed registrations are dropped without
            // a report.
            if (miPushCommandMessage.getResultCode() == 0L) {
                Logger.d("mipush register onSuccess. registerId=" + cmdArg1);
                // Both branches report code 2 with the same id. The last flag is false when
                // PushUtils.isActive() holds and true otherwise.
                if (PushUtils.isActive()) {
                    EventBus.get(ThirdPushCallback.class).onRegisterSuccess(2, cmdArg1, false);
                } else {
                    EventBus.get(ThirdPushCallback.class).onRegisterSuccess(2, cmdArg1, true);
                }
            }
        }
    }
}
