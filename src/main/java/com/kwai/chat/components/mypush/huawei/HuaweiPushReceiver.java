/*
 * Receives HMS push callbacks and forwards them to PushChannelManager's listeners under the
 * "huawei" channel name. Tokens go to the status listener as client ids, and pass-through payloads
 * go to onMessage. When a notification is opened or its button clicked, the shown notification is
 * cancelled, its JSON payload is flattened, and the result goes to onNotificationClicked. Push
 * state changes are only logged.
 */
package com.kwai.chat.components.mypush.huawei;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.huawei.android.hms.agent.common.HMSAgentLog;
import com.huawei.hms.support.api.push.PushReceiver;
import com.kwai.chat.components.mypush.base.PushChannelManager;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiPushReceiver extends PushReceiver {

  @Override
  public void onToken(Context context, String token, Bundle extras) {
    extras.getString("belongId");

    if (null != PushChannelManager.getInstance().getStatusListener()) {
      PushChannelManager.getInstance().getStatusListener().onClientId(HuaweiChannel.CHANNEL_NAME, token);
    }
  }

  @Override
  public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
    try {
      // The payload is decoded as UTF-8; if that or the listener throws, an error is logged
      // instead. The method returns false in every case.
      String content = new String(msg, "UTF-8");

        if (null != PushChannelManager.getInstance().getMessageListener()) {
          PushChannelManager.getInstance().getMessageListener().onMessage(HuaweiChannel.CHANNEL_NAME,
              content);
        }

    } catch (Exception e) {
      PushChannelManager.getInstance().getLogger().error("push", " through message pass error");
    }
    return false;
  }

  @Override
  public void onEvent(Context context, Event event, Bundle extras) {
    if (Event.NOTIFICATION_OPENED.equals(event)
        || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
      // A missing pushNotifyId reads as 0, and with 0 no notification is cancelled.
      int notifyId = extras.getInt("pushNotifyId", 0);
      if (0 != notifyId) {
        NotificationManager manager = (NotificationManager) context
            .getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
          manager.cancel(notifyId);
        }
      }
      String msg = extras.getString("pushMsg");
        if (null != PushChannelManager.getInstance().getMessageListener()) {
          try {
            if (null != PushChannelManager.getInstance().getLogger()) {
              PushChannelManager.getInstance().getLogger().debug(HuaweiChannel.CHANNEL_NAME, msg);
            }
            // 将数组中各对象的键值合并为一个对象
            JSONArray jsonArray = new JSONArray(msg);
            // For example, [{"a":"1"},{"b":"2"}] becomes {"a":"1","b":"2"}; a key repeated in a
            // later object overwrites the earlier value, and every value is read through
            // getString.
            JSONObject newJsonObject = new JSONObject();
            for (int i = 0; i < jsonArray.length(); i++) {
              JSONObject jsonObject = (JSONObject) jsonArray.get(i);
              Iterator it = jsonObject.keys();
              while (it.hasNext())
              {
                String key = it.next().toString();
                newJsonObject.putOpt(key, jsonObject.getString(key));
              }
            }
            msg = newJsonObject.toString();

          } catch (JSONException e)
          {
            // msg is reassigned only after the whole loop succeeds, so on a JSONException the
            // listener still receives the original unmodified string.
            if (null != PushChannelManager.getInstance().getLogger()) {
              PushChannelManager.getInstance().getLogger().error("push", e.getMessage());
            }
          }
          PushChannelManager.getInstance().getMessageListener().onNotificationClicked(HuaweiChannel.CHANNEL_NAME,
              msg);
        }
    }
  }

  @Override
  public void onPushState(Context context, boolean isOpen) {
    HMSAgentLog.d("isOpen: " + isOpen);
  }
}
