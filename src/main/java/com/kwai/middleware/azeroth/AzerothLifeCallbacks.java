/*
 * Lifecycle observer that records elapsed realtime on each start and stop and, on every start,
 * reports to SdkConfigManager how long the app was stopped.
 */
package com.kwai.middleware.azeroth;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.os.SystemClock;

import com.kwai.middleware.azeroth.configs.SdkConfigManager;

public class AzerothLifeCallbacks implements LifecycleObserver {

  private long lastStartTime = -1;
  private long lastStopTime = -1;

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  private void onForeground() {
    long dur = 0;
    lastStartTime = SystemClock.elapsedRealtime();
    // On the first start no stop has been seen yet, so 0 is reported; a stop at 5000 ms followed
    // by a start at 8000 ms reports 3000.
    if (lastStopTime >= 0) {
      dur = lastStartTime - lastStopTime;
    }
    SdkConfigManager.getInstance().onForeground(dur);
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  private void onBackground() {
    lastStopTime = SystemClock.elapsedRealtime();
    if (lastStartTime >= 0) {
      long dur = lastStopTime - lastStartTime;
    }
  }
}
