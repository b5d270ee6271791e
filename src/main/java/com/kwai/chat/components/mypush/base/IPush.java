package com.kwai.chat.components.mypush.base;

import android.app.Application;
import android.content.Context;

/**
 * One vendor's push (MiPushImpl, OppoPushImpl): the app's keys for it, registration and topics.
 */
public interface IPush {
  /** Takes the app's id and key for the vendor; false when they are missing. */
  boolean checkParams(String[] params);

  void register(Application application);

  void unregister(Context context);

  void subscribeTopic(Context context, String topic);

  void unsubscribeTopic(Context context, String topic);

  /** Whether the device has this vendor's push. */
  boolean isSupport(Context context);
}
