/*
 * Detects presses of the home key by listening for the system's close-system-dialogs broadcast and
 * checking its reason extra. register stores the listener and registers a single receiver;
 * unregister removes the receiver and drops the listener. The inner receiver reads the outer
 * listener field at each broadcast, so the listener from the latest register call is the one
 * notified.
 */
package com.kwai.sogame.combus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.AppUtils;

public class HomeKeyWatcher {


  public interface HomeKeyListener {
    void onHomeKeyPressed();
  }

  public HomeKeyWatcher(Context context) {
    this.context = context;
    filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

  }

  public void register(HomeKeyListener listener) {
    this.listener = listener;
    // A second register call only replaces the listener; the receiver is created and registered
    // once, until unregister clears it.
    if (receiver == null) {
      receiver = new HomeKeyReceiver();
      AppUtils.registerReceiver(context, receiver, filter);
    }

  }

  public void unregister() {
    AppUtils.unregisterReceiver(context, receiver);
    receiver = null;
    if (listener != null) {
      listener = null;
    }
  }

  class HomeKeyReceiver extends BroadcastReceiver {

    final String reasonKey = "reason";
    final String homeKeyValue = "homekey";

    @Override
    public void onReceive(Context context, Intent intent) {

      // A null intent becomes an empty action and is ignored; the reason extra must be exactly
      // "homekey" for the listener to be called.
      String action = intent == null ? "" : intent.getAction();
      if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
        String reason = intent.getStringExtra(reasonKey);
        if (!TextUtils.isEmpty(reason) && reason.equals(homeKeyValue)) {
          Logger.verbose(TAG, "home key press");
          if (listener != null) {
            listener.onHomeKeyPressed();
          }
        }
      }

    }
  }

  private Context context;
  private IntentFilter filter;
  private HomeKeyReceiver receiver;
  private HomeKeyListener listener;

  private static final String TAG = "HomeKeyWatcher";

}
