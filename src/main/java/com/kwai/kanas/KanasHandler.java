package com.kwai.kanas;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.kwai.kanas.session.SessionManager;

/**
 * Runs on the looper passed in. Only message 3 is acted on, and any other what value is silently
 * ignored.
 */
class KanasHandler extends Handler {

  final Kanas kanas;

  KanasHandler(Kanas kanas, Looper looper) {
    super(looper);
    this.kanas = kanas;
  }

  @Override
  public void handleMessage(Message msg) {

    // Message 3: dispatch pending events, then upload them for the current session.
    if (3 == msg.what) {
      kanas.dispatchEvents(msg.arg1);
      kanas.uploadEvents(SessionManager.getSessionId());
    }

  }
}
