/*
 * Registers the app with the Xiaomi push SDK and maps the shared channel operations onto it.
 * Credentials come from the constructor or from hasPermissions, and init registers with them.
 * Aliases are handled as SDK topic subscriptions. The device check always reports support.
 */
package com.kwai.chat.components.mypush.mi;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.kwai.chat.components.mypush.base.PushChannel;
import com.xiaomi.mipush.sdk.MiPushClient;

public class MiPushChannel implements PushChannel {
  public static final String channelName = "xiaomi";
  private String appId;
  private String appKey;

  public MiPushChannel() {

  }

  public MiPushChannel(String appId, String appKey) {
    this.appId = appId;
    this.appKey = appKey;
  }

  @Override
  public boolean hasPermissions(String[] datas) {
    if (datas != null && datas.length == 2) {
      appId = datas[0];
      if (!TextUtils.isEmpty(appId)) {
        appKey = datas[1];
        return !TextUtils.isEmpty(appKey);
      }
    }
    return false;
  }

  @Override
  public boolean isSupported(Context context) {
    return true;
  }

  @Override
  public void init(Application application) {
    if (application != null) {
      MiPushClient.registerPush(application.getApplicationContext(), appId, appKey);
    }
  }

  @Override
  public void stop(Context context) {
    if (context != null) {
      MiPushClient.unregisterPush(context);
    }
  }

  @Override
  public void setAlias(Context context, String alias) {
    if (context != null) {
      MiPushClient.subscribe(context, alias, null);
    }
  }

  @Override
  public void unsetAlias(Context context, String alias) {
    if (context != null) {
      MiPushClient.unsubscribe(context, alias, null);
    }
  }
}
