/*
 * Handler that BaseFragmentActivity builds on the main looper; each message it receives goes to
 * the activity's dispatchMessage, which ignores it unless overridden.
 */
package com.kwai.sogame.combus.ui.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class FragmentActivityHandler extends Handler {

    final BaseFragmentActivity activity;

    FragmentActivityHandler(BaseFragmentActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.dispatchMessage(msg);
    }
}
