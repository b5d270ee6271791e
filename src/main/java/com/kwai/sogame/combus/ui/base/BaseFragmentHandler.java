/*
 * Forwards each message delivered on the given looper to the owning BaseFragment's handleMessage.
 */
package com.kwai.sogame.combus.ui.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class BaseFragmentHandler extends Handler {

    final BaseFragment fragment;

    BaseFragmentHandler(BaseFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.handleMessage(msg);
    }
}
