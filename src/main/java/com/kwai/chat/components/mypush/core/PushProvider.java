package com.kwai.chat.components.mypush.core;

import android.app.Application;
import android.content.Context;

/**
 * One vendor's push (XiaomiPushProvider, OppoPushProvider): registers the app with it; its results
 * reach PushManager's listeners.
 */
public interface PushProvider {
  void register(Application application);

  /** Whether the device has this vendor's push. */
  boolean isAvailable(Context context);
}
