/*
 * Bridges Xiaomi push SDK callbacks into the app's shared PushManager listeners, tagging every
 * event with "xiaomi". Pass-through messages forward their raw content. Notification arrivals and
 * clicks first add a title/body block to the content JSON. Command results for register,
 * unregister and topic subscription are matched by command string and reported as success when the
 * result code is 0. Each callback looks the listener up at call time, so events that arrive while
 * no listener is set are dropped.
 */
package com.kwai.chat.components.mypush.mi;

import android.content.Context;
import android.text.TextUtils;

import com.kwai.chat.components.mypush.core.PushManager;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import org.json.JSONObject;

public class MiPushMessageReceiver extends PushMessageReceiver {

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        if (miPushMessage != null && PushManager.getInstance().getMessageListener() != null) {
            // Raw content is forwarded unchanged, unlike the notification callbacks, which go
            // through transformMiPushMessageToString.
            String message = miPushMessage.getContent();
            PushManager.getInstance().getMessageListener().onPassThroughMessage("xiaomi", message);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        if (miPushMessage != null && PushManager.getInstance().getMessageListener() != null) {
            // Empty or non-JSON content yields "", which is still delivered to the listener.
            String message = transformMiPushMessageToString(miPushMessage);
            PushManager.getInstance().getMessageListener().onNotificationArrived("xiaomi", message);
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        if (miPushMessage != null && PushManager.getInstance().getMessageListener() != null) {
            String message = transformMiPushMessageToString(miPushMessage);
            PushManager.getInstance().getMessageListener().onNotificationClicked("xiaomi", message);
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        if (miPushCommandMessage != null && PushManager.getInstance().getRegisterListener() != null) {
            String command = miPushCommandMessage.getCommand();
            List<String> arguments = miPushCommandMessage.getCommandArguments();
            // Only the first command argument is used, and for register it carries the token; it
            // is null when the list is missing or empty.
            String arg = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
            //注册回调
            if ("register".equals(command)) {
                PushManager.getInstance().getRegisterListener().onRegisterResult("xiaomi", miPushCommandMessage.getResultCode() == 0, miPushCommandMessage.getResultCode());
                // The token is reported even when registration failed, in which case arg may be
                // null.
                PushManager.getInstance().getRegisterListener().onToken("xiaomi", arg);
            }
            //解注册回调
            else if ("unregister".equals(command)) {
                PushManager.getInstance().getRegisterListener().onUnregisterResult("xiaomi", miPushCommandMessage.getResultCode() == 0, miPushCommandMessage.getResultCode());
            }
            //订阅回调
            else if ("subscribe-topic".equals(command)) {
                PushManager.getInstance().getRegisterListener().onSubscribeResult("xiaomi", miPushCommandMessage.getResultCode() == 0, miPushCommandMessage.getResultCode());
            }
            //取消订阅回调
            else if ("unsubscibe-topic".equals(command)) {
                PushManager.getInstance().getRegisterListener().onUnsubscribeResult("xiaomi", miPushCommandMessage.getResultCode() == 0, miPushCommandMessage.getResultCode());
            }
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        // Register results already arrive through onReceiveRegisterResult.
        if (miPushCommandMessage != null && !"register".equals(miPushCommandMessage.getCommand())) {
            // Sending every other command through onReceiveRegisterResult reuses its
            // command-string matching, so unregister and topic results reach the register
            // listener; a command that matches no branch produces no call.
            onReceiveRegisterResult(context, miPushCommandMessage);
        }
    }

    private String transformMiPushMessageToString(MiPushMessage message) {
        // The content must parse as a JSON object, to which a "push_notification" object holding
        // the title and description is added. For content {"id":1}, title "Hi" and description
        // "Yo" the result is {"id":1,"push_notification":{"title":"Hi","body":"Yo"}}.
        if (message != null && !TextUtils.isEmpty(message.getContent())) {
            try {
                JSONObject jsonObject = new JSONObject(message.getContent());
                JSONObject innerJo = new JSONObject();
                innerJo.put("title", message.getTitle());
                innerJo.put("body", message.getDescription());
                jsonObject.put("push_notification", innerJo);
                return jsonObject.toString();
            } catch (Exception e) {
                // A parse failure is printed and ends in the empty-string return below.
                e.printStackTrace();
            }
        }
        return "";
    }
}
