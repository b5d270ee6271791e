/*
 * Forwards each message delivered on the given looper to the owning BaseActivity's handleMessage2.
 */
package com.kwai.sogame.combus.ui.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class BaseActivityHandler extends Handler {

    final BaseActivity activity;

    BaseActivityHandler(BaseActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.handleMessage2(msg);
    }
}
