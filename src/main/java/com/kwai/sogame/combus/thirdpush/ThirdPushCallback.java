package com.kwai.sogame.combus.thirdpush;

import android.content.Context;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mypush.base.PushMessageListener;
import com.kwai.chat.components.mypush.base.PushStatusListener;
import com.kwai.chat.components.mypush.core.PushManager;
import com.kwai.chat.components.mysingleton.annotation.MySingleton;
import com.kwai.sogame.combus.notification.NotificationHelper;
import com.kwai.sogame.combus.push.PushMessage;

/**
 * Where the vendor push channels reach the app (EventBus.get(ThirdPushCallback.class), and as the
 * listener of the components' channels, which ThirdPushManager sets): a pass-through message
 * becomes the app's notification; a registration id becomes a push token of its type (2 Xiaomi,
 * 4 GeTui), which GetPushTokenEvent uploads; the arrival and click of a vendor's own notification
 * are logged with their report info.
 */
@MySingleton
public class ThirdPushCallback implements PushMessageListener, PushStatusListener, PushManager.MessageListener {

    private static final String TAG = "push_log";

    public void onReceiveMessage(Context context, String message) {
        PushMessage pushMessage = PushMessage.parse(context, message);
        Logger.info(TAG, "push message " + (pushMessage == null ? "not readable: " + message : pushMessage.getTitle()));
        if (pushMessage != null) {
            NotificationHelper.getInstance().showPushNotification(pushMessage);
        }
    }

    public void onRegisterSuccess(int type, String token, boolean passThrough) {
        Logger.info(TAG, "push token of type " + type + ": " + token);
        ThirdPushManager.getInstance().addPushToken(type, token, passThrough);
        EventBusUtils.post(new GetPushTokenEvent());
    }

    public void onNotificationArrived(String reportInfo) {
        Logger.info(TAG, "push notification arrived " + reportInfo);
    }

    public void onNotificationClicked(String reportInfo) {
        Logger.info(TAG, "push notification clicked " + reportInfo);
    }

    @Override
    public void onMessage(String channelName, String message) {
        onReceiveMessage(AppContext.getContext(), message);
    }

    @Override
    public void onPassThroughMessage(String channelName, String message) {
        onReceiveMessage(AppContext.getContext(), message);
    }

    @Override
    public void onNotificationArrived(String channelName, String message) {
        onNotificationArrived(message);
    }

    @Override
    public void onNotificationClicked(String channelName, String message) {
        onNotificationClicked(message);
    }

    @Override
    public void onClientId(String channelName, String clientId) {
        onTokenReceived(channelName, clientId);
    }

    @Override
    public void onTokenReceived(String channelName, String token) {
        int type = "xiaomi".equals(channelName) ? 2 : "getui".equals(channelName) ? 4 : 0;
        if (type == 0) {
            Logger.info(TAG, channelName + " token has no token type here: " + token);
        } else {
            onRegisterSuccess(type, token, true);
        }
    }

    @Override
    public void onTokenResult(String channelName, boolean success, long errorCode) {
        result(channelName, "token", success, errorCode);
    }

    @Override
    public void onRegisterResult(String channelName, boolean success, long errorCode) {
        result(channelName, "register", success, errorCode);
    }

    @Override
    public void onUnregisterResult(String channelName, boolean success, long errorCode) {
        result(channelName, "unregister", success, errorCode);
    }

    @Override
    public void onAliasResult(String channelName, boolean success, long errorCode) {
        result(channelName, "alias", success, errorCode);
    }

    @Override
    public void onUnaliasResult(String channelName, boolean success, long errorCode) {
        result(channelName, "unalias", success, errorCode);
    }

    @Override
    public void onSubscribeResult(String channelName, boolean success, long errorCode) {
        result(channelName, "subscribe", success, errorCode);
    }

    @Override
    public void onUnsubscribeResult(String channelName, boolean success, long errorCode) {
        result(channelName, "unsubscribe", success, errorCode);
    }

    @Override
    public void onUnbindResult(String channelName, boolean success, long errorCode) {
        result(channelName, "unbind", success, errorCode);
    }

    private static void result(String channelName, String call, boolean success, long errorCode) {
        Logger.info(TAG, channelName + " " + call + (success ? " done" : " failed, code " + errorCode));
    }
}
