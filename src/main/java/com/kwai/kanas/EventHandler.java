/*
 * Handles only messages whose what is 3: it reschedules the Uload heartbeat with arg1, then the
 * full-load heartbeat with the configured interval.
 */
package com.kwai.kanas;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.kwai.kanas.heartbeat.HeartbeatConfig;

class EventHandler extends Handler {
  final Kanas kanas;

  EventHandler(Kanas kanas, Looper looper) {
    super(looper);
    this.kanas = kanas;
  }

  @Override
  public void handleMessage(Message msg) {
    if (3 == msg.what) {
      kanas.scheduleUloadHeartbeat(msg.arg1);
      kanas.scheduleFulloadHeartbeat(HeartbeatConfig.fullLoadInterval());
    }
  }
}
