/*
 * Receives callbacks from the Getui push SDK and passes them on to the ThirdPushCallback handlers
 * that EventBus returns. Pass-through payloads are delivered as message strings, a non-empty
 * client id is reported as a registration success, and command results are only logged. The
 * online-state and service-pid callbacks do nothing.
 */
package com.kwai.sogame.combus.thirdpush.getui;

import android.content.Context;
import android.text.TextUtils;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.kwai.chat.components.base.event.EventBus;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.thirdpush.ThirdPushCallback;

/**
 * 说明：个推sdk Service．可以直接在onReceiveMessageData中处理个推透传消息
 */

public class GeTuiIntentService extends GTIntentService {
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        // A null message or payload ends the call, so handlers never receive a null string.
        if (gtTransmitMessage == null || gtTransmitMessage.getPayload() == null) {
            return;
        }
        // Any exception from decoding or from the handler is logged and swallowed, so it does not
        // escape the SDK callback.
        try {
            // 透传消息的处理
            final String message = new String(gtTransmitMessage.getPayload());
            Logger.e("getui onReceiveMessageData");
            EventBus.get(ThirdPushCallback.class).onReceiveMessage(context, message);
        } catch (Exception exception) {
            Logger.logException(exception);
        }
    }

    @Override
    public void onReceiveClientId(Context context, String registrationId) {
        // Null or empty ids are ignored; a valid id is reported with code 4 and true as the final
        // flag.
        if (!TextUtils.isEmpty(registrationId)) {
            Logger.e("getui register onSuccess is called. registerId=" + registrationId);
            EventBus.get(ThirdPushCallback.class).onRegisterSuccess(4, registrationId, true);
        }
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Logger.e("getui onReceiveCommandResult cmdMessage=" + cmdMessage);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {

    }

    @Override
    public void onReceiveServicePid(Context context, int i) {

    }
}
