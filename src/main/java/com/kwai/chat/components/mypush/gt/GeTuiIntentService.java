/*
 * Receives GeTui SDK callbacks and forwards them to the listeners held by PushChannelManager,
 * tagging each with the "getui" channel name. Pass-through messages, client ids, and notification
 * arrival and click events are forwarded. Each handler first checks that the relevant listener is
 * set and drops the event otherwise. Service pid and online state callbacks do nothing.
 */
package com.kwai.chat.components.mypush.gt;

import android.content.Context;
import android.text.TextUtils;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.kwai.chat.components.mypush.base.PushChannelManager;

public class GeTuiIntentService extends GTIntentService {
  @Override
  public void onReceiveServicePid(Context context, int pid) {

  }

  @Override
  public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
    // Payload bytes are decoded with the platform default charset. Any exception from decoding or
    // from the listener is caught and dropped, so it never reaches the SDK.
    try {
      if (null != msg && null != PushChannelManager.getInstance().getMessageListener()) {
        String message = new String(msg.getPayload());
        PushChannelManager.getInstance().getMessageListener().onMessage(GeTuiChannel.CHANNEL_NAME, message);
      }
    } catch (Exception e) {
    }
  }

  @Override
  public void onReceiveClientId(Context context, String clientid) {
    // A null or empty client id is not forwarded.
    if (null != PushChannelManager.getInstance().getStatusListener() && !TextUtils.isEmpty(clientid)) {
      PushChannelManager.getInstance().getStatusListener().onClientId(GeTuiChannel.CHANNEL_NAME, clientid);
    }
  }

  @Override
  public void onReceiveOnlineState(Context context, boolean online) {

  }

  @Override
  public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    if (null != cmdMessage) {
      PushChannelManager.getInstance().getStatusListener();
    }
  }

  @Override
  public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    // Notification content is passed as is, without the JSON flattening the Huawei receiver
    // applies to clicks.
    if (null != msg && null != PushChannelManager.getInstance().getMessageListener()) {
      String message = msg.getContent();
      PushChannelManager.getInstance().getMessageListener().onNotificationArrived(GeTuiChannel.CHANNEL_NAME, message);
    }
  }

  @Override
  public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    if (null != msg && null != PushChannelManager.getInstance().getMessageListener()) {
      String message = msg.getContent();
      PushChannelManager.getInstance().getMessageListener().onNotificationClicked(GeTuiChannel.CHANNEL_NAME, message);
    }
  }
}
