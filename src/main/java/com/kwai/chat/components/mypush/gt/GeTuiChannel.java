/*
 * Adapts the GeTui SDK to the PushChannel contract: init starts the SDK with GTPushService and
 * registers GeTuiIntentService to receive its callbacks, and stop stops the SDK service. Alias
 * calls do nothing, and isSupported and hasPermissions always return true.
 */
package com.kwai.chat.components.mypush.gt;

import android.app.Application;
import android.content.Context;

import com.igexin.sdk.PushManager;
import com.kwai.chat.components.mypush.base.PushChannel;

public class GeTuiChannel implements PushChannel {
  public static final String CHANNEL_NAME = "getui";

  @Override
  public void init(Application application) {
    if (null != application) {
      PushManager.getInstance().initialize(application.getApplicationContext(), GTPushService.class);
      PushManager.getInstance().registerPushIntentService(application.getApplicationContext(), GeTuiIntentService.class);
    }
  }

  @Override
  public void stop(Context context) {
    if(null != context){
      PushManager.getInstance().stopService(context);
    }
  }

  @Override
  public void setAlias(Context context, String alias) {

  }

  @Override
  public boolean isSupported(Context context) {
    return true;
  }

  @Override
  public boolean hasPermissions(String[] permissions) {
    return true;
  }

  @Override
  public void unsetAlias(Context context, String alias) {

  }
}
